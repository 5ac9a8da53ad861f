/*
 * Checks the scoring of guesses, multi-tap typing with cursor movement, and lookup in the word
 * list. Game fields are set directly, so each case can be scored against a chosen target.
 */
package com.raldazo.wordmaster;

import static com.raldazo.wordmaster.Emu.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** The rules that play rests on: the marks, multi-tap and the cursor, and the word list. */
public class RulesTest {
	/**
	 * Marks come back as counts, not by position: first one true per letter in the right place,
	 * then one false per letter in the wrong place, and null for the rest.
	 */
	private static final Boolean T = Boolean.TRUE, F = Boolean.FALSE, X = null;

	/**
	 * Sets the target and the entry directly, sends command 2 to score the guess, and returns the
	 * newest row of marks.
	 */
	private static Boolean[] marks(Object game, Object field, String target, String guess) throws Exception {
		set(game, "targetWord", target);
		set(field, "currentEntry", new StringBuffer(guess));
		call(game, "onCommand", 2);
		Vector<?> cells = (Vector<?>) get(field, "cellData");
		return (Boolean[]) cells.lastElement();
	}

	@Test
	public void marksForExactMisplacedRepeatedAndAbsentLetters() throws Exception {
		Object game = startGame();
		Object field = widget("InputField");
		assertEquals(Arrays.asList(T, T, T, X), Arrays.asList(marks(game, field, "bite", "bits")));
		// Guessing bite against pent: t and e are in the target but misplaced, giving two falses,
		// and b and i are absent.
		assertEquals(Arrays.asList(F, F, X, X), Arrays.asList(marks(game, field, "pent", "bite")));
		// The second e of "teen" finds no e left in "pent".
		assertEquals(Arrays.asList(T, F, F, X), Arrays.asList(marks(game, field, "pent", "teen")));
		// Guessing tote against test: the first t is exact, the second t matches the other t, the
		// e matches e, and o is absent.
		assertEquals(Arrays.asList(T, F, F, X), Arrays.asList(marks(game, field, "test", "tote")));
		assertEquals(Arrays.asList(X, X, X, X), Arrays.asList(marks(game, field, "pent", "lack")));
		// Five scored guesses have moved the row to 5; the winning guess marks all four letters
		// exact, completes the entry, and does not move on a row.
		assertEquals(5, get(field, "currentRow"));
		assertEquals(Arrays.asList(T, T, T, T), Arrays.asList(marks(game, field, "pent", "pent")));
		assertEquals(Boolean.TRUE, get(field, "entryCompleted"));
		assertEquals(5, get(field, "currentRow"));
	}

	@Test
	public void multiTapCyclesAndTheCursorWrapsAtBothEnds() throws Exception {
		startGame();
		Object field = widget("InputField");
		// Four taps on 7 reach s, and a fifth wraps back to p; LEFT from the first cell wraps to
		// the last.
		key('7', '7', '7', '7');
		assertEquals("s---", call(field, "getCurrentEntry"));
		key('7');
		assertEquals("p---", call(field, "getCurrentEntry"));
		key(LEFT);
		assertEquals(3, get(field, "cursorPosition"));
		// 1 and 0 carry no letters: they neither type nor move the cursor.
		key('9', '1', '0', '2');
		// 9 types w on the last cell, then 2 is a different key, so the cursor wraps to the first
		// cell and types a there.
		assertEquals("a--w", call(field, "getCurrentEntry"));
		key(LEFT, LEFT, RIGHT, RIGHT);
		assertEquals(0, get(field, "cursorPosition"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void wordListLooksUpListedAndUnlistedWords() throws Exception {
		start(closedPort());
		// Waits for the list to finish loading in the background.
		waitFor("word list", () -> ((Integer) get("WordLoader", "wordCount")) > 2000);
		for (String word : new String[] { "abbr", "fish", "zoos" }) {
			assertEquals(word, Boolean.TRUE, call("WordLoader", "containsWord", word));
		}
		for (String word : new String[] { "aaaa", "fis", "fishy", "zzzz" }) {
			assertEquals(word, Boolean.FALSE, call("WordLoader", "containsWord", word));
		}
		String picked = (String) call("WordLoader", "pickRandomWord");
		assertEquals(Boolean.TRUE, call("WordLoader", "containsWord", picked));

		// With a second file starting at "mmmm", "fish" is still looked up in the first one.
		Object second = cls("WordIndexEntry").getDeclaredConstructor().newInstance();
		set(second, "firstWord", "mmmm");
		// The index entries are a shared static list, so the extra entry is removed in the finally
		// block even if the check fails.
		Vector<Object> entries = (Vector<Object>) get("WordLoader", "entries");
		entries.addElement(second);
		try {
			assertEquals(Boolean.TRUE, call("WordLoader", "containsWord", "fish"));
		} finally {
			entries.removeElement(second);
		}
	}
}

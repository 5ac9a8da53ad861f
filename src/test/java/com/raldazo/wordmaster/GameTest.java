/*
 * Plays whole games through the emulator with real key presses. The game's state is read and
 * checked by reflection through the Emu helpers.
 */
package com.raldazo.wordmaster;

import static com.raldazo.wordmaster.Emu.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/** Playing a game with the keys. */
public class GameTest {
	/**
	 * Candidate guesses; the loop below skips whichever of them is the target, so no guess in it
	 * wins.
	 */
	private static final String[] WORDS = { "abed", "able", "acid", "aged", "bake", "cold", "dime", "fish", "gold" };

	@Test
	public void typingMovingAndScrollingTheRows() throws Exception {
		Object game = startGame();
		Object field = widget("InputField");
		Object softKeys = widget("SoftKeys");
		// A new game starts with four empty cells, and the soft keys stay disabled until all four
		// hold letters.
		assertEquals("----", call(field, "getCurrentEntry"));
		assertEquals(Boolean.FALSE, get(softKeys, "enabled"));
		// Two taps on 2 give b; pressing a different key, 3, moves on to the next cell and types
		// d.
		key('2', '2', '3');
		assertEquals("bd--", call(field, "getCurrentEntry"));
		// LEFT goes back to cell 0, where 4 replaces b with g; two RIGHTs reach cell 2, then 6
		// types m and 8 moves on and types t.
		key(LEFT, '4', RIGHT, RIGHT, '6', '8');
		assertEquals("gdmt", call(field, "getCurrentEntry"));
		assertEquals(Boolean.TRUE, get(softKeys, "enabled"));

		String target = (String) get(game, "targetWord");
		int visible = (Integer) get(field, "rowsvisible");
		int guesses = 0;
		// The cursor sits on the last cell after the 8, so RIGHT wraps it back to the first cell
		// before typing starts.
		key(RIGHT);
		for (String word : WORDS) {
			if (guesses < visible && !word.equals(target)) {
				type(word);
				key(FIRE);
				guesses++;
			}
		}
		// After one guess per visible row, currentRow points past the view, which has scrolled
		// down by one row; UP and DOWN scroll it back and forth.
		assertEquals(visible, get(field, "currentRow"));
		assertEquals(1, get(field, "rowsOffset"));
		key(UP);
		assertEquals(0, get(field, "rowsOffset"));
		key(DOWN);
		assertEquals(1, get(field, "rowsOffset"));
	}

	@Test
	public void guessingAnUnlistedAListedAndTheRightWord() throws Exception {
		Object game = startGame();
		Object field = widget("InputField");
		String target = (String) get(game, "targetWord");
		type("aaaa");
		key(FIRE);
		// An unlisted word is rejected with a dialog and does not use up a row.
		assertEquals("aaaa isn't a valid word!", dialogText());
		key(FIRE);
		assertEquals("", dialogText());
		assertEquals(0, get(field, "currentRow"));

		// Typing aaaa left the cursor on the last cell, so RIGHT wraps it to the first.
		key(RIGHT);
		type(target.equals("fish") ? "gold" : "fish");
		key(FIRE);
		assertEquals(1, get(field, "currentRow"));
		// The submitted row holds four marks, and the entry is cleared to "----" for the next
		// guess.
		assertEquals(4, ((Boolean[]) ((Vector<?>) get(field, "cellData")).elementAt(0)).length);
		assertEquals("----", call(field, "getCurrentEntry"));

		type(target);
		key(FIRE);
		assertEquals("You're a winner!", dialogText());
		// Winning puts the target word, in capitals, into the shared title bar.
		assertEquals(target.toUpperCase(), title());
		key(FIRE);
		Object softKeys = widget("SoftKeys");
		assertNull(get(softKeys, "leftLabel"));
		assertNull(get(softKeys, "middleLabel"));
		// After a win, only the Back soft key remains, and it leads back to the main menu.
		assertEquals("Back", get(softKeys, "rightLabel"));
		key(RIGHT_SOFT);
		assertEquals("MainMenuScreen", top());
	}

	@Test
	public void helpAndGivingUp() throws Exception {
		Object game = startGame();
		key(LEFT_SOFT);
		assertTrue(dialogText().startsWith("Guess which 4-letter word I'm thinking of!"));
		key(FIRE);
		assertEquals("", dialogText());
		// The first right soft key asks to give up, and a second one cancels, leaving the game in
		// place; the pair pressed at 706 confirms instead.
		key(RIGHT_SOFT);
		assertEquals("Really give up?", dialogText());
		key(RIGHT_SOFT);
		assertEquals("", dialogText());
		assertEquals("GuessScreen", top());
		key(RIGHT_SOFT, LEFT_SOFT);
		assertEquals("The word was " + ((String) get(game, "targetWord")).toUpperCase() + ".", dialogText());
		key(FIRE);
		assertEquals("MainMenuScreen", top());
	}
}

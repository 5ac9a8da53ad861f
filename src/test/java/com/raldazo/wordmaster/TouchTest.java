/*
 * Checks that touch input works like keys. A vertical drag moves the menu selection, a tap
 * selects, taps in the bottom corners act as the soft keys and a sideways drag moves the letter
 * cursor.
 */
package com.raldazo.wordmaster;

import static com.raldazo.wordmaster.Emu.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Taps and drags act as keys. */
public class TouchTest {
	/**
	 * Presses, drags and releases, then settles, so the resulting key is handled before the next
	 * check.
	 */
	private static void drag(int x1, int y1, int x2, int y2) throws Exception {
		display().pointerPressed(x1, y1);
		display().pointerDragged(x2, y2);
		display().pointerReleased(x2, y2);
		settle();
	}

	private static void tap(int x, int y) throws Exception {
		drag(x, y, x, y);
	}

	@Test
	public void tapsAndDragsActAsKeys() throws Exception {
		toMainMenu();
		Object menu = widget("MenuScreen");
		// A downward drag moves the selection down one, and an upward drag moves it back.
		drag(88, 100, 90, 130);
		assertEquals(1, get(menu, "selectedIndex"));
		drag(88, 130, 87, 100);
		assertEquals(0, get(menu, "selectedIndex"));
		tap(88, 100);
		waitFor("game", () -> "GuessScreen".equals(top()));

		// A tap at bottom left opens help, as the left soft key does; at bottom right it asks to
		// give up, as the right soft key does.
		tap(20, 210);
		assertTrue(dialogText().startsWith("Guess which 4-letter word"));
		tap(88, 100);
		assertEquals("", dialogText());
		Object field = widget("InputField");
		// A rightward drag moves the cursor one cell right; a leftward one moves it back, even
		// with the vertical drift of a pixel.
		drag(50, 100, 90, 99);
		assertEquals(1, get(field, "cursorPosition"));
		drag(90, 100, 50, 101);
		assertEquals(0, get(field, "cursorPosition"));
		tap(150, 210);
		assertEquals("Really give up?", dialogText());
	}
}

/*
 * Walks the main menu with keys. The checks show the selection wraps at both ends of three
 * entries, the second entry opens the help dialog and the third ends the MIDlet.
 */
package com.raldazo.wordmaster;

import static com.raldazo.wordmaster.Emu.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

/** The main menu. */
public class MenuTest {
	@Test
	public void upDownWrapHowToPlayOpensAndClosesExitEnds() throws Exception {
		toMainMenu();
		Object menu = widget("MenuScreen");
		// UP from the first entry wraps to the last, index 2, and DOWN from there wraps back to 0.
		key(UP);
		assertEquals(2, get(menu, "selectedIndex"));
		key(DOWN);
		assertEquals(0, get(menu, "selectedIndex"));
		key(DOWN, FIRE);
		assertTrue(dialogText().startsWith("Guess which 4-letter word I'm thinking of!"));
		key(FIRE);
		assertEquals("", dialogText());
		key(DOWN);
		// Uses press, not key, because the MIDlet ends, so there is no key thread left to settle;
		// the wait instead watches for the emulator's launcher to become current.
		press(FIRE);
		waitFor("MIDlet ended", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
	}
}

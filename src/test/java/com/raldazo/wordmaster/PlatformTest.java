/*
 * Checks the parts of the platform that screens rest on, each through the real MIDlet in the
 * emulator. These are the repaint timer's pausing, the slide transitions and their replayed
 * frames, device detection from the platform name, nested graphics states, command dispatch on the
 * screen stack, and text wrapping.
 */
package com.raldazo.wordmaster;

import static com.raldazo.wordmaster.Emu.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.util.MIDletSystemProperties;

/** The repaint timer, transitions and device detection, and the rules they rest on. */
public class PlatformTest {

	@Test
	public void repaintTimerPausesWithTheMidletAndWhenIdle() throws Exception {
		toMainMenu();
		Object timer = get(call("AppState", "getInstance"), "repaintTimer");
		MIDletBridge.getMIDletAccess().pauseApp();
		assertEquals(Boolean.TRUE, get(timer, "paused"));
		MIDletBridge.getMIDletAccess().startApp();
		assertEquals(Boolean.FALSE, get(timer, "paused"));

		set(canvas(), "startTime", System.currentTimeMillis() - 301000);
		waitFor("idle pause", () -> (Boolean) get(timer, "paused"));
		key(DOWN);
		assertEquals(Boolean.FALSE, get(timer, "paused"));
		assertEquals(1, get(widget("MenuScreen"), "selectedIndex"));
	}

	/**
	 * Each replay command is an array whose second element holds the arguments; a match means the
	 * replayed frame drew that exact string.
	 */
	private static boolean replays(Object renderer, String text) throws Exception {
		for (Object command : (Object[]) get(renderer, "replayCommands")) {
			if (Arrays.asList((Object[]) ((Object[]) command)[1]).contains(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Pushing the game slides left and replays the menu frame, where "Start game" was drawn;
	 * popping back slides right and replays the frame with the give-up dialog, where "Dismiss" was
	 * drawn.
	 */
	@Test
	public void pushSlidesOneWayAndPopTheOtherReplayingTheFrameBefore() throws Exception {
		toMainMenu();
		Object renderer = get(canvas(), "renderer");
		waitFor("menu slide over", () -> !(Boolean) get(renderer, "playing"));
		key(FIRE);
		assertEquals(Boolean.TRUE, get(renderer, "playing"));
		assertEquals(Boolean.TRUE, get(renderer, "slideLeft"));
		assertTrue(replays(renderer, "Start game"));
		waitFor("game slide over", () -> !(Boolean) get(renderer, "playing"));

		key(RIGHT_SOFT, LEFT_SOFT);
		// Waits until at least one frame has been painted while the reveal dialog shows, so that
		// frame can be replayed by the pop.
		waitFor("give-up dialog painted", () -> (Integer) get(canvas(), "frameCount") > 0 && dialogText().startsWith("The word"));
		Thread.sleep(300);
		key(FIRE);
		assertEquals(Boolean.TRUE, get(renderer, "playing"));
		assertEquals(Boolean.FALSE, get(renderer, "slideLeft"));
		assertTrue(replays(renderer, "Dismiss"));
		waitFor("back slide over", () -> !(Boolean) get(renderer, "playing"));
	}

	/**
	 * Clears lowEndMode before each detection, so the flag checked afterwards comes from this call
	 * and not from an earlier one.
	 */
	private static void detect(String platform, int deviceType, int softLeft, int softRight, int rowSpacing,
			boolean lowEnd) throws Exception {
		MIDletSystemProperties.setProperty("microedition.platform", platform);
		set("Constants", "lowEndMode", Boolean.FALSE);
		call("Constants", "detectDevice", canvas());
		assertEquals(platform, deviceType, get("Constants", "deviceType"));
		assertEquals(platform, softLeft, get("Constants", "softKeyLeft"));
		assertEquals(platform, softRight, get("Constants", "softKeyRight"));
		assertEquals(platform, rowSpacing, get("Constants", "rowSpacingPrimary"));
		assertEquals(platform, lowEnd, get("Constants", "lowEndMode"));
	}

	@Test
	public void detectDeviceFromThePlatformName() throws Exception {
		start(closedPort());
		try {
			MIDletSystemProperties.setProperty("microedition.platform", "Nokia6280");
			call("Constants", "detectDevice", canvas());
			// The first family's device type is read from one detection and must be 0 or 1; its
			// two models then share it and differ only in the low-end flag.
			int nokia = (Integer) get("Constants", "deviceType");
			assertTrue(nokia == 0 || nokia == 1);
			detect("Nokia6280", nokia, -6, -7, 48, true);
			detect("Nokia6600", nokia, -6, -7, 48, false);
			detect("SonyEricssonW550i", 2, -6, -7, 35, true);
			detect("SonyEricssonK750i", 2, -6, -7, 35, false);
			detect("SymbianJ2ME/1.0", 5, -10, -11, 42, false);
			detect("Motorola-E398", 5, -10, -11, 42, false);
			detect("Jbed-FastBCC", 6, -6, -7, 48, false);
			// With this encodings property set, both a missing platform name and the emulator's
			// own name give device type -1; the finally block restores both properties for later
			// tests.
			MIDletSystemProperties.setProperty("video.snapshot.encodings", "encoding=jpeg");
			detect(null, -1, -6, -7, 35, false);
			detect("MicroEmulator-2.0", -1, -6, -7, 35, false);
		} finally {
			MIDletSystemProperties.setProperty("video.snapshot.encodings", null);
			MIDletSystemProperties.setProperty("microedition.platform", "MicroEmulator-2.0");
		}
	}

	@Test
	public void nestedGraphicsStatesComeBackMostRecentFirst() throws Exception {
		start(closedPort());
		// A recording renderer is built directly and given a real 10 by 10 image to draw on.
		Object renderer = cls("RecordingGraphics").getDeclaredConstructor().newInstance();
		call(renderer, "render", Image.createImage(10, 10).getGraphics());
		// The widget list's lock keeps the painting thread away from the shared saved states.
		synchronized (get(canvas(), "widgets")) {
			// States nest like a stack: colors 1 and 2 are saved in turn, and the restores bring
			// back 2 and then 1, discarding the 3.
			call(renderer, "setColor", 1);
			call("Component", "saveState", renderer);
			call(renderer, "setColor", 2);
			call("Component", "saveState", renderer);
			call(renderer, "setColor", 3);
			call("Component", "restoreState", renderer);
			assertEquals(2, call(renderer, "getColor"));
			call("Component", "restoreState", renderer);
			assertEquals(1, call(renderer, "getColor"));
		}
	}

	/**
	 * The stack starts with two screens, the splash and the menu. Registering with row 1 pushes a
	 * screen and row 0 replaces the top one. An entry with no item and column 0 pops, a plain 2 is
	 * passed on and opens the help dialog, and row 2 flushes the stack down to one screen.
	 */
	@Test
	public void dispatchCommandPushesReplacesFlushesPopsOrPassesOn() throws Exception {
		toMainMenu();
		Object registry = call("ScreenRegistry", "getInstance");
		Vector<?> stack = (Vector<?>) get("ScreenStack", "stack");
		Object[] screens = new Object[3];
		for (int i = 0; i < screens.length; i++) {
			screens[i] = cls("MainMenuScreen").getDeclaredConstructor().newInstance();
		}
		assertEquals(2, stack.size());

		call(canvas(), "dispatchCommand", call(registry, "register", screens[0], 1));
		assertEquals(3, stack.size());
		assertSame(screens[0], topItem());
		call(canvas(), "dispatchCommand", call(registry, "register", screens[1], 0));
		assertEquals(3, stack.size());
		assertSame(screens[1], topItem());

		Object back = call(registry, "register", null, 0);
		set(call(registry, "getEntry", back), "column", 0);
		call(canvas(), "dispatchCommand", back);
		assertEquals(2, stack.size());
		assertEquals("MainMenuScreen", top());

		call(canvas(), "dispatchCommand", 2);
		assertTrue(dialogText().startsWith("Guess which"));

		call(canvas(), "dispatchCommand", call(registry, "register", screens[2], 2));
		assertEquals(1, stack.size());
		assertSame(screens[2], topItem());
		// Flushing also resets the registry, so the id registered earlier no longer resolves.
		assertNull(call(registry, "getEntry", back));
	}

	/**
	 * The Font behind the small plain FontInfo, so widths here match the wrapper's.
	 */
	private static Font font() throws Exception {
		return (Font) get(get("FontInfo", "plainSmall"), "font");
	}

	private static String[] wrap(String text, int width) throws Exception {
		return (String[]) call("TextWrapper", "wrapText", text, width, font());
	}

	/**
	 * All four line-break forms, CR, LF and either pair, split the text into the same two lines. A
	 * break at a space keeps the space on the first line. A word wider than the limit is cut into
	 * pieces that each fit, and every piece but the last ends in a hyphen; joining the pieces
	 * without hyphens gives back the word.
	 */
	@Test
	public void wrapTextBreaksLinesAndLongWords() throws Exception {
		start(closedPort());
		Font font = font();
		String[] ab = { "ab", "cd" };
		assertArrayEquals(ab, wrap("ab\ncd", 170));
		assertArrayEquals(ab, wrap("ab\r\ncd", 170));
		assertArrayEquals(ab, wrap("ab\n\rcd", 170));
		assertArrayEquals(ab, wrap("ab\rcd", 170));
		assertArrayEquals(new String[] { "one two ", "three" }, wrap("one two three", font.stringWidth("one two ")));

		String[] lines = wrap("abcdefghijklmnopqrstuvwxyz", font.stringWidth("abcdefgh"));
		assertTrue(lines.length > 2);
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < lines.length; i++) {
			assertTrue(lines[i], font.stringWidth(lines[i]) <= font.stringWidth("abcdefgh"));
			assertEquals(lines[i], i < lines.length - 1, lines[i].endsWith("-"));
			joined.append(lines[i].replace("-", ""));
		}
		assertEquals("abcdefghijklmnopqrstuvwxyz", joined.toString());
	}
}

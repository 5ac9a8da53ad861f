/*
 * Checks the game's startup upgrade check against a local stub HTTP server, run as a separate java
 * process. Each test starts the stub with a chosen newest version and hands its port to start. It
 * then waits for the screen or dialog the game reaches, and @After kills the process.
 */
package com.raldazo.wordmaster;

import static com.raldazo.wordmaster.Emu.*;
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

/** The splash asks the upgrade server stand-in (stubs/UpgradeServer.java) for a newer version. */
public class UpgradeTest {
	private Process server;

	private int serve(String newest) throws Exception {
		int port = closedPort();
		server = new ProcessBuilder("java", "stubs/UpgradeServer.java", Integer.toString(port), newest, "/get/wm.jad")
				.redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		// Reading the first line blocks until the stub has printed its banner after starting, so
		// the game is never launched before the server listens. Because stderr is merged, a
		// startup failure shows up here and fails the assertion.
		assertTrue(out.readLine().startsWith("Upgrade server stand-in on port"));
		return port;
	}

	@After
	public void stopServer() {
		if (server != null) {
			// The field stays null in the no-server test, which calls serve nowhere.
			server.destroy();
		}
	}

	@Test
	public void sameVersionGoesStraightToTheMenu() throws Exception {
		start(serve("1.0"));
		waitFor("main menu", () -> "MainMenuScreen".equals(top()));
		assertEquals("", dialogText());
	}

	@Test
	public void noServerShowsTheProblemDialogAndFireGivesTheMenu() throws Exception {
		toMainMenu();
	}

	@Test
	public void newerVersionAsksAndNoGivesTheMenu() throws Exception {
		start(serve("1.0.1"));
		waitFor("upgrade question", () -> dialogText().equals("New version available! Upgrade?"));
		key(RIGHT_SOFT);
		waitFor("main menu", () -> "MainMenuScreen".equals(top()));
	}

	@Test
	public void newerVersionYesOpensTheAddressAndEnds() throws Exception {
		start(serve("2.0"));
		waitFor("upgrade question", () -> dialogText().equals("New version available! Upgrade?"));
		PrintStream stdout = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		// Capturing stdout lets the test see the emulator's log of the platform request. The
		// finally block restores it so that later tests print normally.
		System.setOut(new PrintStream(seen, true));
		try {
			press(FIRE);
			waitFor("platform request", () -> seen.toString().contains(
					"MIDlet requests that the device handle the following URL: http://upgrades.example/get/wm.jad"));
			waitFor("MIDlet ended", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
		} finally {
			System.setOut(stdout);
		}
	}
}

package com.raldazo.wordmaster;

import static com.raldazo.wordmaster.Emu.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** J1: the MIDlet starts on the splash while the word list loads. */
public class StartTest {
	@Test
	public void splashShowsVersionAndMarqueeWhileWordsLoad() throws Exception {
		start(closedPort());
		assertEquals("MenuScene", top());
		assertEquals("WordMaster", title());
		assertEquals("WordMaster v1.0\nChecking for upgrades", get(widget("TextBlock"), "text"));
		Object marquee = widget("MarqueeBar");
		waitFor("marquee painted", () -> ((Long) get(marquee, "startTime")) > 0);
		waitFor("word list", () -> ((Integer) get("WordLoader", "wordCount")) > 2000);
	}
}

package com.raldazo.wordmaster;

import static com.raldazo.wordmaster.Emu.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** The MIDlet starts on the splash while the word list loads. */
public class StartTest {
	@Test
	public void splashShowsVersionAndMarqueeWhileWordsLoad() throws Exception {
		start(closedPort());
		assertEquals("SplashScreen", top());
		assertEquals("WordMaster", title());
		assertEquals("WordMaster v1.0\nChecking for upgrades", get(widget("TextBlock"), "text"));
		Object marquee = widget("MarqueeBar");
		waitFor("marquee painted", () -> ((Long) get(marquee, "startTime")) > 0);
		// The marquee keeps asking for frames (repaintPending), far more often than the 1 s timer.
		Thread.sleep(1200);
		int frames = (Integer) get(canvas(), "frameCount");
		Thread.sleep(500);
		assertTrue((Integer) get(canvas(), "frameCount") > frames + 5);
		waitFor("word list", () -> ((Integer) get("WordLoader", "wordCount")) > 2000);
	}
}

package com.raldazo.wordmaster;

import unnamed.Application;
import unnamed.Item;
import unnamed.SplashScreen;
import unnamed.WordLoader;

/**
 * WordMaster is a game which challenges your word deduction skill. Can you guess
 * the word!?
 * 
 */
public class WordMaster extends Application {
	/**
	 * The word list loads on a background thread, so the menu appears before the word index is
	 * ready.
	 */
	public final Item createController() {
		// Start a thread to pre-load the word list.
		new Thread(new WordLoader()).start();
		return new SplashScreen();
	}
}

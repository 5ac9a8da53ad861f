/*
 * Builds a three-entry menu under the shared title bar and maps its command ids to starting a
 * guess screen, showing a help dialog, exiting, and hiding that dialog.
 */
package unnamed;

public final class MainMenuScreen extends TitledScreen {

	private MessageDialog helpScreen;

	protected final void buildContents() {
		MenuScreen menu = new MenuScreen(title.getHeight(), Constants.screenWidth, Constants.screenHeight
				- title.getHeight());
		rootContainer.add(menu);

		menu.addItem("Start game", 1);
		menu.addItem("How to play", 2);
		menu.addItem("Exit", 3);
	}

	/**
	 * Sets the title bar text for this screen.
	 */
	public final void applyTitle() {
		title.title = "Word Master";
	}

	/**
	 * Ids 1 to 4 are below the registry's ids, which start at 1000, so the canvas finds no
	 * registry entry and passes them here.
	 */
	public final void onCommand(int cmd) {
		switch (cmd) {
		case 1:
			ScreenStack.pushScreen(new GuessScreen(), 1);
			break;
		case 2:
			helpScreen = new MessageDialog(
					"Guess which 4-letter word I'm thinking of!  Enter a word, "
							+ "BLACK circle = letter in the correct position, "
							+ "WHITE circle = correct letter in the wrong position, "
							+ "X = wrong letter.", 4);
			AppState.getInstance().canvas
					.addWidget(helpScreen);
			break;
		case 3:
			AppState.getInstance().midlet
					.notifyDestroyed();
			break;
		case 4:
			// Hide.
			AppState.getInstance().canvas
					.removeWidget(helpScreen);
			break;
		}
	}
}

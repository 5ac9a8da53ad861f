package unnamed;

/**
 * The main game screen, where the player enters guesses for the word.
 */
public final class GuessScreen extends TitledScreen {
  
  private String targetWord;
  private InputField inputField;
  private SoftKeys menu;
  private MessageDialog invalidWordDialog, winDialog, helpDialog;

  protected final void buildContents() {
    targetWord = WordLoader.pickRandomWord();
    StringBuffer sb = new StringBuffer();
    int length = targetWord.length();
    for (int i = 0; i < length; i++) {
      sb.append('-');
      sb.append(' ');
    }
    sb.setLength(sb.length() - 1);

    menu = new SoftKeys();
    menu.setLabels("Help", "Guess", "Back", 1, 2, 3);
    inputField = new InputField(TitledScreen.title.getHeight(), Constants.screenWidth, Constants.screenHeight - TitledScreen.title.getHeight() - menu.getHeight(), targetWord.length());
    rootContainer.add(inputField);
    rootContainer.add(menu);
  }
  
  public final void onCommand(int command) {
    switch (command) {

      case 1:
        helpDialog = new MessageDialog("Guess which 4-letter word I'm thinking of!  Enter a word, BLACK circle = letter in the correct position, WHITE circle = correct letter in the wrong position, X = wrong letter.", 7);
        AppState.getInstance().canvas.addWidget(helpDialog);
        break;
      case 2:
        String guess = inputField.getCurrentEntry();
        if (WordLoader.containsWord(guess)) {
        
          String guessed = guess;
          String remaining = targetWord;
          Boolean[] marks;
          if (targetWord != null && guessed != null && remaining == remaining.trim() && guessed == guessed.trim() && remaining.length() == guessed.length()) {
            marks = new Boolean[4];
            int count = 0;

            // Letters in the right place; matched letters are blanked so they are not counted twice.
            int pos;
            for (pos = 0; pos < remaining.length(); ++pos) {
              if (remaining.charAt(pos) == guessed.charAt(pos)) {
                marks[count++] = Boolean.TRUE;
                StringBuffer targetBuffer = new StringBuffer(remaining);
                targetBuffer.setCharAt(pos, '\u0000');
                remaining = targetBuffer.toString();
                StringBuffer guessBuffer = new StringBuffer(guessed);
                guessBuffer.setCharAt(pos, '\uffff');
                guessed = guessBuffer.toString();
              }
            }

            // Letters that occur in the word but in another place.
            for (pos = 0; pos < remaining.length(); ++pos) {
              int found;
              if ((found = guessed.indexOf(remaining.charAt(pos))) != -1) {
                marks[count++] = Boolean.FALSE;
                StringBuffer targetBuffer = new StringBuffer(remaining);
                targetBuffer.setCharAt(pos, '\u0000');
                remaining = targetBuffer.toString();
                StringBuffer guessBuffer = new StringBuffer(guessed);
                guessBuffer.setCharAt(found, '\uffff');
                guessed = guessBuffer.toString();
              }
            }
          } else {
            marks = null;
          }

        inputField.commitRow(marks);
        if (guess.equals(targetWord)) {
          TitledScreen.title.title = targetWord.toUpperCase();
          winDialog = new MessageDialog("You're a winner!", 6);
          AppState.getInstance().canvas.addWidget(winDialog);
        } else {
          menu.enabled = false;
        }

      } else {
        invalidWordDialog = new MessageDialog(guess + " isn't a valid word!", 5);
        AppState.getInstance().canvas.addWidget(invalidWordDialog);
      }
      break;
      
    case 3:
      AppState.getInstance().canvas.addWidget(new MessageDialog("Really give up?", 8, 9));
      break;

    case 4:
      this.menu.enabled = true;
      break;

    case 5:
      // Remove the invalid word dialog.
      AppState.getInstance().canvas.removeWidget(invalidWordDialog);
      break;
      
    case 6:
      // Remove the win dialog and leave only the Back option in the menu.
      AppState.getInstance().canvas.removeWidget(winDialog);
      menu.setLabels(null, null, "Back", -1, -1, 11);
      break;
      
    case 7:
      // Remove the help dialog.
      AppState.getInstance().canvas.removeWidget(helpDialog);
      break;
      
    case 8:
      // Dismiss the yes/no dialog
      AppState.getInstance().canvas.dismissTopWidget();
      // Show the give up dialog
      AppState.getInstance().canvas.addWidget(new MessageDialog("The word was " + targetWord.toUpperCase() + ".", 10));
      break;
      
    case 9:
      // Dismiss the yes/no dialog
      AppState.getInstance().canvas.dismissTopWidget();
      break;
      
    case 10:
      // Dismiss the give up dialog, then fall through to end the game.
      AppState.getInstance().canvas.dismissTopWidget();
      
    case 11:
      ScreenStack.getInstance().pop();
      ScreenStack.refreshTop();
      break;
    }
  }
}

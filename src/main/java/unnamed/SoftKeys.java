/*
 * Draws the bar of left, middle and right soft-key labels along the bottom of the screen and turns
 * key presses into command numbers sent to the canvas. setLabels supplies each label with its
 * command; a null label hides that key and also stops it from reacting. The middle command fires
 * only while enabled is true, and the middle label is drawn grey when it is false.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The softkeys at the bottom of the screen.
 */
public final class SoftKeys extends Component {
  
  private FontInfo font = FontInfo.boldSmall; 
  private String leftLabel, middleLabel, rightLabel;
  private int leftAction, middleAction, rightAction;
  /**
   * Gates the middle command and its color; it starts false, so the middle key is inactive until
   * this is set.
   */
  public boolean enabled;

  public SoftKeys() {
    setX(0);
    setWidth(Constants.screenWidth);
    // Height is one line of bold text plus a charWidth margin above and below; the bar then sits
    // flush with the bottom edge.
    setHeight(font.getAscent() + (TitledScreen.charWidth<<1));
    setY(Constants.screenHeight - getHeight());
  }
  
  public final void setLabels(String left, String middle, String right, 
  		int leftAction, int middleAction, int rightAction) {
    leftLabel = left;
    middleLabel = middle;
    rightLabel = right;
    this.leftAction = leftAction;
    this.middleAction = middleAction;
    this.rightAction = rightAction;
  }

  public final boolean isFocusable() { return true; }
  
  public final boolean handleKey(int keyCode, int gameAction) {
    System.out.println("softkeys");
  	// Returning true ends KeyDispatcher's widget loop, so a handled soft key reaches no other
  	// widget.
  	if (leftLabel != null && keyCode == Constants.softKeyLeft) {
      AppState.getInstance().canvas.dispatchCommand(leftAction);
    } else if (rightLabel != null && keyCode == Constants.softKeyRight) {
      AppState.getInstance().canvas.dispatchCommand(rightAction);
    } else if (middleLabel != null && keyCode != Canvas.KEY_NUM5 && gameAction == Canvas.FIRE && enabled) {
      AppState.getInstance().canvas.dispatchCommand(middleAction);
    } else return false;
    return true;
  }

  public final void paint(RecordingGraphics g) {
    g.setColor(0x000000);
    
    int posY = getY() + getHeight() / 2;
    if (leftLabel != null)
      g.drawString(leftLabel, TitledScreen.charWidth, posY, Graphics.VCENTER|Graphics.LEFT);
    if (rightLabel != null)
      g.drawString(rightLabel, getWidth() - TitledScreen.charWidth, posY, Graphics.VCENTER|Graphics.RIGHT);
    
    if (!enabled) {
      // The color is changed only after the side labels are drawn, so only the middle label turns
      // grey.
      g.setColor(0xcccccc);
    }
    if (middleLabel != null) 
      g.drawString(middleLabel, getWidth()/2, posY, Graphics.VCENTER|Graphics.HCENTER);
  }

}

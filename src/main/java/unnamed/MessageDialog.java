/*
 * Modal message box drawn over a grey checkerboard, with either one dismiss action or a Yes/No
 * choice in a bar at the screen's bottom. The private constructor wraps and measures the text and
 * centres the box; the public constructors store the command codes that handleKey passes to the
 * canvas's dispatchCommand.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MessageDialog extends Component {
  private FontInfo font = FontInfo.plainMedium;
  
  private String[] lines;
  private int dismissCode;
  private int yesCode;
  private int noCode;
  
  private boolean hasChoices;
  
  /**
   * Built once at class initialization, sized to the screen dimensions known then.
   */
  private static final Image checkerImage = ImageUtil.createCheckerboard(Constants.screenWidth, Constants.screenHeight);
  
  private MessageDialog(String txt) {
    super();
    this.lines = TextWrapper.wrapText(txt, Constants.screenWidth - (2 * TitledScreen.charWidth), font.getFont());
    int width = -1;
    for (int i = 0; i < lines.length; i++) {
      int w = font.stringWidth(lines[i]);
      if (w > width) {
        width = w;
      }
    }
    
    super.setWidth(width + (2 * TitledScreen.charWidth));
    super.setHeight(font.getAscent() * lines.length + (2 * TitledScreen.charWidth));
    setX((Constants.screenWidth - getWidth()) / 2);
    setY((Constants.screenHeight - getHeight()) / 2);
  }
  
  public MessageDialog(String txt, int code) {
    this(txt);
    this.dismissCode = code;
    hasChoices = false;
  }
  
  public MessageDialog(String txt, int yCode, int nCode) {
    this(txt);
    this.yesCode = yCode;
    this.noCode = nCode;
    hasChoices = true;
  }
  
  public final boolean isFocusable() {
    return true;
  }
  
  public final boolean handleKey(int keyCode, int gameAction) {
    if (gameAction == Canvas.FIRE) {
      // FIRE sends yes when a choice is shown, otherwise the dismiss code. Soft keys act only on a
      // choice but are consumed either way; only other keys return false.
      int command = hasChoices ? yesCode : dismissCode;
      AppState.getInstance().canvas.dispatchCommand(command);
    } else if (keyCode == Constants.softKeyLeft) {
      if (hasChoices) {
        AppState.getInstance().canvas.dispatchCommand(yesCode);
      }
    } else if (keyCode == Constants.softKeyRight) {
      if (hasChoices) {
        AppState.getInstance().canvas.dispatchCommand(noCode);
      }
    } else {
      return false;
    }
    return true;
  }
  
  public final void paint(RecordingGraphics rg) {
    
    rg.drawImage(checkerImage, 0, 0, Graphics.TOP | Graphics.LEFT);    
    
    rg.setColor(0xFFFFFF);
    rg.fillRect(getX(), getY(), getWidth(), getHeight());
    
    // Draw red border around the widget.
    rg.setColor(0xFF0000);
    // drawRect covers width + 1 by height + 1 pixels, so one is subtracted to keep the border
    // inside the box.
    rg.drawRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
    
    // Draw text
    rg.setColor(0);
    int y = getY() + TitledScreen.charWidth;
    for (int i = 0; i < lines.length; i++) {
      rg.drawString(lines[i], getX() + getWidth() / 2, y, Graphics.HCENTER | Graphics.TOP);
      y += font.getAscent();
    }
    
    // Draw the Yes & No or Dismiss options.
    int h = font.getAscent() + TitledScreen.charWidth;
    y = Constants.screenHeight - h;
    rg.setColor(0xFFFFFF); 
    rg.fillRect(0, y, Constants.screenWidth, h);
    rg.setColor(0);
    rg.drawLine(0, y, Constants.screenWidth, y);
    if (hasChoices) {
      rg.drawString("Yes", 0 + TitledScreen.charWidth, y + h/2, Graphics.LEFT | Graphics.VCENTER);
      rg.drawString("No", Constants.screenWidth - TitledScreen.charWidth, y + h/2, Graphics.RIGHT | Graphics.VCENTER);
    } else {
      rg.drawString("Dismiss", Constants.screenWidth/2, y + h/2, Graphics.HCENTER | Graphics.VCENTER);
    }
  }
}

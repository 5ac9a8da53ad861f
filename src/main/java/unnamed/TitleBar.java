/*
 * Draws a bar the full width of the screen, with a gradient background built once in the
 * constructor, the title centered on it and a dividing line along its bottom edge. It never takes
 * focus and never consumes keys.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The top bar showing a title.
 */
public final class TitleBar extends Component {
  
  public String title;
  
  private FontInfo font = FontInfo.plainLarge;
  private Image background;

  public TitleBar(String title) {
    this.title = title;
    setWidth(Constants.screenWidth);
    // One line of large text plus a charWidth margin above and below; the gradient is sized to
    // match.
    setHeight(font.getAscent()+2*TitledScreen.charWidth);
    // last argument: gradient orientation
    background = ImageUtil.createGradient(getWidth(), getHeight(), new int[] {0xffffff,0x00ff00}, 1);
  }

  public final boolean isFocusable() { return false; }
  
  public final boolean handleKey(int keyCode, int gameAction) { return false; }

  public final void paint(RecordingGraphics g) {
    g.drawImage(background, getX(), getY(), Graphics.TOP|Graphics.LEFT);
    g.setColor(0x000000);
    g.setFont(font);
    // Centered using the bar's own height from y 0, so the title assumes the bar sits at the top
    // of the screen.
    g.drawString(title, getWidth()/2, getHeight()/2, Graphics.VCENTER|Graphics.HCENTER);
    g.drawLine(0, getHeight()-1, getWidth(), getHeight()-1);
  }

}

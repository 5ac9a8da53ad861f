/*
 * Draws a horizontal color stripe that scrolls endlessly inside a bordered box, repeating a
 * prebuilt 5-pixel-high gradient image down the box's height. Each paint requests another frame,
 * so the stripe keeps moving until stop() is called.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animated progress marquee bar.
 */
public final class MarqueeBar extends Component {
  
  private long startTime = -1;
  private boolean stopped;
  
  // last argument: gradient orientation
  private static final Image stripe = ImageUtil.createGradient(Constants.screenWidth, 5, new int[]{0xff0000,0x00ff00,0x0000ff,0xff0000}, 0);
  
  public MarqueeBar(int width) {
    setX(5);
    setY(100);
    setWidth(width);
    setHeight(30);
    stopped = false;
  }

  
  public final boolean isFocusable() { return false; }
  
  
  public final boolean handleKey(int keyCode, int gameAction) { return false; }
  
  
  /**
   * Turns off the animated progress bar.
   */
  public final void stop() {
    stopped = true;
  }

  
  public final void paint(RecordingGraphics g) {
    // After stop(), no further frame is requested here, so the stripe moves only when something
    // else triggers a repaint.
    if (!stopped) AppState.getInstance().repaintTimer.repaintPending = true;
    if (startTime==-1) startTime = System.currentTimeMillis();
    // Scroll offset grows one pixel per 10 ms and wraps at the stripe width; 2500 ms on a 240-wide
    // stripe gives 250 % 240 = 10, so drawing starts at x - 10.
    int busy = (int)((System.currentTimeMillis()-startTime)/10)%stripe.getWidth();
    int busyX = getX() - busy;
    int busyX2 = getX()-stripe.getWidth() - busyX;
    if (busyX2 > 0) busyX = getX() - busyX2;
    // Rows of stripe needed to cover the height, rounded up: a height of 30 gives 6 rows, a height
    // of 32 gives 7.
    int drawTimes = 1;
    if (getHeight()>stripe.getHeight()) {
      drawTimes = getHeight()/stripe.getHeight();
      if (getHeight()%stripe.getHeight()!=0) {
        drawTimes++;
      }
    }
    // The clip keeps the shifted copies inside the box; the state is restored before the border so
    // the border is drawn unclipped.
    Component.saveState(g);
    g.clipRect(getX(), getY(), getWidth(), getHeight());
    int posY = getY();
    for (int i=0; i<drawTimes; i++) {
      g.drawImage(stripe, busyX , posY, Graphics.TOP|Graphics.LEFT);            // left part
      g.drawImage(stripe, busyX+stripe.getWidth(), posY, Graphics.TOP|Graphics.LEFT);  // right part(so wraparound looks smooth)
      posY += stripe.getHeight();
    }
    Component.restoreState(g);
    g.setColor(0x000000);
    g.drawRect(getX(), getY(), getWidth()-1, getHeight()-1);
  }

}

/*
 * Wraps the platform Graphics so that every drawing call is executed at once and, while recording
 * is on, also stored as a command entry for replay. Each frame, render() binds the Graphics,
 * resets the clip and font, advances any running slide transition and clears the stored commands.
 * startPlayback() snapshots the commands of the last recorded frame; while the slide plays,
 * paintTransition() shifts the new screen in from one side and replay() redraws the snapshot
 * shifted the opposite way. The slide ends once the offset reaches the screen width.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Mimics the behaviour of javax.microedition.lcdui.Graphics. All the game
 * graphics operations are done on an Graphics object supplied by the 
 * Canvas.
 *
 * This class also provides transition effects when switching between forms.
 */
public final class RecordingGraphics {

  /**
   * Command codes stored as the first element of each entry; replayCommands dispatches on them.
   */
  private static final byte CMD_CLIP_RECT = 0;
  private static final byte CMD_COPY_AREA = 1;
  private static final byte CMD_ARC = 2;
  private static final byte CMD_CHAR = 3;
  private static final byte CMD_CHARS = 4;
  private static final byte CMD_IMAGE = 5;
  private static final byte CMD_LINE = 6;
  private static final byte CMD_RECT = 7;
  private static final byte CMD_REGION = 8;
  private static final byte CMD_RGB = 9;
  private static final byte CMD_ROUND_RECT = 10;
  private static final byte CMD_STRING = 11;
  private static final byte CMD_SUBSTRING = 12;
  private static final byte CMD_FILLED_ARC = 13;
  private static final byte CMD_FILLED_RECT = 14;
  private static final byte CMD_FILLED_ROUND_RECT = 15;
  private static final byte CMD_FILLED_TRIANGLE = 16;
  private static final byte CMD_SET_CLIP = 17;
  private static final byte CMD_COLOR = 18;
  private static final byte CMD_RGB_COLOR = 19;
  private static final byte CMD_FONT = 20;
  private static final byte CMD_GRAY_SCALE = 21;
  private static final byte CMD_STROKE_STYLE = 22;
  private static final byte CMD_TRANSLATE = 23;

  /**
   * Entries recorded during the current frame, each an Object[] of {Byte code, Object[]
   * arguments}; render() empties it every frame.
   */
  private Vector commands; 
  /**
   * Snapshot taken by startPlayback, so it survives render() clearing the live vector on later
   * frames.
   */
  private Object[] replayCommands;
  private Graphics graphics;
  private FontInfo font;
  private boolean recording;
  private long startTime;  // the time a playback was started (for transitions)
  /**
   * Milliseconds per pixel of slide: with 2 and a 240-pixel screen the transition lasts 480 ms.
   */
  private static int timeDivisor = 2;
  private int offset;      // used for panning transitions
  private long elapsed;    // used for the speed of the transitions
  private static final int NOTHING = 0;
  private static final int READY_FOR_ANIMATION = 5;
  /**
   * Full-screen clip size set by render(), used to reset the clip before each clipRect and to
   * bound replayed clips.
   */
  private int clipWidth;
  private int clipHeight;
  private int state;
  private boolean slideLeft;
  /**
   * Volatile because it is read and cleared by paint code while startPlayback may set it from
   * another call path.
   */
  private volatile boolean playing;
  /**
   * Guards the commands vector against clearing or snapshotting while another step reads it.
   */
  private Object lock = new Object();


  /**
   * Create a new RecordingGraphics object with recording turned off.
   */
  public RecordingGraphics() {
    recording = false;
    commands = new Vector();
  }


  /**
   * Prepare painting on the given Graphics: reset font and clip, advance a
   * running transition and clear the recorded commands.
   */
  public final void render(Graphics g) {   
  	graphics = g;
  	
    // Starts every frame with a full-screen clip so a clip left over from the previous frame
    // cannot hide drawing.
    graphics.setClip(0, 0, Constants.screenWidth, Constants.screenHeight);
    clipWidth = Constants.screenWidth;
    clipHeight = Constants.screenHeight;
    if (playing) {
      elapsed = System.currentTimeMillis() - startTime;
      // Offset in pixels for this frame; at 100 ms elapsed it is 50, and the slide stops once it
      // reaches the screen width.
      offset = (int)(elapsed/timeDivisor);
      if (offset>=Constants.screenWidth) {
        playing = false;
        graphics.setClip(0, 0, Constants.screenWidth, Constants.screenHeight);
      }
    }
    if (commands!=null) {
      synchronized (lock) {
        commands.removeAllElements();
      }
    }
    // Each frame starts with the small plain font, so drawString's metrics match what is really
    // set on the Graphics.
    setFont(FontInfo.plainSmall);
    

  }
  
  
  /**
   * To paint transitions while playing: fill the background first and
   * translate the position of all subsequent drawing operation offsets.
   */
  public final boolean paintTransition(int color) {
    // Returns true only while a slide plays, so the caller knows whether a transition frame is
    // being drawn.
    if (playing) {
      AppState.getInstance().repaintTimer.repaintPending = true;
      graphics.setColor(color);
      graphics.fillRect(0, 0, Constants.screenWidth, Constants.screenHeight);
      if (slideLeft) {
        // Moves the new screen in from the right as offset grows: on a 240 screen at offset 50 it
        // starts at x = 190, reaching 0 at the end.
        graphics.translate(Constants.screenWidth - offset, 0);
      } else {
        graphics.translate(-(Constants.screenWidth - offset), 0);
      }
      return true;
    } else {
      return false;
    }
  }

  
  /**
   * Replay the commands when an animation is playing, by shifting all offsets
   * by the current playtime.
   */ 
  public final void replay() {
    if (playing) {
      // Cancels any horizontal translation already applied, such as paintTransition's, before
      // shifting the old screen by offset.
      graphics.translate(-graphics.getTranslateX(), 0);
      if (slideLeft) {
        // Sliding left pushes the old screen out to the left, in step with the new screen entering
        // from the right.
        graphics.translate(-offset, 0);
      } else {
        graphics.translate(offset, 0);
      }
	    // Resets the clip so a clip from the new screen's drawing doesn't cut into the replayed
	    // old screen.
	    graphics.setClip(0, 0, clipWidth, clipHeight);
	    replayCommands(replayCommands, graphics);
    }
    synchronized (lock) {
      boolean r = recording;
      recording = false;
      if (r) recording = true;
    }

  }


  /**
   * Execute the recorded commands on the given Graphics object.
   */
  private void replayCommands(Object[] cmds, Graphics g) {
    // Entries run in recording order, so color, font and clip changes apply to the drawing calls
    // that follow them, as in the original frame.
    for (int i = 0; i < cmds.length; i++) {
      Object[] cmd = (Object[]) cmds[i];
      byte type = ((Byte) cmd[0]).byteValue();
      Object[] args = (Object[]) cmd[1];
      switch (type) {
        case CMD_CLIP_RECT:
          g.clipRect(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue());
          break;
        case CMD_COPY_AREA:
          g.copyArea(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue(),
              ((Integer) args[4]).intValue(), ((Integer) args[5]).intValue(),
              ((Integer) args[6]).intValue());
          break;
        case CMD_ARC:
          g.drawArc(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue(),
              ((Integer) args[4]).intValue(), ((Integer) args[5]).intValue());
          break;
        case CMD_CHAR:
          g.drawChar(((Character) args[0]).charValue(), ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue());
          break;
        case CMD_CHARS:
          g.drawChars((char[]) args[0], ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue(),
              ((Integer) args[4]).intValue(), ((Integer) args[5]).intValue());
          break;
        case CMD_IMAGE:
          g.drawImage((Image) args[0], ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue());
          break;
        case CMD_LINE:
          g.drawLine(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue());
          break;
        case CMD_RECT:
          g.drawRect(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue());
          break;
        case CMD_REGION:
          g.drawRegion((Image) args[0], ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue(),
              ((Integer) args[4]).intValue(), ((Integer) args[5]).intValue(),
              ((Integer) args[6]).intValue(), ((Integer) args[7]).intValue(),
              ((Integer) args[8]).intValue());
          break;
        case CMD_RGB:
          g.drawRGB((int[]) args[0], ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue(),
              ((Integer) args[4]).intValue(), ((Integer) args[5]).intValue(),
              ((Integer) args[6]).intValue(), ((Boolean) args[7]).booleanValue());
          break;
        case CMD_ROUND_RECT:
          g.drawRoundRect(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue(),
              ((Integer) args[4]).intValue(), ((Integer) args[5]).intValue());
          break;
        case CMD_STRING:
          g.drawString((String) args[0], ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue());
          break;
        case CMD_SUBSTRING:
          g.drawSubstring((String) args[0], ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue(),
              ((Integer) args[4]).intValue(), ((Integer) args[5]).intValue());
          break;
        case CMD_FILLED_ARC:
          g.fillArc(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue(),
              ((Integer) args[4]).intValue(), ((Integer) args[5]).intValue());
          break;
        case CMD_FILLED_RECT:
          g.fillRect(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue());
          break;
        case CMD_FILLED_ROUND_RECT:
          g.fillRoundRect(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue(),
              ((Integer) args[4]).intValue(), ((Integer) args[5]).intValue());
          break;
        case CMD_FILLED_TRIANGLE:
          g.fillTriangle(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue(),
              ((Integer) args[4]).intValue(), ((Integer) args[5]).intValue());
          break;
        // clipRect records this code, and live clipRect resets to the full clip first, so replay
        // rebuilds the same rectangle bounded by the screen.
        case CMD_SET_CLIP: {
          // intersect the recorded clip area with the full clip area
          int x = ((Integer) args[0]).intValue();
          int y = ((Integer) args[1]).intValue();
          int w = ((Integer) args[2]).intValue();
          int h = ((Integer) args[3]).intValue();
          int maxW = clipWidth;
          int maxH = clipHeight;
          Vector rect;
          // Empty or negative sizes, or a rectangle entirely off screen, yield no rectangle and
          // the current clip stays unchanged.
          if (w <= 0 | h <= 0 | maxW <= 0 | maxH <= 0) {
            rect = null;
          } else if (maxW >= 0 && maxW <= x || maxH >= 0 && maxH <= y
              || x + w <= 0 || y + h <= 0) {
            rect = null;
          } else {
            // Clamps the rectangle to 0..clipWidth by 0..clipHeight: x = -10, w = 50 on a 240
            // screen gives x 0 and width 40.
            int right = x + w;
            int bottom = y + h;
            if (x < 0) x = 0;
            if (y < 0) y = 0;
            if (right > maxW) right = maxW;
            if (bottom > maxH) bottom = maxH;
            rect = new Vector();
            rect.addElement(new Integer(x));
            rect.addElement(new Integer(y));
            rect.addElement(new Integer(right - x));
            rect.addElement(new Integer(bottom - y));
          }
          if (rect != null) {
            g.setClip(((Integer) rect.elementAt(0)).intValue(), ((Integer) rect.elementAt(1)).intValue(),
                ((Integer) rect.elementAt(2)).intValue(), ((Integer) rect.elementAt(3)).intValue());
          }
          break;
        }
        case CMD_COLOR:
          g.setColor(((Integer) args[0]).intValue());
          break;
        case CMD_RGB_COLOR:
          g.setColor(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(),
              ((Integer) args[2]).intValue());
          break;
        case CMD_FONT:
          g.setFont((Font) args[0]);
          break;
        case CMD_GRAY_SCALE:
          g.setGrayScale(((Integer) args[0]).intValue());
          break;
        case CMD_STROKE_STYLE:
          g.setStrokeStyle(((Integer) args[0]).intValue());
          break;
        case CMD_TRANSLATE:
          g.translate(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue());
          break;
        default:
          break;
      }
    }
  }

  
  /** 
   * Enable recording. The operations are saved in a vector for later playback.
   */
  public final void beginRecording() {
    // Marks the recorder ready so startPlayback accepts a snapshot, and turns recording on for the
    // drawing calls that follow.
    state = READY_FOR_ANIMATION;
    if (state==NOTHING) {
      recording = false;
    } else {
      recording = true;  
    }
  }

  
  /** 
   * Start the playback and save the vector of recorded operations for it.
   */
  public final void startPlayback(boolean slideLeft) {
    // Has no effect unless beginRecording ran first, because state stays at its initial value 0
    // until then.
    if (state==READY_FOR_ANIMATION) {
      startTime = System.currentTimeMillis();
      synchronized (lock) {
        // Copies under the lock so render() cannot clear the vector halfway through the snapshot.
        replayCommands = new Object[commands.size()];
        commands.copyInto(replayCommands);
      }
      playing = true;
      this.slideLeft = slideLeft;
    }
  }
  
  
  /**
   * Save operation if recording is on execute on graphics object.
   */
  public final void drawArc(int x, int y, int width, int height, int arcAngle) {
    // The start angle is always 0, so only the sweep angle is variable.
    if (recording) commands.addElement(new Object[] { new Byte(CMD_ARC), 
        new Object[] { new Integer(x), new Integer(y), new Integer(width), new Integer(height),
        new Integer(0), new Integer(arcAngle) } });     
    graphics.drawArc(x, y, width, height, 0, arcAngle);
  }

  
  /**
   * Save operation if recording is on execute on graphics object.
   */
  public final void drawImage(Image img, int x, int y, int anchor) {
    if (recording) commands.addElement(new Object[] { new Byte(CMD_IMAGE),
        new Object[] { img, new Integer(x), new Integer(y), new Integer(anchor) } });
    graphics.drawImage(img, x, y, anchor);
  }

  
  /**
   * Save operation if recording is on execute on graphics object.
   */
  public final void drawLine(int x1, int y1, int x2, int y2) {
    if (recording) commands.addElement(new Object[] { new Byte(CMD_LINE), 
        new Object[] { new Integer(x1), new Integer(y1), new Integer(x2), new Integer(y2) } });
    graphics.drawLine(x1, y1, x2, y2);
  }

  
  /**
   * Save operation if recording is on execute on graphics object.
   */
  public final void drawRect(int x, int y, int width, int height) {
    if (recording) commands.addElement(new Object[] { new Byte(CMD_RECT), 
        new Object[] { new Integer(x), new Integer(y), new Integer(width), new Integer(height) } });
    graphics.drawRect(x, y, width, height);
  }

  
  /**
   * Save operation if recording is on execute on graphics object.
   * A vertically centered anchor is converted to a top anchor.
   */
  public final void drawString(String str, int x, int y, int anchor) {
    // MIDP's drawString does not accept VCENTER, so the baseline is derived from font metrics and
    // the anchor is rewritten to TOP.
    boolean centered = false;
    if ((anchor&Graphics.VCENTER)>0) {
      y = y-(font.getAscent()>>1);
      centered = true;
      y = y-font.getSuperfluousAbove();
    }
    // Extra leading is added for every anchor, centered or not.
    y += font.getExtraLeading();
    if (centered) {
      // XOR clears VCENTER before TOP is set, as ^ binds tighter than |; VCENTER|LEFT becomes
      // TOP|LEFT.
      anchor = anchor ^ Graphics.VCENTER | Graphics.TOP;
    }
    
    // The adjusted y and anchor are what gets recorded, so replay draws the text without
    // converting it again.
    if (recording) commands.addElement(new Object[] { new Byte(CMD_STRING), 
        new Object[] { str, new Integer(x), new Integer(y), new Integer(anchor) } });
    graphics.drawString(str, x, y, anchor);
 }

  /**
   * Always a full ellipse: the start angle is 0 and the sweep is 360.
   */
  public final void fillArc(int x, int y, int width, int height) {
    if (recording) commands.addElement(new Object[] { new Byte(CMD_FILLED_ARC), 
        new Object[] { new Integer(x), new Integer(y), new Integer(width), new Integer(height),
        new Integer(0), new Integer(360) } });
    graphics.fillArc(x, y, width, height, 0, 360);
  }

  
  /**
   * Save operation if recording is on execute on graphics object.
   */
  public final void fillRect(int x, int y, int width, int height) {
    if (recording) commands.addElement(new Object[] { new Byte(CMD_FILLED_RECT), 
        new Object[] { new Integer(x), new Integer(y), new Integer(width), new Integer(height) } });
    graphics.fillRect(x, y, width, height);
  }

  
  /**
   * Forward to graphics object.
   */
  public final int getClipHeight() { return graphics.getClipHeight(); }

  
  /**
   * Forward to graphics object.
   */
  public final int getClipWidth() { return graphics.getClipWidth(); }

  
  /**
   * Forward to graphics object.
   */
  public final int getClipX() { return graphics.getClipX(); }

  
  /**
   * Forward to graphics object.
   */
  public final int getClipY() { return graphics.getClipY(); }

  
  /**
   * Forward to graphics object.
   */
  public final int getColor() { return graphics.getColor(); }

  
  /**
   * Return the current font.
   */
  public final FontInfo getFont() { return font; }

  
  /**
   * Forward to graphics object.
   */
  public final int getStrokeStyle() { return graphics.getStrokeStyle(); }

  
  /**
   * Forward to graphics object.
   */
  public final int getTranslateX() { return graphics.getTranslateX(); }

  
  /**
   * Forward to graphics object.
   */
  public final int getTranslateY() { return graphics.getTranslateY(); }

  
  /**
   * Save operation if recording is on execute on graphics object.
   */
  public final void clipRect(int x, int y, int width, int height) {
    // Recorded as a set-clip command because the live call below resets the clip first, so the
    // clip does not narrow across calls.
    if (recording) commands.addElement(new Object[] { new Byte(CMD_SET_CLIP), 
        new Object[] { new Integer(x), new Integer(y), new Integer(width), new Integer(height) } });
    graphics.setClip(0, 0, clipWidth, clipHeight);
    graphics.clipRect(x, y, width, height);
  }

  
  /**
   * Save operation if recording is on execute on graphics object.
   */
  public final void setColor(int RGB) {
    if (recording) commands.addElement(new Object[] { new Byte(CMD_COLOR), 
        new Object[] { new Integer(RGB) } });
    graphics.setColor(RGB);
  }

  
  /**
   * Save operation if recording is on execute on graphics object.
   */
  public final void setFont(FontInfo font) {
    // The platform Font is recorded, while the FontInfo is kept for the metrics drawString needs.
    if (recording) commands.addElement(new Object[] { new Byte(CMD_FONT),
        new Object[] { font.getFont() } });
    this.font = font;
    graphics.setFont(font.getFont());
  }

  
  /**
   * Save operation if recording is on execute on graphics object.
   */
  public final void setStrokeStyle(int style) {
    if (recording) commands.addElement(new Object[] { new Byte(CMD_STROKE_STYLE),
        new Object[] { new Integer(style) } });
    graphics.setStrokeStyle(style);
  }

  
  /**
   * Save operation if recording is on execute on graphics object.
   */
  public final void translate(int x, int y) {
    if (recording) commands.addElement(new Object[] { new Byte(CMD_TRANSLATE),
        new Object[] { new Integer(x), new Integer(y) } });
    graphics.translate(x, y);
  }

}

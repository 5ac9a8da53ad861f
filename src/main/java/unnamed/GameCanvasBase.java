/*
 * Base canvas that keeps a stack of widgets, queues key presses for a dispatcher thread, and
 * paints widgets into a RecordingGraphics. The newest widget sits at index 0 and is painted last,
 * so it appears on top; setScreen swaps the stack for a screen's components. The widget Vector is
 * guarded by locking on it, and the key slots by locking on the dispatcher.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public abstract class GameCanvasBase
extends GameCanvas {
  public static boolean repaintEnabled = true;
  private int clearColor = 0xFFFFFF;
  private final Vector widgets = new Vector();
  private Screen currentScreen = null;
  private RecordingGraphics renderer;
  public long startTime;
  public static long lastPaintTime;
  private int frameCount = 0;
  private KeyDispatcher keyThread;

  public GameCanvasBase() {
    super(false);
    this.keyThread = new KeyDispatcher(this);
    new Thread(this.keyThread).start();
    this.startTime = System.currentTimeMillis();
    this.renderer = new RecordingGraphics();
  }

  public final void beginRecording() {
    this.renderer.beginRecording();
  }

  public final void addWidget(Component widget) {
    synchronized (this.widgets) {
      this.widgets.insertElementAt(widget, 0);
    }
  }

  public final boolean dismissTopWidget() {
    return this.removeTopWidget();
  }

  private boolean removeTopWidget() {
    synchronized (this.widgets) {
      // Throws ArrayIndexOutOfBoundsException when the stack is empty; the result tells whether
      // any widget remains.
      this.widgets.removeElementAt(0);
      if (this.widgets.size() > 0) {
          return true;
      }

      return false;
    }
  }

  public final boolean removeWidget(Component widget) {
    synchronized (this.widgets) {
      this.widgets.removeElement(widget);
      if (this.widgets.size() > 0) {
          return true;
      }

      return false;
    }
  }

  private boolean hasWidgets() {
    synchronized (this.widgets) {
      if (this.widgets.size() > 0) {
          return true;
      }

      return false;
    }
  }

  protected void keyRepeated(int keyCode) {
  }  

  protected void keyPressed(int keyCode) {
    synchronized (this.keyThread) {
      // Keys are dropped once all the slots hold keys.
      if (this.keyThread.count < this.keyThread.keys.length - 1) {
        // Pre-increment fills the next slot: with 8 slots and count 6 the key goes to slot 7, and
        // at count 7 it is dropped. The notify wakes the dispatcher waiting on this monitor.
        this.keyThread.keys[++this.keyThread.count] = keyCode;
        this.keyThread.notify();
      } else {
        Logger.log("addKeyPress dropping key " + keyCode);
      }
    }
  }

  protected void keyReleased(int keyCode) {
  }

  public final void repaintIfEnabled() {
    if (repaintEnabled) {
      this.repaint();
      // repaint only queues a paint; serviceRepaints makes it complete before returning, which is
      // skipped when Constants.deviceType is 6.
      if (Constants.deviceType != 6) {
        this.serviceRepaints();
      }      

      AppState.getInstance().repaintTimer.checkIdle();      
    }
  }

  public void paint(Graphics g) {
    if (this.getHeight() > Constants.screenHeight) {
         Constants.screenHeight = this.getHeight();
    }

    lastPaintTime = System.currentTimeMillis();
    // render(g) is called before this frame's widgets are drawn; the renderer is then cleared to
    // clearColor and filled again.
    this.renderer.render(g);
    ++this.frameCount;
    this.renderer.setColor(this.clearColor);
    this.renderer.fillRect(0, 0, this.getWidth(), this.getHeight());
    
    synchronized (this.widgets) {
      this.paintWidgets();
      // When paintTransition returns true, the widgets are painted a second time before the
      // replay.
      if (!this.renderer.paintTransition(this.clearColor)) {
          this.renderer.replay();
      } else {
        this.paintWidgets();
        this.renderer.replay();
      }

    }
  }
  
  private void paintWidgets() {

    synchronized (this.widgets) {
      
      for (int i = this.widgets.size() - 1; i >= 0; --i) {
        Component widget;
        // Null, non-focusable and inactive widgets are skipped; save and restore stop one widget's
        // graphics state from leaking into the next, and swallowed exceptions let the rest still
        // paint.
        if ((widget = (Component) this.widgets.elementAt(i)) != null && widget.focusable && widget.getActive()) {
          Component.saveState(this.renderer);

          try {
            widget.paint(this.renderer);
          } catch (Exception ignored) {
          }

          Component.restoreState(this.renderer);
        }
      }

      Component.savedStates = null;
    }
  }
  
  public final void setScreen(Screen screen) {
    // The old screen is unlocked before the new screen is locked.
    if (this.currentScreen != null) {
      this.currentScreen.unlock();
    }

    this.currentScreen = screen;
    screen.lock();
    Component[] components = screen.toArray();
    
    while (this.hasWidgets()) {
      this.removeTopWidget();
    }

    // addWidget inserts at the front, so components [A, B, C] are stored as [C, B, A] and painted
    // A, B, C, leaving C on top.
    for (int i = 0; i < components.length; ++i) {
      this.addWidget(components[i]);
    }
    this.renderer.startPlayback(ScreenStack.getInstance().transitioning);
  }

  static Vector getWidgets(GameCanvasBase canvas) {
    return canvas.widgets;
  }
}

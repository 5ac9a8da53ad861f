package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Holds the globally important objects of the application: the MIDlet, the
 * canvas, the repaint timer and the display.
 */
public final class AppState {
	/**
	 * Assigned outside this class; getInstance throws until it is set.
	 */
	static AppState instance;
	
	/**
	 * The MIDlet in use by this app.
	 */
	public final MIDlet midlet;
	
	/**
	 * The canvas the screens are shown on.
	 */
	public final PointerCanvas canvas;
	
	/**
	 * Timer that drives repaints.
	 */
	public final RepaintTimer repaintTimer;
	
	public final Display display;

	AppState(MIDlet midlet, RepaintTimer timer, PointerCanvas canvas,
			Display display) {
		this.midlet = midlet;
		this.repaintTimer = timer;
		this.canvas = canvas;
		this.display = display;
	}

	/**
	 * Returns the singleton, from anywhere, for convenience.
	 */
	public static AppState getInstance() {
		// Fails with a message instead of returning null, so a call made before setup is reported
		// where it happens.
		if (instance == null) {
			throw new IllegalStateException(
					"CactusAppState singleton accessed before it was initalised.\n"
							+ "Are you sure you are using a CactusMidlet and not a regular MIDlet?");
		}

		return instance;
	}

}

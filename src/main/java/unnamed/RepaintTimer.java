package unnamed;

import java.util.Timer;

/**
 * Drives repaints of the application canvas from a timer.
 */
public final class RepaintTimer implements Runnable {
	private Timer timer;
	private RepaintTask tickTask;
	private boolean paused;
	public boolean repaintPending = false;
	private boolean repaintQueued = false;
	private boolean idleTimedOut = false;

	public RepaintTimer() {
		startTimer();
	}

	private void startTimer() {
		timer = new Timer();

		// The timer ticks every second, with the first tick after one second.
		timer.schedule(tickTask = new RepaintTask(), 1000, 1000);
	}

	public final void resume() {
		if (paused) {
			paused = false;
			// A new Timer is needed because a cancelled java.util.Timer cannot be scheduled again.
			startTimer();
			checkIdle();

			AppState.getInstance().canvas.repaint();
		}
	}

	public final void pause() {
		if (!paused) {
			paused = true;
			tickTask.cancel();
			timer.cancel();
		}
	}

	/**
	 * Pauses once 300000 ms (five minutes) have passed since the canvas startTime, and resumes on
	 * a later call within that window. After that it queues run() on the UI thread unless a run is
	 * already queued.
	 */
	public final void checkIdle() {
		if (System.currentTimeMillis() - AppState
				.getInstance().canvas.startTime > 300000) {
			pause();
			idleTimedOut = true;
		} else if (idleTimedOut) {
			idleTimedOut = false;
			resume();
		}
		
		if (!repaintQueued)
			AppState.getInstance().display.callSerially(this);

	}

	/**
	 * Re-queues itself while repaints keep arriving. The first pass with nothing pending clears
	 * repaintQueued, so checkIdle can queue it again.
	 */
	public final void run() {
		if (repaintPending && !paused) {
			repaintQueued = true;
			repaintPending = false;
			try {
				// Short pause before the repaint, longer in low-end mode.
				Thread.sleep(Constants.lowEndMode ? 50 : 1);
			} catch (InterruptedException ie) {
			}

			AppState.getInstance().canvas.repaint();

			// On symbian, serviceRepaints() can freeze the phone.
			// Likewise on other phones we need to be sure that repaints
			// unfreeze the screen.
			// Let's push updates in at least every 1/3 second under normal
			// circumstances and allow keypresses to shift the page immediately.
			if (Constants.lowEndMode) {
				// In low-end mode, serviceRepaints is forced only on the N80 and the E61.
				if (Constants.platform.indexOf("N80") != -1
						|| Constants.platform.indexOf("E61") != -1) {
					AppState.getInstance().canvas
							.serviceRepaints();
				}
			} else {
				// Try to tune repaints to be flicker-free, i.e. on fire-keys or
				// just long enough from the last one ...
				if (System.currentTimeMillis()
						- GameCanvasBase.lastPaintTime > (1000 / 3)) {
					AppState.getInstance().canvas
							.serviceRepaints();
				}
			}

			AppState.getInstance().display.callSerially(this);
		} else {
			repaintQueued = false;
		}
	}
}

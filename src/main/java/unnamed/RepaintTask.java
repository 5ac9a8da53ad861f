/*
 * Timer task that has the repaint timer check for idleness, then repaints the canvas.
 */
package unnamed;

import java.util.TimerTask;

public final class RepaintTask extends TimerTask
{
	public final void run()
	{
		AppState.getInstance().repaintTimer.checkIdle();
		AppState.getInstance().canvas.repaint();
	}
}

package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

public final class RepaintTask extends TimerTask
{
	public final void run()
	{
		AppState.getInstance().repaintTimer.checkIdle();
		((Canvas) AppState.getInstance().canvas).repaint();
	}
}

package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

public final class RepaintTask extends TimerTask
{
	public final void run()
	{
		Application2.getInstance().repaintTimer.checkIdle();
		((Canvas) Application2.getInstance().screen).repaint();
	}
}

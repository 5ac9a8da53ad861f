package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Java Me boilerplate.
 *
 */
public abstract class Application extends MIDlet {
	
	private boolean started = false;

	/**
	 * Creates the controller that the application should start with
	 * @return The controller that is pushed when the application starts.
	 */
	public abstract Item createController();
	
	protected void destroyApp(boolean unconditional){
		synchronized (this){
			started = false;
		}
		ScreenStack.clear();
		ScreenRegistry.clearInstance();
		AppState.instance = null;
	}
	protected void pauseApp(){
		//Pause the repaint timer.
		try{
			AppState.getInstance().repaintTimer.pause();
		} catch (IllegalStateException e){
			//There was no current instance.
		}
		
	}
	protected final void startApp(){
		GameCanvas gameCanvas;
		Display display;
		RepaintTimer repaintTimer;
		
		
		synchronized (this){
			//It is a resumed app.  Resume the timer.
			if (started){
				try{
					AppState.getInstance().repaintTimer.resume();
				} catch (IllegalStateException e){
					//There is no existing instance.
				}
				return;
			}
			started = true;
		}
		//The game has not been started before.  Continue.
		gameCanvas = new GameCanvas();
		gameCanvas.setFullScreenMode(true); // Allocates the full size of the screen to draw.
		
		display = Display.getDisplay(this);
		
		repaintTimer = new RepaintTimer();
		Constants.detectDevice(gameCanvas);
				
		//Create the application instance.
		AppState.instance = new AppState(this, repaintTimer, gameCanvas, display);
		
		ScreenStack.getInstance().pushScreen(createController(), 0);
		
		//Display this gameCanvas.
		display.setCurrent(gameCanvas);

		repaintTimer.resume();
		
	}
}

/*
 * Controller base: it supplies a root Screen, handles numbered commands, and logs when it reaches
 * the stack top.
 */
package unnamed;

public abstract class Item {
	public abstract void initScreen();
	public abstract Screen getRootContainer();
	public abstract void onCommand(int command);
	public void applyTitle(){
		//Just log it.
		Logger.log(getClass().getName() + " on top of stack");
	}

}

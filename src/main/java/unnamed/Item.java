package unnamed;

public abstract class Item {
	public abstract void onShow();
	public abstract Screen getItems();
	public abstract void onKey(int keyCode);
	public void reportUnsupported(){
		//Just log it.
		Logger.log(getClass().getName() + " on top of stack");
	}

}

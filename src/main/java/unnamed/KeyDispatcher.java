/*
 * Runs a worker loop that drains a small queue of key codes one at a time: it sleeps on its own
 * monitor while the queue is empty, otherwise passes the oldest code to processKey and shifts the
 * rest down. processKey maps the code to a game action, offers it to the owner's widgets until one
 * consumes it, then asks the owner to repaint. Whoever enqueues must do so under this object's
 * lock and call notify to wake the loop.
 */
package unnamed;

/**
 * Background thread to process keyboard input. 
 */
final class KeyDispatcher implements Runnable {
  private final GameCanvasBase owner;

	/**
	 * Holds up to five pending codes; count is the index of the newest one, so -1 means empty and
	 * 0 means one code in keys[0].
	 */
	int[] keys;
	int count;
	private boolean running;

  KeyDispatcher(GameCanvasBase owner) {
  	this.owner = owner;
    keys = new int[5];
    count = -1;
	  running = true;
  }
  

  public final void run() {
    while (running) {

      if (count < 0) {
        try {
          synchronized (this) {
  	        // Rechecked inside the lock so that a key queued between the outer test and wait() is
  	        // not slept through.
  	        if (count < 0) wait();
          }
        } catch (InterruptedException ex) {}
      } else {
        try {
          processKey(keys[0]);
        } catch (Exception ex) {
        }
        // The shift runs under the lock so an enqueue cannot interleave; with count 2, keys[1..2]
        // move to keys[0..1] and count becomes 1.
        synchronized (this) {
          keys[0] = keys[1];
          keys[1] = keys[2];
          keys[2] = keys[3];
          keys[3] = keys[4];
          count--;
        }
      }

    }
  }


  private final void processKey(int keyCode) {
  	Logger.log("KeyHandle("+keyCode+")");
  	Component widget;
  	boolean callWidgets = true;
  	owner.startTime = System.currentTimeMillis();

  	// if restricted, only the key codes -5..-1 are mapped to game actions
  	int gameAction = 0;
  	if (Config.restrictGameActions) {
  	  if (keyCode>= -5 && keyCode< 0) {
  	    try {
  	      gameAction = owner.getGameAction(keyCode);
  	      Logger.log("Game action for "+keyCode+" is "+gameAction);
  	    } catch (Exception ex) {}
  	  }
  	} else {
      try {
        gameAction = owner.getGameAction(keyCode);
        Logger.log("Game action for "+keyCode+" is "+gameAction);
      } catch (Exception ex) {}
  	}
  	// Soft keys override whatever the canvas reported and become actions 9 and 10.
  	if (keyCode == Constants.softKeyLeft) {
  	  gameAction = 9;
  	} else if (keyCode == Constants.softKeyRight) {
  	  gameAction = 10;
  	}
  	Logger.log("Keycode: "+keyCode+", GameAction: "+gameAction);
  	
  	synchronized (GameCanvasBase.getWidgets(owner)) {
    	final int numWidgets = GameCanvasBase.getWidgets(owner).size();
    	// The first focusable, active widget whose handleKey returns true ends the loop, so later
    	// widgets never see the key.
    	for (int i = 0; i < numWidgets && callWidgets; ++i) {
    		if ((widget = (Component)GameCanvasBase.getWidgets(owner).elementAt(i)) != null) { 
    			if (widget.isFocusable() && widget.getActive() && widget.handleKey(keyCode, gameAction)) { 
    				callWidgets = false; 
    			}
    		}
    	}  // for: each widget at this position (order of addition)
  	}

  	owner.repaintIfEnabled();
  } 

}

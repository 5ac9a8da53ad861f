/*
 * Holds a screen's components in insertion order. Components can be added only while the screen is
 * unlocked, and toArray works only once it is locked.
 */
package unnamed;

import java.util.Vector;

public final class Screen
{
	private static String lockedMessage = "This item is locked and uneditable";
	private static String notLockedMessage = "List is either unlocked or empty. A list must be locked before it can be used.";

	private Vector items;
	private boolean locked;
	private Component[] snapshot;
	
	public Screen(){
		items = new Vector();
		locked=false;
	}
	public final void unlock(){
		locked=false;
	}
	public final void lock(){
		locked=true;
	}
	public final Component[] toArray(){
		
		// Each call builds a new array, replacing the stored snapshot. Calling it while unlocked
		// throws IllegalStateException.
		if (locked==true){
			snapshot = new Component[items.size()];
			for (int i=0;i<items.size();i++){
				snapshot[i] = (Component) items.elementAt(i);
			}
			Logger.log("size of array:" + snapshot.length);
			return snapshot;
		} else {
			throw new IllegalStateException(notLockedMessage);
		}
	}
  public final void add(Component item)
  {
	  //Check if this object is locked.
	  if (locked==true){
		  throw new IllegalStateException(lockedMessage);
	  }
    items.addElement(item);
  }
	}

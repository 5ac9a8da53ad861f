package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A stack of screens.
 */
public final class ScreenStack {

	/**
	 * stack and counts are static but are created by the constructor, so getInstance must run
	 * before any static method is used.
	 */
	private static Vector stack = null;

	private static Hashtable counts = null;

	private static ScreenStack instance = null;
	
	public boolean transitioning;

	public static ScreenStack getInstance() {
		
		if (instance == null) {
			instance = new ScreenStack();
		}
		
		return instance;
	}

	private ScreenStack() {
		ScreenStack.stack = new Vector();
		ScreenStack.counts = new Hashtable();
	}

	/**
	 * Pushes a context onto the top of the stack, and initalises it.
	 */
	public final void push(Cursor csr) {
		Item it;

		Logger.log("PUSH CONTEXT STACK");
		
		try {
			Cursor top = peek();
			
			if (top != null) {
				it = top.item;
				Logger.log(it.getClass().getName() + " no longer top of stack");
			}
		} catch (Exception e) {
			PointerCanvas.handleException(e);
		}

		transitioning = true;
		stack.addElement(csr);

		it = csr.item;

		// Don't call init twice, just ref count it.
		if (!counts.containsKey(it)) {
			try {
				it.initScreen();
			} catch (Exception e) {
				PointerCanvas.handleException(e);
			}
			counts.put(it, new Integer(1));
		} else {
			// On the stack again.
			counts
					.put(it, new Integer(((Integer) counts.get(it)).intValue()
							+ 1));
		}
	}

	/**
	 * Pops the topmost screen off the stack.
	 */
	public final void pop() {
		Logger.log("POP CONTEXT STACK");
		transitioning = false;
		
		// The stack must not be empty, or elementAt throws.
		Item it = ((Cursor) stack.elementAt(stack.size() - 1)).item;

		// Release a reference to this screen.
		Integer count = (Integer) counts.get(it);

		if (count != null) {
			if (count.intValue() != 1) {
				counts.put(it, new Integer(count.intValue() - 1));
			} else {
				counts.remove(it);
			}
		} else {
			counts.remove(it);
		}

		stack.removeElementAt(stack.size() - 1);

		// Emptying the stack also empties the registry, so ids registered earlier stop resolving.
		if (stack.size() == 0) {
			ScreenRegistry.getInstance().reset();
		}

		// A mark above the new size is dropped.
		if (stack.size() < mark) {
			mark = -1;
		}
	}

	/**
	 * Clears the entire stack and the screen registry.
	 */
	public static void flush() {
		Logger.log("FLUSHING CONTEXT STACK");
		
		// Clearing counts means screens pushed later run initScreen again. The mark is left as it
		// is.
		counts.clear();

		for (int i = 0; i < stack.size(); i++) {
			stack.elementAt(i);
		}

		ScreenRegistry.getInstance().reset();
		stack.removeAllElements();
	}

	/**
	 * Sets the canvas's current screen to the one on top of the stack,
	 * without popping it.
	 */
	public static void refreshTop() {
		GameCanvasBase canv = AppState.getInstance().canvas;

		// Does nothing on an empty stack.
		if (stack.size() > 0) {
			Cursor csr = (Cursor) stack.elementAt(stack.size() - 1);
			canv.setScreen(csr.item.getRootContainer());
			
			try {
				csr.item.applyTitle();
			} catch ( Exception e ) {
				PointerCanvas.handleException( e );
			}
		}
	}

	/**
	 * Returns the screen on top of the context stack.
	 */
	public static Cursor peek() {
		if (stack.size() > 0) {
			return (Cursor) stack.elementAt(stack.size() - 1);
		} else {
			return null;
		}
	}
	
	/**
	 * Pushes a screen that has not yet been registered.
	 */
	public static void pushScreen( Item screen, int row ) {
		ScreenRegistry reg;
		int id;
		
		reg = ScreenRegistry.getInstance();
		id = reg.register( screen, row );
		getInstance().push( reg.getEntry( id ) );
		refreshTop();
	}

	private int mark = -1;

	/**
	 * Returns true if a mark has been set.
	 */
	public final boolean hasMark() {
		if (mark >= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Pops to the currently set mark.
	 */
	public final void popToMark() {
		// mark is a stack size, and this pops until the size equals it. pop resets mark only when
		// the size drops below it, so the mark survives this call.
		while (stack.size() > mark) {
			pop();
		}

		refreshTop();
	}

	/**
	 * After this, getInstance builds a new stack and counts.
	 */
	public static void clear() {
		stack = null;
		counts = null;
		instance = null;
	}
}

package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Canvas that maps pointer presses, releases and drags to key presses, and
 * dispatches commands to the registered screens.
 */
public abstract class PointerCanvas extends GameCanvasBase {

	private ScreenRegistry screenRegistry = null;
	private ScreenStack screenStack = null;
	private int pressX = 0;
	private int pressY = 0;
	private boolean dragHandled = false;

	public PointerCanvas() {
		this.screenRegistry = ScreenRegistry
				.getInstance();
		this.screenStack = ScreenStack.getInstance();
	}

	/**
	 * A press only records the position; the key is sent on release or on drag.
	 */
	protected void pointerPressed(int x, int y) {
		dragHandled = false;
		this.pressX = x;
		this.pressY = y;
	}

	protected void pointerReleased(int x, int y) {

		// Simulates pressing either the selection key or a softkey.
		if (!dragHandled) {
			// The bottom 30 pixels act as soft keys, with the left half as the left key and the
			// right half as the right key. Any other tap becomes FIRE.
			if (y > getHeight() - 30) {
				if (x < getWidth() / 2) {
					keyPressed(Constants.softKeyLeft);
				} else {
					keyPressed(Constants.softKeyRight);
				}
			} else {
				keyPressed(getKeyCode(Canvas.FIRE));
			}

			if (repaintEnabled)
				repaint();
		}
	}

	protected void pointerDragged(int x, int y) {
		// These are absolute distances. Example: press at (10,10) and drag to (40,20) gives deltaX
		// 30 and deltaY 10, so the move counts as horizontal.
		int deltaX = (x > pressX) ? x - pressX : pressX - x;
		int deltaY = (y > pressY) ? y - pressY : pressY - y;
		boolean down = (y > pressY);
		boolean right = (x > pressX);

		if (deltaX > 15 || deltaY > 15) {
			// Dragged more than 15 pixels in a direction, hence a movement.
			// Use the larger difference vector to detect the movement
			// direction.
			if (deltaX > deltaY && !right) {
				keyPressed(getKeyCode(Canvas.LEFT));
			} else if (deltaX > deltaY && right) {
				keyPressed(getKeyCode(Canvas.RIGHT));
			} else if (deltaY > deltaX && down) {
				keyPressed(getKeyCode(Canvas.DOWN));
			} else if (deltaY > deltaX && !down) {
				keyPressed(getKeyCode(Canvas.UP));
			}

			// Once this is set, the release that ends the drag is not turned into a tap.
			dragHandled = true;
		}
	}

	/**
	 * Handles a command id: registered screens are pushed or popped on the
	 * screen stack, anything else goes to the screen on top of the stack.
	 * 
	 * @param command
	 *            - The unique identifier of the selected command.
	 */
	public final void dispatchCommand(int command) {
		Cursor csr;
		boolean done = false;

		Logger.log("com: " + command);

		// Search registry to find the corresponding screen.
		csr = screenRegistry.getEntry(command);

		Logger.log("csr: " + csr);

		if (csr != null) {
			Logger.log("csr: not null");

			if (csr.item != null) {

				Logger.log("screen: not null");

				// row decides how the screen enters: 0 replaces the top screen, 1 pushes, and 2
				// clears the whole stack first.
				switch (csr.row) {
				case 0:
					screenStack.pop();
					screenStack.push(csr);
					break;

				case 1:
					screenStack.push(csr);
					break;

				case 2:
					ScreenStack.flush();

					screenStack.push(csr);
					break;

				}

				ScreenStack.refreshTop();
				done = true;
			} else {
				// Going back ...
				Logger.log("screen: null");

				// An entry with no screen and column 0 pops one screen. Other columns fall through
				// to the top screen.
				if (csr.column >= 0) {
					if (csr.column == 0) {
						screenStack.pop();
						ScreenStack.refreshTop();

						done = true;
					}
				}
			}
		}

		// Commands not handled above go to the top screen. Exceptions it throws are printed and
		// dropped.
		if (!done) {
			// Assume it's a cmd for the current screen.
			try {
				ScreenStack.peek().item.onCommand(command);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Logs the exception, then unwinds the screen stack to its mark if one is set.
	 */
	public static void handleException(Exception e) {
		e.printStackTrace();

		if (e != null) {
			Logger.log("Exception: " + e.getClass().getName() + " / "
					+ (e.getMessage() == null ? "no message" : e.getMessage()));
		} else {
			Logger.log(null + " / code: " + 0);
		}

		// Pop to mark.
		if (ScreenStack.getInstance().hasMark()) {
			ScreenStack.getInstance().popToMark();
		}

		if (e != null) {
			if ("Exception: " + e.getClass().getName() + " / " + e.getMessage() != null) {
				e.getMessage();
			}
		}
	}
}

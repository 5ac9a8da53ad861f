/*
 * Base for drawable, key-driven widgets. Each one keeps its bounds in x, y, width and height,
 * paints onto a RecordingGraphics, and reports whether it handled a key. The static saveState and
 * restoreState share one stack of graphics states across all components, so every save should be
 * matched by a restore in reverse order.
 */
package unnamed;

import java.util.Vector;

abstract public class Component {
	protected int height;
	protected int width;
	protected int y;
	protected  int x;
	
	public boolean focusable=true;
	
	private boolean active=true;
	

	// Saved graphics states.
	public static Vector savedStates;

	public abstract boolean isFocusable();
	/**
	 * Should respond to key events for the various keys on the phone
	 * @param keyCode
	 * @param type
	 */
	public abstract boolean handleKey(int keyCode, int type);
	public boolean getActive(){
		return active;
	}
	public abstract void paint(RecordingGraphics graphics);

	/**
	 * Captures colour, font, stroke style, clip and translation, and pushes them onto the shared
	 * stack, creating the stack on first use.
	 */
	public static void saveState(RecordingGraphics graphics){
		if (savedStates==null){
			savedStates = new Vector();
		}
		
		GraphicsState state = new GraphicsState();
		
		state.color = graphics.getColor();
		state.font = graphics.getFont();
		state.strokeStyle = graphics.getStrokeStyle();

		//Save the clip rectangle.
		state.clipX = graphics.getClipX();
		state.clipY = graphics.getClipY();
		state.clipWidth = graphics.getClipWidth();
		state.clipHeight = graphics.getClipHeight();

		state.translateX = graphics.getTranslateX();
		state.translateY = graphics.getTranslateY();
		
		savedStates.addElement(state);
	}
	public static void restoreState(RecordingGraphics graphics){
		// With nothing saved, restoring does nothing and leaves the graphics as they are.
		if (savedStates==null || savedStates.size() == 0){
			return;
		}
		// The most recently saved state is popped first, so nested saves unwind in order.
		GraphicsState state = (GraphicsState) savedStates.lastElement();
		savedStates.removeElementAt(savedStates.size() - 1);
		
		//do the graphics.
		graphics.setFont(state.font);
		graphics.clipRect(state.clipX, state.clipY, state.clipWidth, state.clipHeight);
		graphics.setColor(state.color);
		graphics.setStrokeStyle(state.strokeStyle);
		// Translation is applied as a difference from the current one: a saved 10 with a current
		// 25 gives translate(-15), which lands back on 10.
		graphics.translate((state.translateX - graphics.getTranslateX()),(state.translateY - graphics.getTranslateY()));
	}
	public final int getHeight()
	{
		return height;
	}

	public final void setHeight(int height_)
	{
		this.height = height_;
	}

	public final int getWidth()
	{
		return width;
	}

	public final void setWidth(int width_)
	{
		this.width = width_;
	}

	public final int getX()
	{
		return x;
	}

	public final void setX(int x_)
	{
		x = x_;
	}

	public final int getY()
	{
		return y;
	}

	public final void setY(int y_)
	{
		y = y_;
	}

	
	
}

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
	public static Vector items;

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

	public static void saveState(RecordingGraphics graphics){
		if (items==null){
			items = new Vector();
		}
		
		ItemSnapshot screenSnapshot = new ItemSnapshot();
		
		screenSnapshot.color = graphics.getColor();
		screenSnapshot.font = graphics.getFont();
		screenSnapshot.strokeStyle = graphics.getStrokeStyle();

		//Save the clip rectangle.
		screenSnapshot.clipX = graphics.getClipX();
		screenSnapshot.clipY = graphics.getClipY();
		screenSnapshot.clipWidth = graphics.getClipWidth();
		screenSnapshot.clipHeight = graphics.getClipHeight();

		screenSnapshot.translateX = graphics.getTranslateX();
		screenSnapshot.translateY = graphics.getTranslateY();
		
		items.addElement(screenSnapshot);
	}
	public static void restoreState(RecordingGraphics graphics){
		if (items==null || items.size() == 0){
			return;
		}
		ItemSnapshot itemSnapshot = (ItemSnapshot) items.lastElement();
		items.removeElementAt(items.size() - 1);
		
		//do the graphics.
		graphics.setFont(itemSnapshot.font);
		graphics.clipRect(itemSnapshot.clipX, itemSnapshot.clipY, itemSnapshot.clipWidth, itemSnapshot.clipHeight);
		graphics.setColor(itemSnapshot.color);
		graphics.setStrokeStyle(itemSnapshot.strokeStyle);
		graphics.translate((itemSnapshot.translateX - graphics.getTranslateX()),(itemSnapshot.translateY - graphics.getTranslateY()));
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

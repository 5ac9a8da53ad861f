package unnamed;

/**
 * A saved graphics state: what Component.saveState records and restoreState puts back.
 */
final class GraphicsState {
	public int color;
	public FontInfo font;
	public int strokeStyle;
	public int clipX;
	public int clipY;
	public int clipWidth;
	public int clipHeight;
	public int translateX;
	public int translateY;
}

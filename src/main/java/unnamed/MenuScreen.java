/*
 * Vertical menu drawn in a given rectangle: addItem appends labelled command ids, up and down game
 * actions move a wrapping selection, and fire hands the selected id to the canvas's
 * dispatchCommand. addItem must be called before keys or painting, since the item list is created
 * there.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen extends Component {
	private int selectedIndex;
	private int rowCount;
	private Vector items;
	private Image highlightImage;
	private FontInfo font = FontInfo.plainMedium;

	public MenuScreen(int top, int totalWidth, int totalHeight) {
		setX(0);
		setY(top);
		setWidth(totalWidth);
		setHeight(totalHeight);

		// The highlight bar is a gradient two character widths narrower than the menu and as tall
		// as the font ascent.
		highlightImage = ImageUtil.createGradient(
				getWidth() - (TitledScreen.charWidth * 2), font.getAscent(), new int[] {
						0xaa00cc, 0xffffff }, 0);
	}

	public final boolean handleKey(int keyCode, int gameAction) {
		if (gameAction == Canvas.UP) {
			selectedIndex--;

			if (selectedIndex < 0) {
				selectedIndex = items.size() - 1;
			}
		} else if (gameAction == Canvas.DOWN) {
			selectedIndex++;
			selectedIndex = selectedIndex % items.size();
		} else if (gameAction == Canvas.FIRE) {
			System.out.println(new StringBuffer().append(
					"firing command ").append(
							((MenuItem) items.elementAt(selectedIndex)).command)
					.toString());
			AppState.getInstance().canvas
					.dispatchCommand(((MenuItem) items.elementAt(selectedIndex)).command);
		} else {
			return false;
		}

		return true;
	}

	public final void paint(RecordingGraphics g) {
		g.setFont(font);
		g.setColor(0);

		// rowCount is one more than the item count, leaving equal margins above and below; e.g.
		// height 300 with three items gives steps of 75 and row centres at y+75, y+150, y+225.
		int itemHeight = getHeight() / rowCount;
		int curTop = getY();

		for (int i = 0; i < items.size(); i++) {
			curTop += itemHeight;

			if (i == selectedIndex) {
				g.drawImage(highlightImage, getX() + (getWidth() / 2),
						curTop, Graphics.VCENTER | Graphics.HCENTER);
			}

			g.drawString(((MenuItem) items.elementAt(i)).label, getX()
					+ (getWidth() / 2), curTop, Graphics.VCENTER
					| Graphics.HCENTER);
		}

		g.setFont(FontInfo.plainSmall);
		g.setColor(0xaaaaaa);
		g.drawString(
				"\u00A9 MMX Future Platforms", Constants.screenWidth / 2, Constants.screenHeight, Graphics.BOTTOM
						| Graphics.HCENTER);
	}

	public final void addItem(String label, int command) {
		if (items == null) {
			items = new Vector();
		}

		MenuItem mi = new MenuItem();

		mi.label = label;
		mi.command = command;
		items.addElement(mi);
		rowCount = items.size() + 1;
	}

	public final boolean isFocusable() {
		return true;
	}
}

/*
 * Shows wrapped text inside a padded box and lets the up and down game actions scroll it one line
 * at a time. The constructor wraps the text to the inner width and either computes how many lines
 * fit or, for a height of -1, grows the box to fit every line and turns scrolling off. paint draws
 * from the first visible line onward under a clip, so lines below the box are cut off.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A TextBlock can show a block of text within a delimited area. The text
 * is scrollable unless the height is fitted to the text.
 */
public final class TextBlock extends Component {
	
	private String text;
	private String[] lines;
	private int visibleCount = 0;    // number of visible lines
	private int firstLine = 0;       // first visible line
	private int padding;
	private boolean scrollable = true;
	private FontInfo font;
	private boolean sizedToText = false;
    private boolean autoHeight;  // height -1: fit the height to the text
	
	public TextBlock(int width, int height, String text, byte pack) {
		// The pack argument is not used.
		this(width, height, text);
	}
	
	private TextBlock(int width, int height, String text) {
        super.x = 5;
        super.y = 50;
        super.width = width;
        super.height = height;
		this.text = text;
		if (super.height==-1) {
			autoHeight = true;
		} else {
			autoHeight = false;
		}
		padding = 5;
		firstLine = 0;
		font = FontInfo.plainSmall;
		// Lines that fit, with 2 pixels between lines: height 100, padding 5 and baseline 13 give
		// 95 / 15 = 6.
		visibleCount = (super.height-padding)/(font.getBaseline()+2);
		
        // Wraps to the width minus padding on both sides.
        lines = TextWrapper.wrapText(text, super.width-(padding<<1), font.getFont());
		
		if (autoHeight) {
			sizedToText = true;
			if (sizedToText) {
	            // n lines of text, n-1 gaps of 2 pixels and padding above and below: 3 lines at
	            // baseline 13 give 39 + 4 + 10 = 53.
	            super.setHeight(lines.length*font.getBaseline() + 2*(lines.length-1) + (padding<<1));
			}
			scrollable = false;
		}
	}


  public final boolean isFocusable() {
    return scrollable;
  }

  
  public final boolean handleKey(int keyCode, int gameAction) {
    if (scrollable) {
      switch (gameAction) {
        case Canvas.UP: 
          // At either end the key is not consumed, so KeyDispatcher offers it to the next widget.
          if (firstLine>0) {
            firstLine--;
            return true;
          }
          break;
        case Canvas.DOWN: 
          // Stops once the last line is visible: with 10 lines and 6 visible, firstLine goes no
          // higher than 4.
          if (firstLine+visibleCount<lines.length) {
            firstLine++;
            return true;
          }
          break;
      }
    }
    return false;
  }

  
  public final boolean acceptsKeys() { return true; }

  
  public final void paint(RecordingGraphics g) {
    g.setColor(0x000000);
    g.setFont(font);
    int lineH = font.getBaseline();
    // The clip starts below the top padding, so lines scrolled past the top are hidden rather than
    // drawn over the edge.
    g.clipRect(super.x, super.y+padding, super.width-padding, super.height-padding);
    for (int i=firstLine; i<lines.length; i++) {
      // Each line's vertical center is half a baseline below its slot; RecordingGraphics turns the
      // VCENTER anchor into a top anchor.
      g.drawString(lines[i], super.x+padding, super.y+padding+(i-firstLine)*(lineH+2)+(lineH>>1), Graphics.VCENTER|Graphics.LEFT);
    }
  }

}

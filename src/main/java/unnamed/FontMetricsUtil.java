/*
 * Measures a font's vertical metrics by drawing text into an off-screen image and scanning its
 * pixels row by row for non-white ink. renderRows yields a row-major pixel array as wide as "MMM";
 * the other methods find the first inked row, count consecutive inked rows, or compare those
 * counts between sample strings.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FontMetricsUtil {
  static {
    new FontMetricsUtil();
  }

  public static int getLineAscent(Font font) {
    return measureInkHeight(font, "\u00a9QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm");
  }

  /**
   * Counts the rendered rows that contain ink, starting from the first such row
   * and stopping at the first blank row.
   */
  public static int measureInkHeight(Font font, String text) {
    // Dividing a pixel index by this width gives its row, since renderRows makes images exactly
    // this wide.
    int rowWidth = font.stringWidth("MMM");
    int[] pixels = renderRows(font, text, 0);
    int rows = 0;

    for (int i = countSuperfluousPixelsAbove(font, text) * rowWidth; i < pixels.length; i++) {
      if ((pixels[i] & ImageUtil.colorMask) != ImageUtil.colorMask) {
        rows++;
        // Once a row has ink, jump to its last pixel so the loop's increment lands on the next
        // row's start: with rowWidth 30 and ink at index 35, i becomes 59, then 60.
        i += rowWidth - i % rowWidth - 1;
      } else if (0 == (i + 1) % rowWidth) {
        // Reaching a row's end without ink ends the count, so ink below a blank row is not
        // counted.
        return rows;
      }
    }
    return rows;
  }

  public static int getDescent(Font font) {
    return measureInkHeight(font, "\u00a9QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm") - measureInkHeight(font, "Milf");
  }

  private static int countSuperfluousPixelsAbove(Font font, String text) {
    int[] pixels = renderRows(font, text, 0);
    int rowWidth = font.stringWidth("MMM");
    int i = 0;

    while (true) {
      if (i >= pixels.length) {
        throw new IllegalStateException("CactusImageUtil.countSuperfluousPixelsAbove(int[],int): No rendered string found!");
      }

      if ((pixels[i] & ImageUtil.colorMask) == ImageUtil.white) {
        ++i;
      } else {
        break;
      }
    }

    // Integer division turns the index of the first inked pixel into the number of blank rows
    // above it.
    return i / rowWidth;
  }

  public static int getTopBearing(Font font) {
    return countSuperfluousPixelsAbove(font, "\u00a9QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm");
  }

  public static int getTopOffset(Font font) {
    String text = "\u00a9QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm";
    int[] pixels = renderRows(font, text, 5);
    int row = 0;
    int rowWidth = font.stringWidth("MMM");

    for (int i = 0; i < pixels.length; ++i) {
      if ((pixels[i] & ImageUtil.colorMask) != ImageUtil.white) {
        row = (i / rowWidth);
        break;
      }
    }

    // Text is drawn 5 rows down, so the first inked row minus 5 gives the glyphs' distance from
    // their drawing position; ink first in row 7 yields 2, and an all-white image leaves row 0 and
    // yields 5.
    return Math.abs(row - 5);
  }

  public static int getVerticalPadding(Font font) {
    String text = "\u00a9QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm";
    int inkHeight = measureInkHeight(font, text);
    int above = countSuperfluousPixelsAbove(font, text);
    return font.getHeight() - inkHeight - above;
  }
  
  /**
   * Draws every character of the text on top of each other at the given
   * vertical offset and returns the resulting pixels.
   */
  private static int[] renderRows(Font font, String text, int offset) {
    int width = font.stringWidth("MMM");
    int height = font.getHeight() + offset;
    Image image = Image.createImage(width, height);
    Graphics graphics = image.getGraphics();
    graphics.setFont(font);
    graphics.setColor(ImageUtil.white);
    graphics.fillRect(0, 0, width, height);
    graphics.setColor(ImageUtil.black);

    for (int i = 0; i < text.length(); ++i) {
      char ch = text.charAt(i);
      graphics.drawString((new StringBuffer()).append(ch).toString(), 0, offset, Graphics.TOP | Graphics.LEFT);
    }

    int[] pixels = new int[image.getWidth() * image.getHeight()];
    image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());

    return pixels;
  }
}

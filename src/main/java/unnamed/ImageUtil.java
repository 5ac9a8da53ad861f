/*
 * Builds gradient and half-transparent checkerboard images. The static initializer replaces the
 * colour constants with the values the device actually renders, so pixel comparisons here and in
 * FontMetricsUtil match what getRGB returns.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageUtil {
  public static int colorMask = 0x00FFFFFF;
  private static int magenta = 0x00FF00FF;
  public static int black = 0xFF000000;
  public static int white = 0xFFFFFFFF;
    
  static {
    // Read back the colours as the device actually renders them.
    Image image = Image.createImage(1, 3);
    Graphics graphics = image.getGraphics();
    graphics.setColor(magenta);
    graphics.fillRect(0, 0, 1, 1);
    graphics.setColor(black);
    graphics.fillRect(0, 1, 1, 1);
    graphics.setColor(white);
    graphics.fillRect(0, 2, 1, 1);
    int[] pixels = new int[3];
    image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
    // Only RGB bits are kept, so on a device with full 24-bit colour white becomes 0xFFFFFF and
    // black 0.
    magenta = (pixels[0] & colorMask);
    black = (pixels[1] & colorMask);
    white = (pixels[2] & colorMask);
  }

  /**
   * Draws a gradient through the given colours; mode 1 runs top to bottom,
   * any other mode left to right.
   */
  public static Image createGradient(int width, int height, int[] colors, int mode) {
    Image image = Image.createImage(width, height);
    Graphics graphics = image.getGraphics();
    int size = mode == 1 ? height : width;
    int step = colors.length;
    // Each colour pair gets step pixels plus the remainder: 100 pixels and 3 colours give 50, 101
    // give 51. Fewer than two colours divides by zero.
    step = size / (step - 1) + size % (step - 1);
    int index = 0;

    for (int pos = 0; pos < size; ++pos) {
      if (pos % step == 0) {
         ++index;
      }

      int from = colors[index - 1];
      int to = colors[index];
      // The from colour's whole-percent weight falls from 100 at a segment's start; with step 50,
      // pos 25 mixes each channel half and half.
      int color = (100 * (step - pos % step) / step * (from >> 16 & 255) + (100 - 100 * (step - pos % step) / step) * (to >> 16 & 255)) / 100 << 16;
      color |= (100 * (step - pos % step) / step * (from >> 8 & 255) + (100 - 100 * (step - pos % step) / step) * (to >> 8 & 255)) / 100 << 8;
      color |= (100 * (step - pos % step) / step * (from & 255) + (100 - 100 * (step - pos % step) / step) * (to & 255)) / 100;
      graphics.setColor(color);
      if (mode == 1) {
         graphics.drawLine(0, pos, width, pos);
      } else {
         graphics.drawLine(pos, 0, pos, height);
      }
    }

    return image;
  }

  public static Image createCheckerboard(int width, int height) {
    Image board = Image.createImage(width, height);
    Graphics graphics = board.getGraphics();
    graphics.setColor(magenta);
    graphics.fillRect(0, 0, width, height);
    graphics.setColor(0xCCCCCC);
    
    for (int x = 0; x < width; x += 2) {
      for (int y = 0; y < height; ++y) {
        // Grey covers every other pixel, shifted one each row: row 0 at x 0, 2, 4 and row 1 at x
        // 1, 3, 5.
        graphics.fillRect(x + y % 2, y, 1, 1);
      }
    }

    int[] pixels = new int[width * height];
    board.getRGB(pixels, 0, board.getWidth(), 0, 0, board.getWidth(), board.getHeight());

    // Make the magenta background transparent.
    for (int i = 0; i < pixels.length; ++i) {
      if ((pixels[i] & colorMask) == magenta) {
        // A zero ARGB value is fully transparent once createRGBImage processes alpha.
        pixels[i] = 0;
      }
    }

    board = Image.createRGBImage(pixels, width, height, true);
    return board;
  }
}

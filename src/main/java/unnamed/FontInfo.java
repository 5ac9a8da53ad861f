/*
 * Wraps a MIDP Font together with vertical metrics that the constructor measures once, by
 * rendering sample text off-screen through FontMetricsUtil, so layout code can read ascent,
 * baseline and extra leading without measuring again. Instances are made only inside the class, as
 * the constructor is private.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class FontInfo {
    public static FontInfo plainSmall = new FontInfo(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    public static FontInfo boldSmall = new FontInfo(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
    public static final FontInfo plainMedium = new FontInfo(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
    public static final FontInfo boldMedium = new FontInfo(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    public static final FontInfo plainLarge = new FontInfo(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE));
    private int superfluousAbove;
    private int ascent;
    private int descent;
    private int height;
    private int extraLeading;
    private int baseline;
    private Font font;

    static {
        new FontInfo(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, Font.SIZE_SMALL));
        new FontInfo(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM));
    }

    private FontInfo(Font font) {
        super();
        this.font = font;
        
        superfluousAbove = FontMetricsUtil.getTopBearing(font);
        FontMetricsUtil.getVerticalPadding(font);
        ascent = FontMetricsUtil.getLineAscent(font);
        descent = FontMetricsUtil.getDescent(font);
        // Ascent is the ink height of the full sample, and descent is that height minus the ink
        // height of "Milf", so at this point height equals the ink height of "Milf".
        height = ascent - descent;
        
        // Extra leading is measured only when glyphs start on the very first rendered row;
        // otherwise it stays 0 and the two additions below change nothing.
        if (getSuperfluousAbove() == 0) {
            extraLeading = FontMetricsUtil.getTopOffset(font);
        }
        height += extraLeading;
        ascent += extraLeading;
        // descent not adjusted.
        
        FontMetricsUtil.measureInkHeight(font, "M");
        // Extra leading enters the baseline twice: with a measured ascent of 10 and extra leading
        // 2, ascent becomes 12 and the baseline 14.
        baseline = ascent + extraLeading;
    }

    public final Font getFont() {
        return this.font;
    }

    public final int getExtraLeading() {
        return this.extraLeading;
    }

    public final int getBaseline() {
        return this.baseline;
    }

    protected final int getSuperfluousAbove() {
        return this.superfluousAbove;
    }

    public final int getAscent() {
        return this.ascent;
    }

    public final int charWidth(char ch) {
        return this.font.charWidth(ch);
    }

    public final int stringWidth(String s) {
        return this.font.stringWidth(s);
    }
}

package engine.components;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

import framework.ui.Animation;
import framework.ui.Graphics;
import framework.ui.Level;

/**
 * A bitmap font for numbers: one image strip of charW×charH glyphs, glyph i being the character
 * charset.charAt(i). Characters outside the charset are skipped. In drawString and getStringWidth,
 * spacing is the gap in pixels after each glyph but the last; lineSpacing, the gap between lines,
 * has nothing to act on in the one-line strings drawn here. Anchors are J2ME's, TOP|LEFT when not
 * given. A parent offsets the text by its x and y and gives its alpha; without one the text takes
 * the Graphics' alpha.
 */
public class NumberDictionary {
    private Bitmap image;
    private final String charset;
    private final int charW;
    private final int charH;

    /** Loads the strip assets/IMAGE.png. */
    public NumberDictionary(String image, String charset, int charW, int charH) {
        this.image = Animation.loadImage(image);
        this.charset = charset;
        this.charW = charW;
        this.charH = charH;
    }

    public void dispose() {
        image = null;
    }

    /** The width drawString gives s with the same spacing and lineSpacing. */
    public int getStringWidth(String s, int spacing, int lineSpacing) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            if (charset.indexOf(s.charAt(i)) >= 0) {
                n++;
            }
        }
        return n == 0 ? 0 : n * charW + (n - 1) * spacing;
    }

    public void drawString(Graphics g, Animatable parent, String s, int x, int y, int spacing, int lineSpacing, int anchor) {
        Paint paint = g.getPaint();
        int saved = paint.getAlpha();
        if (parent != null) {
            x += parent.getX();
            y += parent.getY();
            paint.setAlpha(parent.getAlpha());
        }
        int left = Animation.anchorX(x, getStringWidth(s, spacing, lineSpacing), anchor);
        int top = Animation.anchorY(y, charH, anchor);
        for (int i = 0; i < s.length(); i++) {
            int glyph = charset.indexOf(s.charAt(i));
            if (glyph < 0) {
                continue;
            }
            g.getCanvas().drawBitmap(image, new Rect(glyph * charW, 0, glyph * charW + charW, charH),
                    new Rect(left, top, left + charW, top + charH), paint);
            left += charW + spacing;
        }
        paint.setAlpha(saved);
    }

    public void drawString(Graphics g, Animatable parent, String s, int x, int y, int spacing, int lineSpacing) {
        drawString(g, parent, s, x, y, spacing, lineSpacing, Level.TOP | Level.LEFT);
    }

    public void drawString(Graphics g, Animatable parent, String s, int x, int y, int anchor) {
        drawString(g, parent, s, x, y, 0, 0, anchor);
    }

    /** Draws at screen coordinates with the Graphics' alpha. */
    public void drawString(Graphics g, String s, int x, int y, int spacing, int lineSpacing, int anchor) {
        drawString(g, null, s, x, y, spacing, lineSpacing, anchor);
    }
}

package framework.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import engine.components.Animatable;

import java.io.IOException;
import java.io.InputStream;

/**
 * A sprite sheet: one image from assets/ with its frame rectangles {w, h, x, y}. Frames are drawn
 * J2ME style, placed by an anchor and turned by a Sprite transform; a parent offsets the frame by
 * its x and y and gives its alpha, without its parent the frame takes the Graphics' alpha.
 */
public class Animation {
    public final String name;
    private Bitmap image;
    private final short[][] frames;

    public Animation(String name, short[][] frames) {
        this.name = name;
        this.frames = frames;
        this.image = loadImage(name);
    }

    /** Decodes assets/NAME.png. */
    public static Bitmap loadImage(String name) {
        try (InputStream in = Level.application.getAssets().open(name + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalStateException("no image " + name, e);
        }
    }

    public void dispose() {
        image = null;
    }

    public void paint(Graphics g, int frame, int x, int y) {
        paint(g, null, frame, x, y, 0, Level.TOP | Level.LEFT);
    }

    public void paint(Graphics g, Animatable parent, int frame, int x, int y) {
        paint(g, parent, frame, x, y, 0, Level.TOP | Level.LEFT);
    }

    public void paint(Graphics g, int frame, int x, int y, int transform, int anchor) {
        paint(g, null, frame, x, y, transform, anchor);
    }

    public void paintObj(Graphics g, Animatable obj, int frame, int x, int y, int transform, int anchor) {
        paint(g, obj, frame, x, y, transform, anchor);
    }

    /**
     * Transform 0 draws the frame as it is, 1 mirrors it top to bottom (J2ME MIRROR_ROT180), 2 left
     * to right (MIRROR), 3 both (ROT180).
     */
    public void paint(Graphics g, Animatable parent, int frame, int x, int y, int transform, int anchor) {
        short[] f = frames[frame];
        int w = f[0], h = f[1];
        if (parent != null) {
            x += parent.getX();
            y += parent.getY();
        }
        x = anchorX(x, w, anchor);
        y = anchorY(y, h, anchor);
        Paint paint = g.getPaint();
        int alpha = paint.getAlpha();
        if (parent != null) {
            paint.setAlpha(Math.max(0, Math.min(255, parent.getAlpha())));
        }
        Canvas c = g.getCanvas();
        c.save();
        if ((transform & 1) != 0) {
            c.scale(1, -1, x, y + h / 2f);
        }
        if ((transform & 2) != 0) {
            c.scale(-1, 1, x + w / 2f, y);
        }
        c.drawBitmap(image, new Rect(f[2], f[3], f[2] + w, f[3] + h), new Rect(x, y, x + w, y + h), paint);
        c.restore();
        paint.setAlpha(alpha);
    }

    /** The left edge of a box w wide placed at x by a J2ME anchor. */
    public static int anchorX(int x, int w, int anchor) {
        if ((anchor & Level.HCENTER) != 0) {
            return x - w / 2;
        }
        return (anchor & Level.RIGHT) != 0 ? x - w : x;
    }

    /** The top edge of a box h high placed at y by a J2ME anchor. */
    public static int anchorY(int y, int h, int anchor) {
        if ((anchor & Level.VCENTER) != 0) {
            return y - h / 2;
        }
        return (anchor & Level.BOTTOM) != 0 ? y - h : y;
    }
}

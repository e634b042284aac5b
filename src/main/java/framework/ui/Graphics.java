package framework.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * J2ME-style drawing on one Android Canvas with one Paint: setColor keeps the alpha that setAlpha
 * set, and setClip narrows the current clip (save/restore undo it).
 */
public class Graphics {
    private Canvas canvas;
    private final Paint paint = new Paint();

    /** A new frame's canvas; the paint goes back to opaque black. */
    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
        paint.setColor(0xff000000);
        paint.setStyle(Paint.Style.FILL);
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Paint getPaint() {
        return paint;
    }

    /** Sets the colour from 0xRRGGBB; the alpha stays. */
    public void setColor(int rgb) {
        paint.setColor((paint.getAlpha() << 24) | (rgb & 0xffffff));
    }

    public void setColor(int r, int g, int b) {
        setColor((r << 16) | (g << 8) | b);
    }

    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    public int getAlpha() {
        return paint.getAlpha();
    }

    public void setFont(Typeface font) {
        paint.setTypeface(font);
    }

    public void fillRect(int x, int y, int w, int h) {
        canvas.drawRect(x, y, x + w, y + h, paint);
    }

    /** A pie of the oval in x, y, w, h from startAngle, clockwise over arcAngle degrees. */
    public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
        canvas.drawArc(new RectF(x, y, x + w, y + h), startAngle, arcAngle, true, paint);
    }

    public void setClip(int x, int y, int w, int h) {
        canvas.clipRect(x, y, x + w, y + h);
    }

    public void scale(float sx, float sy, float px, float py) {
        canvas.scale(sx, sy, px, py);
    }

    public void rotate(float degrees, float px, float py) {
        canvas.rotate(degrees, px, py);
    }

    public void translate(int dx, int dy) {
        canvas.translate(dx, dy);
    }

    public void save() {
        canvas.save();
    }

    public void saveAll() {
        canvas.save();
    }

    public void restore() {
        canvas.restore();
    }
}

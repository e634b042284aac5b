package game.tool;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationTranslate;

import framework.ui.Animation;
import framework.ui.Graphics;
import framework.ui.Level;

import java.util.Random;

/** Helpers for the screens: hit tests, random numbers, screen fills, text, fps and links. */
public class UT {
    /** Directions from getDirection: bits that double with each quarter turn from east. */
    public static final int EAST = 4;
    public static final int NORTH = 8;
    public static final int WEST = 16;
    public static final int SOUTH = 32;

    /** The device's frame rate as LMenu measured it while its logo faded in. */
    public static float fps;

    private static final Random random = new Random();
    private static long lastFrameTime;
    private static float currentFps;
    private static int savedColor;

    private UT() {
    }

    /** Whether (x, y) lies in the rectangle at left, top of size w by h, edges included. */
    public static boolean isIn(float x, float y, float left, float top, float w, float h) {
        return x >= left && x <= left + w && y >= top && y <= top + h;
    }

    /**
     * Like the 6-argument isIn with a touch slack: the rectangle grows by padX in width and padY
     * in height, half on each side, so a box stacked close under another stays reachable.
     */
    public static boolean isIn(int x, int y, int left, int top, int w, int h, int padX, int padY) {
        return isIn(x, y, left - padX / 2f, top - padY / 2f, w + padX, h + padY);
    }

    /** A random int from a to b, both included. */
    public static int randomInt(int a, int b) {
        return a + random.nextInt(b - a + 1);
    }

    /** Parses every cell. */
    public static int[][] toInt(String[][] cells) {
        int[][] values = new int[cells.length][];
        for (int i = 0; i < cells.length; i++) {
            values[i] = new int[cells[i].length];
            for (int j = 0; j < cells[i].length; j++) {
                values[i][j] = Integer.parseInt(cells[i][j].trim());
            }
        }
        return values;
    }

    /** Fills the screen with an opaque colour; the paint is left as it was. */
    public static void clearCanvas(Graphics g, int red, int green, int blue) {
        g.getCanvas().drawRGB(red, green, blue);
    }

    /** Covers the screen with a colour at the given alpha; the paint is left as it was. */
    public static void clearCanvas(Graphics g, int red, int green, int blue, int alpha) {
        g.getCanvas().drawARGB(alpha, red, green, blue);
    }

    /** Shades the screen with argb's colour at the given alpha (argb's own alpha is ignored). */
    public static void alphaShade(Graphics g, int argb, int alpha) {
        g.getCanvas().drawColor((alpha << 24) | (argb & 0xffffff));
    }

    /**
     * Which side of the 480x320 screen's centre (x, y) lies on: with horizontal, EAST (x at or
     * right of 240) or WEST; with vertical, NORTH (y above 160) or SOUTH; with both, the two
     * bits together.
     */
    public static int getDirection(int x, int y, boolean horizontal, boolean vertical) {
        int direction = 0;
        if (horizontal) {
            direction |= x >= 240 ? EAST : WEST;
        }
        if (vertical) {
            direction |= y < 160 ? NORTH : SOUTH;
        }
        return direction;
    }

    /**
     * A new object that a linear AnimationTranslate, added to the level, moves from (x0, y0) to
     * (x1, y1) between t0 and t1 ms. It also serves as an int tweener read back with getX/getY.
     */
    public static AnimatableObject getTran(Level lv, int x0, int y0, int x1, int y1, int t0, int t1) {
        AnimatableObject obj = new AnimatableObject();
        AnimationTranslate move = new AnimationTranslate(obj, x0, y0, x1, y1, t0, t1);
        move.AdjustAnimationStartParam();
        lv.add(move);
        return obj;
    }

    /**
     * Before drawing straight on g: moves the origin to the parent's x, y and fades what follows
     * by its alpha. restoreParamParent undoes it and restores the paint's colour.
     */
    public static void updateParamParent(Graphics g, Animatable parent) {
        savedColor = g.getPaint().getColor();
        Canvas canvas = g.getCanvas();
        canvas.saveLayerAlpha(null, Math.max(0, Math.min(255, parent.getAlpha())));
        canvas.translate(parent.getX(), parent.getY());
    }

    public static void restoreParamParent(Graphics g, Animatable parent) {
        g.getCanvas().restore();
        g.getPaint().setColor(savedColor);
    }

    /** An anti-aliased text paint in the game's font. */
    public static Paint getPaint(int argb, int size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(argb);
        paint.setTextSize(size);
        paint.setTypeface(Level.font);
        return paint;
    }

    /** Draws text placed at x, y by a J2ME anchor (HCENTER, VCENTER, LEFT, RIGHT, TOP, BOTTOM). */
    public static void drawText(Graphics g, String text, int x, int y, int anchor, Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int left = Animation.anchorX(x, (int) paint.measureText(text), anchor);
        int top = Animation.anchorY(y, (int) (metrics.descent - metrics.ascent), anchor);
        g.getCanvas().drawText(text, left, top - metrics.ascent, paint);
    }

    /** Opens a market:// or web link in the app that handles it. */
    public static void execUrl(String url) {
        try {
            Level.application.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Trace.ePrintln("UT", "no app opens " + url);
        }
    }

    /** The frame rate over the last frame, as updateFPS measured it. */
    public static float getFPS() {
        return currentFps;
    }

    /** Called once per painted frame. */
    public static void updateFPS() {
        long now = System.currentTimeMillis();
        if (lastFrameTime != 0 && now > lastFrameTime) {
            currentFps = 1000f / (now - lastFrameTime);
        }
        lastFrameTime = now;
    }

    /** Frees memory before the menu starts. */
    public static void optimize() {
        System.gc();
    }

    /** Frees what a nested screen left behind once it has been disposed. */
    public static void releaseResources() {
        System.gc();
    }
}

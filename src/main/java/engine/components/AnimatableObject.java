package engine.components;

import com.lorreRix.ThreeKTD.LMain;

import framework.ui.Animation;
import framework.ui.Graphics;
import framework.ui.Level;

/**
 * Something on screen that animations move and fade: a frame of one of LMain.animations (index
 * -1 for none), drawn at its x and y with its own alpha, and optionally a listener that draws more
 * (a whole sliding page, say) after the frame. Starts at 0, 0, opaque, scale 1.
 */
public class AnimatableObject implements Animatable {
    private int x;
    private int y;
    private int alpha = 255;
    private float scaleX = 1;
    private float scaleY = 1;
    private int anim = -1;
    private int normalFrame;
    private int focusFrame;
    private AnimationOnDrawListener listener;

    public AnimatableObject() {
    }

    public AnimatableObject(int anim, int frame) {
        this(anim, frame, frame);
    }

    /** focusFrame is drawn instead of normalFrame by render(g, parent, true). */
    public AnimatableObject(int anim, int normalFrame, int focusFrame) {
        this.anim = anim;
        this.normalFrame = normalFrame;
        this.focusFrame = focusFrame;
    }

    public AnimatableObject(AnimationOnDrawListener listener) {
        this.listener = listener;
    }

    /** Shows frame of animation anim from now on, focused or not; anim -1 shows nothing. */
    public void bindAnimation(int anim, int frame) {
        this.anim = anim;
        this.normalFrame = frame;
        this.focusFrame = frame;
    }

    /** The bound animation, or null when none is. */
    public Animation getAnimation() {
        return anim < 0 ? null : LMain.animations[anim];
    }

    public void setOnDrawListener(AnimationOnDrawListener listener) {
        this.listener = listener;
    }

    /** Draws at its x and y, anchored TOP|LEFT. */
    public void render(Graphics g) {
        render(g, Level.TOP | Level.LEFT);
    }

    /** Draws at its x and y placed by a J2ME anchor. */
    public void render(Graphics g, int anchor) {
        draw(g, normalFrame, x, y, anchor, alpha);
    }

    /** Draws at the point x, y, anchored TOP|LEFT. */
    public void render(Graphics g, int x, int y) {
        render(g, x, y, Level.TOP | Level.LEFT);
    }

    /** Draws at the point x, y (its own x and y are not added) placed by a J2ME anchor. */
    public void render(Graphics g, int x, int y, int anchor) {
        draw(g, normalFrame, x, y, anchor, alpha);
    }

    /** Draws offset by the parent's x and y, with alpha own·parent/255, anchored TOP|LEFT. */
    public void render(Graphics g, Animatable parent) {
        render(g, parent, false);
    }

    /** As render(g, parent), with the focus frame when focused. */
    public void render(Graphics g, Animatable parent, boolean focused) {
        draw(g, focused ? focusFrame : normalFrame, parent.getX() + x, parent.getY() + y,
                Level.TOP | Level.LEFT, alpha * parent.getAlpha() / 255);
    }

    /** Paints the bound frame with the given alpha, then lets the listener draw. */
    private void draw(Graphics g, int frame, int x, int y, int anchor, int alpha) {
        if (anim >= 0) {
            int saved = g.getAlpha();
            g.setAlpha(alpha);
            LMain.animations[anim].paint(g, null, frame, x, y, 0, anchor);
            g.setAlpha(saved);
        }
        if (listener != null) {
            listener.onDrawEvent(g);
        }
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }
}

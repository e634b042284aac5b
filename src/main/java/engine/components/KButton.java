package engine.components;

import com.lorreRix.ThreeKTD.LMain;

import framework.ui.Graphics;
import framework.ui.Level;

import game.tool.UT;

import java.util.ArrayList;
import java.util.List;

/**
 * A touch button of the battle's HUD: a box at pos (top-left) of size, which animations fade
 * (alpha) and move (x, y). The level hands it each press, drag and release; when it takes touches
 * and the point is on it, its listeners for that event run in the order added. It takes touches
 * while visible and opaque, or also while half faded or fully transparent when told so.
 */
public class KButton implements Animatable {
    protected int[] pos = new int[2];
    protected int[] size = new int[2];
    protected String tips;
    protected int renderColor;
    /** Where the button is on screen, for buttons whose pos is in another space. */
    protected KVector screenPosition = new KVector();
    protected int animationIndex;
    protected int normalFrame;

    private int alpha = 255;
    private boolean visible = true;
    private boolean alphaAsInteractive;
    private boolean transparentAsInteractive;
    private final List<KPointEventListener> pressedListeners = new ArrayList<KPointEventListener>();
    private final List<KPointEventListener> draggedListeners = new ArrayList<KPointEventListener>();
    private final List<KPointEventListener> releasedListeners = new ArrayList<KPointEventListener>();

    /** Drawn by default as frame 0 of LMain.animations[anim]. */
    public KButton(int anim, int x, int y, int w, int h) {
        animationIndex = anim;
        setPos(x, y);
        size[0] = w;
        size[1] = h;
    }

    public void addPressedListener(KPointEventListener listener) {
        pressedListeners.add(listener);
    }

    public void addDraggedListener(KPointEventListener listener) {
        draggedListeners.add(listener);
    }

    public void addReleasedListener(KPointEventListener listener) {
        releasedListeners.add(listener);
    }

    /** Runs the press listeners if the button takes the touch; whether it did. */
    public boolean pointerPressed(int x, int y) {
        return fire(pressedListeners, x, y);
    }

    public boolean pointerDragged(int x, int y) {
        return fire(draggedListeners, x, y);
    }

    public boolean pointerReleased(int x, int y) {
        return fire(releasedListeners, x, y);
    }

    private boolean fire(List<KPointEventListener> listeners, int x, int y) {
        if (!isInteractive() || !isIn(x, y)) {
            return false;
        }
        for (KPointEventListener listener : new ArrayList<KPointEventListener>(listeners)) {
            listener.ActionEvent(x, y);
        }
        return true;
    }

    public boolean isIn(int x, int y) {
        return UT.isIn(x, y, pos[0], pos[1], size[0], size[1]);
    }

    public boolean isInteractive() {
        if (!visible) {
            return false;
        }
        if (alpha >= 255) {
            return true;
        }
        return alpha <= 0 ? transparentAsInteractive : alphaAsInteractive;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /** Whether a half-faded button still takes touches. */
    public void setAlphaAsInteractive(boolean interactive) {
        alphaAsInteractive = interactive;
    }

    /** Whether a fully transparent button still takes touches. */
    public void setTransparentAsInteractive(boolean interactive) {
        transparentAsInteractive = interactive;
    }

    public void setRenderColor(int color) {
        renderColor = color;
    }

    public void setPos(int x, int y) {
        pos[0] = x;
        pos[1] = y;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void render(Graphics g) {
        g.setAlpha(alpha);
        LMain.animations[animationIndex].paint(g, normalFrame, pos[0], pos[1], 0, Level.TOP | Level.LEFT);
        g.setAlpha(255);
        renderTips(g);
    }

    protected void renderTips(Graphics g) {
    }

    /** Advances the button by ms; nothing to do by default. */
    public void update(long ms) {
    }

    public void dispose() {
        pressedListeners.clear();
        draggedListeners.clear();
        releasedListeners.clear();
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getX() {
        return pos[0];
    }

    public void setX(int x) {
        pos[0] = x;
    }

    public int getY() {
        return pos[1];
    }

    public void setY(int y) {
        pos[1] = y;
    }

    public float getScaleX() {
        return 1;
    }

    public float getScaleY() {
        return 1;
    }

    public void setScaleX(float scaleX) {
    }

    public void setScaleY(float scaleY) {
    }
}

package engine.components;

import com.lorreRix.ThreeKTD.LMain;

import framework.ui.Graphics;
import framework.ui.Level;

/**
 * A button that shows a word: frame text of its animation. The label is the word's parent, so a
 * point given to render is offset by the label's x and y and the word takes its alpha.
 */
public class KLabel extends KButton {
    public KLabel(int text, int anim, int x, int y, int w, int h) {
        super(anim, x, y, w, h);
        normalFrame = text;
    }

    /** Draws the word at the label's place. */
    @Override
    public void render(Graphics g) {
        render(g, 0, 0, Level.TOP | Level.LEFT);
    }

    /** Draws the word at x, y from the label's place, placed by a J2ME anchor. */
    public void render(Graphics g, int x, int y, int anchor) {
        LMain.animations[animationIndex].paintObj(g, this, normalFrame, x, y, 0, anchor);
    }
}

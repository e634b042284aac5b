package engine.components;

import framework.ui.Graphics;

/** Draws for an AnimatableObject that has no frame of its own, such as a sliding page. */
public interface AnimationOnDrawListener {
    void onDrawEvent(Graphics g);
}

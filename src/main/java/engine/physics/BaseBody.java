package engine.physics;

import framework.ui.Graphics;

/**
 * A body moving freely in screen units: position, velocity in px/s and mass. update() moves it;
 * render() draws onRender() at its position.
 */
public class BaseBody {
    protected float[] pos = new float[2];
    protected float[] velocity = new float[2];
    protected float mass;

    public void setMass(float mass) {
        this.mass = mass;
    }

    public float[] getPos() {
        return pos;
    }

    public float[] getVelocity() {
        return velocity;
    }

    public void setPos(float x, float y) {
        pos[0] = x;
        pos[1] = y;
    }

    public void setPosX(float x) {
        pos[0] = x;
    }

    public void setPosY(float y) {
        pos[1] = y;
    }

    public void setVelocity(float x, float y) {
        velocity[0] = x;
        velocity[1] = y;
    }

    public void setVelocityX(float x) {
        velocity[0] = x;
    }

    public void setVelocityY(float y) {
        velocity[1] = y;
    }

    /** Moves by the velocity over duration ms. */
    public void update(long duration) {
        pos[0] += velocity[0] * duration / 1000f;
        pos[1] += velocity[1] * duration / 1000f;
    }

    public void render(Graphics g) {
        g.translate((int) pos[0], (int) pos[1]);
        onRender(g);
        g.translate(-(int) pos[0], -(int) pos[1]);
    }

    /** Draws the body with its top-left corner at 0, 0. */
    protected void onRender(Graphics g) {
    }
}

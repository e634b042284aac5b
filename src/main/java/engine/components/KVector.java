package engine.components;

/** A point in float coordinates, read as getCoord()[0] (x) and getCoord()[1] (y). */
public class KVector {
    private final float[] coord = new float[2];

    public KVector() {
    }

    public KVector(float x, float y) {
        set(x, y);
    }

    public float[] getCoord() {
        return coord;
    }

    public void set(float x, float y) {
        coord[0] = x;
        coord[1] = y;
    }
}

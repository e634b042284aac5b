package framework.ui;

/** A level's frame clock: the ms since it was last read. */
public class Updator {
    private long last = System.currentTimeMillis();

    /** The ms since the last call (or reset), times scale. */
    public long update(float scale) {
        long now = System.currentTimeMillis();
        long elapsed = (long) ((now - last) * scale);
        last = now;
        return elapsed;
    }

    public void reset() {
        last = System.currentTimeMillis();
    }
}

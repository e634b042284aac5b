package engine.components;

import java.util.Random;

/**
 * Shakes a target around its rest position (baseX, baseY): between startMs and endMs each update
 * puts it a few pixels off in a random direction; at the start and at the end it sits exactly at
 * the rest position.
 */
public class KShake extends KAnimation {
    /** The largest offset on each axis, in pixels. */
    private static final int AMPLITUDE = 3;
    private static final Random random = new Random();

    private final int baseX;
    private final int baseY;

    public KShake(Animatable target, int baseX, int baseY, int startMs, int endMs) {
        super(target, startMs, endMs);
        this.baseX = baseX;
        this.baseY = baseY;
    }

    @Override
    protected void apply(long t) {
        if (t <= startMs || t >= endMs) {
            target.setX(baseX);
            target.setY(baseY);
        } else {
            target.setX(baseX + random.nextInt(2 * AMPLITUDE + 1) - AMPLITUDE);
            target.setY(baseY + random.nextInt(2 * AMPLITUDE + 1) - AMPLITUDE);
        }
    }
}

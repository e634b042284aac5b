package engine.components;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of animations run on the set's own clock: a child's times count from when the set is
 * added. The set ends when its last child does, or with repeat mode 1 starts all its children
 * over at that point, forever.
 */
public class KAnimationSet extends KAnimation {
    /** Repeat mode that restarts the children when they are all done. */
    private static final int REPEAT = 1;

    private final List<KAnimation> children = new ArrayList<KAnimation>();
    private int repeatMode;
    /** The set time the children have been advanced to. */
    private long clock;

    public KAnimationSet() {
        super(null, 0, 0);
    }

    public void add(KAnimation animation) {
        children.add(animation);
        endMs = Math.max(endMs, animation.endMs);
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    protected boolean isEnd(long t) {
        return repeatMode != REPEAT && t >= endMs;
    }

    @Override
    public void reset() {
        super.reset();
        restart();
    }

    private void restart() {
        clock = 0;
        for (KAnimation child : children) {
            child.reset();
        }
    }

    /** Advances the children to set time t; when repeating, time past the end starts a new round. */
    @Override
    protected void apply(long t) {
        for (KAnimation child : children) {
            child.update(t - clock);
        }
        clock = t;
        if (repeatMode == REPEAT && t >= endMs) {
            elapsed = t - endMs;
            restart();
            apply(elapsed);
        }
    }
}

package engine.components;

/**
 * Base of the animations a level runs. Times are ms counted from when the animation is added:
 * before startMs it touches nothing, from startMs it writes its value for the elapsed time, and at
 * endMs it writes the exact end value, fires its end listener once and is finished.
 */
public abstract class KAnimation {
    protected Animatable target;
    protected int startMs;
    protected int endMs;
    protected long elapsed;
    protected boolean finished;
    private AnimationEndListener listener;

    protected KAnimation(Animatable target, int startMs, int endMs) {
        this.target = target;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    /** Writes the value at time t (ms since added, startMs <= t <= endMs) into the target. */
    protected abstract void apply(long t);

    /** Whether the animation has reached its end at time t; by default, its end time. */
    protected boolean isEnd(long t) {
        return t >= endMs;
    }

    /** Writes the start values into the target now, so it shows them while a delayed start waits. */
    public void AdjustAnimationStartParam() {
        apply(startMs);
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        this.listener = listener;
    }

    public boolean isFinished() {
        return finished;
    }

    /** Back to the moment it was added. */
    public void reset() {
        elapsed = 0;
        finished = false;
    }

    /** Advances by dt ms; at the end writes the end value and fires the listener once. */
    public void update(long dt) {
        if (finished) {
            return;
        }
        elapsed += dt;
        if (elapsed < startMs) {
            return;
        }
        if (isEnd(elapsed)) {
            apply(Math.max(endMs, startMs));
            finished = true;
            if (listener != null) {
                listener.onActionEndEvent();
            }
        } else {
            apply(elapsed);
        }
    }
}

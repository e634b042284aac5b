package engine.components;

/**
 * Moves a target's x and y. Also serves as a plain int tweener or timer whose value the caller
 * reads back with getX()/getY(). Three motions:
 * <ul>
 * <li>linear: from (fromX, fromY) at startMs to (toX, toY) at endMs;</li>
 * <li>decelerating: leaves (fromX, fromY) at startMs with the given start speeds and slows down
 * evenly on each axis, stopping exactly at (toX, toY); it ends when both axes have arrived;</li>
 * <li>ballistic: x0 + vx·t + ½·ax·t² (and the same for y), t counted from startMs, until endMs.</li>
 * </ul>
 * Values are rounded to int when written.
 */
public class AnimationTranslate extends KAnimation {
    private static final int LINEAR = 0;
    private static final int DECELERATE = 1;
    private static final int BALLISTIC = 2;

    private final int motion;
    private final int fromX;
    private final int fromY;
    private final int toX;
    private final int toY;
    /** Decelerating: start speeds in px/ms; ballistic: velocity in px/ms. */
    private float speedX;
    private float speedY;
    /** Ballistic: acceleration in px/ms². */
    private float accelX;
    private float accelY;

    /**
     * Linear motion. mode names the easing; 0, linear, is the only one used.
     */
    public AnimationTranslate(Animatable target, byte mode, int fromX, int fromY, int toX, int toY,
            int startMs, int endMs) {
        this(target, fromX, fromY, toX, toY, startMs, endMs);
    }

    /** Linear motion. */
    public AnimationTranslate(Animatable target, int fromX, int fromY, int toX, int toY, int startMs,
            int endMs) {
        super(target, startMs, endMs);
        this.motion = LINEAR;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }

    /**
     * Decelerating motion with start speeds in px/ms (their size; each axis heads for its target).
     * An axis that covers distance d from speed v takes 2·d/v ms, so the end time follows from the
     * speeds. mode is as in the linear form.
     */
    public AnimationTranslate(Animatable target, byte mode, int fromX, int fromY, int toX, int toY,
            float startSpeedX, float startSpeedY, int startMs) {
        super(target, startMs, startMs + (int) Math.ceil(Math.max(
                arrival(toX - fromX, startSpeedX), arrival(toY - fromY, startSpeedY))));
        this.motion = DECELERATE;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
        this.speedX = Math.abs(startSpeedX);
        this.speedY = Math.abs(startSpeedY);
    }

    /** Ballistic motion from (x0, y0) with velocity in px/ms and acceleration in px/ms². */
    public AnimationTranslate(Animatable target, int x0, int y0, float vx, float vy, float ax, float ay,
            int startMs, int endMs) {
        super(target, startMs, endMs);
        this.motion = BALLISTIC;
        this.fromX = x0;
        this.fromY = y0;
        this.toX = x0;
        this.toY = y0;
        this.speedX = vx;
        this.speedY = vy;
        this.accelX = ax;
        this.accelY = ay;
    }

    /** The ms a decelerating axis needs to cover distance from speed; 0 when it need not move. */
    private static double arrival(int distance, float speed) {
        return distance == 0 ? 0 : 2.0 * Math.abs(distance) / Math.abs(speed);
    }

    @Override
    protected void apply(long t) {
        long dt = t - startMs;
        switch (motion) {
        case LINEAR:
            target.setX(linear(fromX, toX, t));
            target.setY(linear(fromY, toY, t));
            break;
        case DECELERATE:
            target.setX(decelerate(fromX, toX, speedX, dt));
            target.setY(decelerate(fromY, toY, speedY, dt));
            break;
        default:
            target.setX((int) Math.round(fromX + speedX * dt + 0.5 * accelX * dt * dt));
            target.setY((int) Math.round(fromY + speedY * dt + 0.5 * accelY * dt * dt));
            break;
        }
    }

    private int linear(int from, int to, long t) {
        if (t >= endMs) {
            return to;
        }
        return (int) Math.round(from + (to - from) * (double) (t - startMs) / (endMs - startMs));
    }

    /**
     * Position after dt ms of an even slowdown from speed to 0 over the distance to the target:
     * d(t) = v·t − v²·t²/(4·|D|), which reaches |D| at t = 2·|D|/v and stays there.
     */
    private static int decelerate(int from, int to, float speed, long dt) {
        int distance = to - from;
        double time = arrival(distance, speed);
        if (dt >= time) {
            return to;
        }
        double covered = speed * dt - (double) speed * speed * dt * dt / (4.0 * Math.abs(distance));
        return (int) Math.round(from + Math.signum(distance) * covered);
    }
}

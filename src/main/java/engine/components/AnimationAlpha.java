package engine.components;

/** Fades a target's alpha linearly from fromAlpha at startMs to toAlpha at endMs. */
public class AnimationAlpha extends KAnimation {
    private final int fromAlpha;
    private final int toAlpha;

    public AnimationAlpha(Animatable target, int fromAlpha, int toAlpha, int startMs, int endMs) {
        super(target, startMs, endMs);
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    protected void apply(long t) {
        if (t >= endMs) {
            target.setAlpha(toAlpha);
        } else {
            target.setAlpha((int) (fromAlpha + (toAlpha - fromAlpha) * (t - startMs) / (endMs - startMs)));
        }
    }
}

package engine.components;

/** Told once when an animation reaches its end, inside update() on the level's thread. */
public interface AnimationEndListener {
    void onActionEndEvent();
}

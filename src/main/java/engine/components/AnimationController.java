package engine.components;

import java.util.ArrayList;
import java.util.List;

/**
 * A level's running animations. Thread-safe: touches add from the UI thread while the level's
 * thread updates, and end listeners add new animations during update.
 */
public class AnimationController {
    private final List<KAnimation> running = new ArrayList<KAnimation>();
    private final List<KAnimation> added = new ArrayList<KAnimation>();

    public synchronized void add(KAnimation animation) {
        added.add(animation);
    }

    /** Drops every animation without firing its listener. */
    public synchronized void clear() {
        running.clear();
        added.clear();
    }

    /** Whether any animation, including one just added, has not finished. */
    public synchronized boolean haveAnim() {
        return !running.isEmpty() || !added.isEmpty();
    }

    /** Animations run from when they are added; starting needs nothing more. */
    public void start() {
    }

    /** Advances every animation in the order added; later ones win on a shared target. */
    public void update(long dt) {
        KAnimation[] now;
        synchronized (this) {
            running.addAll(added);
            added.clear();
            now = running.toArray(new KAnimation[running.size()]);
        }
        for (KAnimation animation : now) {
            animation.update(dt);
        }
        synchronized (this) {
            for (KAnimation animation : now) {
                if (animation.isFinished()) {
                    running.remove(animation);
                }
            }
        }
    }
}

package engine.decoder;

import com.lorreRix.ThreeKTD.LMain;

import framework.ui.Graphics;
import framework.ui.Level;

/**
 * Plays an animation of LMain's second table (LMain.animationsEx): each of its strips holds
 * ACTIONS actions (0 standing, 1 moving) of FRAMES frames, WIDTH by HEIGHT, one after the other.
 * The player shows one action of one strip, a frame every FRAME_MS, over and over; each time the
 * action comes round to its first frame again it tells its listener.
 */
public class AnimationExPlayer {
    public static final int ACTIONS = 2;
    public static final int FRAMES = 4;
    public static final int WIDTH = 40;
    public static final int HEIGHT = 40;
    public static final int FRAME_MS = 100;

    /** Told when the played action has shown all its frames once. */
    public interface Listener {
        void OnActionAccomplish(AnimationExPlayer player, int oldAction);
    }

    private int source;
    private int action;
    private int frame;
    private long time;
    private Listener listener;

    /** The frame rectangles {w, h, x, y} of a strip of the second table. */
    public static short[][] frameTable() {
        short[][] frames = new short[ACTIONS * FRAMES][];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new short[] {WIDTH, HEIGHT, (short) (i * WIDTH), 0};
        }
        return frames;
    }

    /** Plays action of strip source from its first frame. */
    public void setAnimSource(int source, int action) {
        this.source = source;
        this.action = action;
        frame = 0;
        time = 0;
    }

    /** Switches to another action of the same strip; the same action goes on undisturbed. */
    public void setAction(int action) {
        if (action != this.action) {
            setAnimSource(source, action);
        }
    }

    public int getAction() {
        return action;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Draws the current frame with its bottom centre at x, y. */
    public void play(Graphics g, int x, int y) {
        LMain.animationsEx[source].paint(g, action * FRAMES + frame, x, y, 0, Level.BOTTOM | Level.HCENTER);
    }

    public void update(long ms) {
        time += ms;
        while (time >= FRAME_MS) {
            time -= FRAME_MS;
            frame = (frame + 1) % FRAMES;
            if (frame == 0 && listener != null) {
                listener.OnActionAccomplish(this, action);
            }
        }
    }
}

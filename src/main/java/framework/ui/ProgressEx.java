package framework.ui;

/**
 * The loading display. While the game thread loads, start() repaints from a thread of its own until
 * end(); the renderer draws each frame.
 */
public class ProgressEx extends Thread {
    /** Draws a loading frame. */
    public interface Renderer {
        void paint(Graphics g, ProgressEx progress);
    }

    private final Level owner;
    private final Renderer renderer;
    private volatile boolean running = true;
    /** Frames painted so far; renderers animate by it. */
    public volatile int frame;

    public ProgressEx(Level owner, int frame, Renderer renderer) {
        super("progress");
        this.owner = owner;
        this.frame = frame;
        this.renderer = renderer;
    }

    /** No display other than the renderer is used. */
    public void setDisplay(Object title, Object message) {
    }

    @Override
    public void run() {
        while (running) {
            owner.sync(40);
            frame++;
        }
    }

    /** Stops repainting and waits until the thread has ended. */
    public void end() {
        running = false;
        try {
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void paint(Graphics g) {
        renderer.paint(g, this);
    }
}

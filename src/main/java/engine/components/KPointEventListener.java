package engine.components;

/**
 * Told of a touch on a KButton, at the touch point in screen units. The buttons' code gives each
 * listener a 0 or a 1 and registers the 0s first; a button runs all its listeners for an event in
 * the order they were added, whichever number they carry.
 */
public abstract class KPointEventListener {
    public final int type;

    public KPointEventListener(int type) {
        this.type = type;
    }

    public abstract void ActionEvent(int x, int y);
}

/*
 * Checks two base rules of Level. First, perform runs a chain of levels, each returned level
 * running next until null. A nested perform returns to its caller with Level.active and
 * Level.action restored. Second, Animation.paint places a frame by anchor and by a parent object's
 * offset and alpha. Step logs what it sees, and Recorder is a Canvas that keeps each drawBitmap's
 * top-left corner and paint alpha; AnimationTest uses it too.
 */
package framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import engine.components.AnimatableObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** The rules the screens rest on: the perform chain, and where Animation.paint puts a frame. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    /** A level that records what it saw when it ran and returns the next one. */
    static class Step extends Level {
        final List<String> log;
        final String name;
        final Level next;
        final Level nested;

        Step(List<String> log, String name, Level next, Level nested) {
            this.log = log;
            this.name = name;
            this.next = next;
            this.nested = nested;
        }

        @Override
        protected Level perform() throws Exception {
            // Logs whether this level is active and the pending action on entry, before this
            // level's own keyPressed.
            log.add(name + " active=" + (active == this) + " action=" + action);
            // A key is pressed on every run, so the log shows action back at 0 for each level that
            // starts afterwards.
            keyPressed(24, 4);
            if (nested != null) {
                // Runs the nested level from inside this one; afterwards this level must again be
                // active with action 0.
                perform(nested);
                log.add(name + " back active=" + (active == this) + " action=" + action);
            }
            return next;
        }

        @Override
        protected void paint(Graphics g) {
        }
    }

    @Test
    public void performRunsTheChainNestedAndRestoresTheCaller() throws Exception {
        List<String> log = new ArrayList<String>();
        Level last = new Step(log, "c", null, null);
        Level sub = new Step(log, "sub", null, null);
        Level first = new Step(log, "a", new Step(log, "b", last, null), sub);
        Level.active = null;
        // Expected order is a, then its nested sub, then a again, then a's next b, then b's next
        // c. The null returned by c ends the chain, leaving no active level and action 0.
        Level.perform(first);
        assertEquals("[a active=true action=0, sub active=true action=0, a back active=true action=0,"
                + " b active=true action=0, c active=true action=0]", log.toString());
        assertNull(Level.active);
        assertEquals(0, Level.action);
    }

    /** Records where frames land and with what alpha. */
    public static class Recorder extends Canvas {
        public final List<String> drawn = new ArrayList<String>();

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            drawn.add(dst.left + "," + dst.top + " a" + paint.getAlpha());
        }
    }

    @Test
    public void paintPlacesTheFrameByAnchorAndParent() {
        Level.application = Robolectric.setupActivity(android.app.Activity.class);
        Animation a = new Animation("country_Bg", new short[][] {{40, 20, 0, 0}});
        Recorder c = new Recorder();
        Graphics g = new Graphics();
        g.setCanvas(c);
        g.setAlpha(200);
        // The frame is 40x20 at (100, 100). The default anchor is the top-left corner, giving
        // (100, 100). Centred gives (100 − 20, 100 − 10) = (80, 90), and bottom-right gives (60,
        // 80). With the parent it is (110, 105), drawn with the parent's alpha 64 rather than the
        // Graphics alpha 200.
        a.paint(g, 0, 100, 100);
        a.paint(g, 0, 100, 100, 0, Level.HCENTER | Level.VCENTER);
        a.paint(g, 0, 100, 100, 0, Level.BOTTOM | Level.RIGHT);
        AnimatableObject parent = new AnimatableObject();
        parent.setX(10);
        parent.setY(5);
        parent.setAlpha(64);
        a.paint(g, parent, 0, 100, 100, 0, Level.TOP | Level.LEFT);
        assertEquals("[100,100 a200, 80,90 a200, 60,80 a200, 110,105 a64]", c.drawn.toString());
        // No paint may leave its alpha on the Graphics.
        assertEquals(200, g.getAlpha());
    }
}

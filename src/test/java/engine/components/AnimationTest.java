/*
 * Pins down the timing rules of AnimationController. The tests drive update with explicit
 * millisecond steps. Nothing is written before an animation's start, and the end value lands
 * exactly even when a frame overshoots. An end listener fires once, inside the update that crosses
 * the end, and an animation added from a listener counts its times from when it is added. It also
 * covers the ballistic and speed forms of AnimationTranslate, a repeating KAnimationSet, and how
 * AnimatableObject.render combines a parent's offset and alpha.
 */
package engine.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.lorreRix.ThreeKTD.LMain;

import framework.ui.Animation;
import framework.ui.Graphics;
import framework.ui.LevelTest;
import framework.ui.Level;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The animation rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
    /** Runs the controller in 40 ms frames, as the levels do, for ms. */
    private static void frames(AnimationController c, int ms) {
        // Steps in whole 40 ms frames, so a duration that is not a multiple of 40 rounds up:
        // frames(c, 1010) runs 26 updates, 1040 ms in all.
        for (int t = 0; t < ms; t += 40) {
            c.update(40);
        }
    }

    private static AnimationController running(KAnimation a) {
        AnimationController c = new AnimationController();
        c.add(a);
        return c;
    }

    // Timing

    @Test
    public void nothingIsWrittenBeforeTheStartTime() {
        AnimatableObject o = new AnimatableObject();
        o.setAlpha(77);
        AnimationController c = running(new AnimationAlpha(o, 0, 255, 275, 550));
        // 274 ms is one short of the 275 ms start, so the alpha set above must still stand; the
        // next millisecond reaches the start and writes the from value 0.
        c.update(274);
        assertEquals(77, o.getAlpha());
        c.update(1);
        assertEquals(0, o.getAlpha());
    }

    @Test
    public void theEndValueIsExactWhenFramesOvershootTheEnd() {
        AnimatableObject o = new AnimatableObject();
        AnimationController c = new AnimationController();
        c.add(new AnimationAlpha(o, 0, 255, 0, 1010));
        c.add(new AnimationTranslate(o, (byte) 0, 0, 3, 7, 100, 0, 333));
        // The translate ends at 333 ms, long before the last frame, and the fade ends at 1010
        // while the frames reach 1040; both must still land exactly on their end values.
        frames(c, 1010);
        assertEquals(255, o.getAlpha());
        assertEquals(7, o.getX());
        assertEquals(100, o.getY());
    }

    @Test
    public void theEndListenerFiresOnceInsideUpdate() {
        final int[] fired = new int[1];
        AnimationController c = new AnimationController();
        AnimationAlpha fade = new AnimationAlpha(new AnimatableObject(), 255, 0, 0, 100);
        c.add(fade);
        fade.setAnimationEndListener(new AnimationEndListener() {
            public void onActionEndEvent() {
                fired[0]++;
            }
        });
        // At 99 of 100 ms the fade has not ended, so there is no call; the update that reaches 100
        // fires the listener, and 400 ms more must not fire it again.
        c.update(99);
        assertEquals(0, fired[0]);
        c.update(1);
        assertEquals(1, fired[0]);
        frames(c, 400);
        assertEquals(1, fired[0]);
    }

    @Test
    public void anAnimationAddedByAListenerRunsFromWhenItIsAdded() {
        final AnimatableObject o = new AnimatableObject();
        final AnimationController c = new AnimationController();
        AnimationAlpha in = new AnimationAlpha(o, 0, 255, 0, 100);
        c.add(in);
        in.setAnimationEndListener(new AnimationEndListener() {
            public void onActionEndEvent() {
                c.add(new AnimationAlpha(o, 255, 0, 50, 150));
            }
        });
        // At 120 ms the fade-in has ended and its listener has added the fade-out. The extra 20 ms
        // of this update do not count toward the new animation. After 49 more ms it is still short
        // of its 50 ms start, so alpha stays 255. After 101 more, 150 ms in all, it has ended at 0
        // and nothing is left.
        c.update(120);
        assertEquals(255, o.getAlpha());
        assertTrue(c.haveAnim());
        c.update(49);
        assertEquals(255, o.getAlpha());
        c.update(101);
        assertEquals(0, o.getAlpha());
        assertFalse(c.haveAnim());
    }

    @Test
    public void haveAnimCountsAnAnimationAddedButNotYetUpdated() {
        AnimationController c = new AnimationController();
        assertFalse(c.haveAnim());
        c.add(new AnimationAlpha(new AnimatableObject(), 0, 255, 0, 100));
        // An animation counts from add, before any update; only the update that takes it past its
        // 100 ms end turns haveAnim false.
        assertTrue(c.haveAnim());
        c.update(60);
        assertTrue(c.haveAnim());
        c.update(60);
        assertFalse(c.haveAnim());
    }

    // Ballistic and speed forms

    @Test
    public void theBallisticFormStartsAtItsOriginAndEndsOnTheParabola() {
        AnimatableObject o = new AnimatableObject();
        // Starts at (100, 200) with velocity (0.01, -0.06) px/ms and acceleration (0,
        // 0.0001088889) px/ms², running from 50 to 850 ms, 800 ms in all.
        AnimationTranslate shot = new AnimationTranslate(o, 100, 200, 0.01f, -0.06f, 0, 0.0001088889f, 50, 850);
        // Writes the origin at once, before any update has run.
        shot.AdjustAnimationStartParam();
        assertEquals(100, o.getX());
        assertEquals(200, o.getY());
        AnimationController c = running(shot);
        frames(c, 880);
        // t = 800 ms: x = 100 + 0.01·800 = 108, y = 200 − 0.06·800 + ½·0.0001088889·800² ≈ 186.8.
        assertTrue(shot.isFinished());
        assertEquals(108, o.getX());
        // 186.8 must come out as 187, not be cut to 186.
        assertEquals(187, o.getY());
    }

    @Test
    public void theSpeedFormSlowsDownAndStopsExactlyOnTheTarget() {
        // LAchievement's slide-in: from (50, -100) to (50, 0) starting at 1 px/ms, no end time.
        AnimatableObject o = new AnimatableObject();
        AnimationTranslate slide = new AnimationTranslate(o, (byte) 0, 50, -100, 50, 0, 0f, 1.0f, 0);
        slide.AdjustAnimationStartParam();
        assertEquals(-100, o.getY());
        AnimationController c = running(slide);
        int last = -100;
        // MAX_VALUE lets the first step be any size.
        int lastStep = Integer.MAX_VALUE;
        // Each 20 ms step may only keep or shrink the distance moved, and y may never pass 0. The
        // object therefore slows monotonically into the target, and the loop runs until the
        // animation reports itself finished.
        while (!slide.isFinished()) {
            c.update(20);
            int step = o.getY() - last;
            assertTrue("never backwards or faster: " + step, step >= 0 && step <= lastStep);
            assertTrue("never past the target", o.getY() <= 0);
            last = o.getY();
            lastStep = step;
        }
        assertEquals(0, o.getY());
        assertEquals(50, o.getX());
    }

    // KAnimationSet

    @Test
    public void aRepeatingSetRestartsItsChildrenForever() {
        // LMenu's "tap to start": out over 0..1000, in over 1000..2000, repeat mode 1.
        AnimatableObject o = new AnimatableObject();
        KAnimationSet blink = new KAnimationSet();
        blink.add(new AnimationAlpha(o, 255, 0, 0, 1000));
        blink.add(new AnimationAlpha(o, 0, 255, 1000, 2000));
        blink.setRepeatMode(1);
        AnimationController c = running(blink);
        // After 1000 ms the fade-out has ended at 0; after 2000 ms the fade-in has ended at 255.
        frames(c, 1000);
        assertEquals(0, o.getAlpha());
        frames(c, 1000);
        assertEquals(255, o.getAlpha());
        // 480 ms into the second cycle the fade-out is part way, so alpha lies strictly between
        // its ends.
        frames(c, 480);
        int quarter = o.getAlpha();
        assertTrue(quarter > 0 && quarter < 255);
        // Three whole 2000 ms cycles later the set is at the same phase, so the alpha must match
        // and the set must still be running.
        frames(c, 2000 * 3);
        assertEquals(quarter, o.getAlpha());
        assertTrue(c.haveAnim());
    }

    // AnimatableObject

    @Test
    public void aParentOffsetsTheObjectAndScalesItsAlpha() {
        // An activity is installed as Level.application before the Animation is created by
        // resource name. Slot 0 is cleared in finally so later tests do not see it.
        Level.application = Robolectric.setupActivity(android.app.Activity.class);
        LMain.animations[0] = new Animation("country_Bg", new short[][] {{40, 20, 0, 0}});
        try {
            LevelTest.Recorder canvas = new LevelTest.Recorder();
            Graphics g = new Graphics();
            g.setCanvas(canvas);
            g.setAlpha(200);
            AnimatableObject o = new AnimatableObject(0, 0);
            o.setX(3);
            o.setY(4);
            o.setAlpha(128);
            AnimatableObject parent = new AnimatableObject();
            parent.setX(10);
            parent.setY(5);
            parent.setAlpha(128);
            o.render(g, parent);
            // The positions add: (3 + 10, 4 + 5) = (13, 9). The alphas multiply as fractions of
            // 255: 128 · 128 / 255 ≈ 64. The frame uses 64 rather than the Graphics alpha 200, and
            // the Graphics is back at 200 after render.
            assertEquals("[13,9 a64]", canvas.drawn.toString());
            assertEquals(200, g.getAlpha());
        } finally {
            LMain.animations[0] = null;
        }
    }
}

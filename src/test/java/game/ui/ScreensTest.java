/*
 * Tests each screen that stands alone by running it through Play, as the program runs it. Before
 * each test Play.setUp gives a fresh save, fresh sounds and no loaded images. Each test launches a
 * screen with Play.run, waits for it to fade in, and feeds taps, swipes or the back key from the
 * test thread. Play.ended turns true once the chain passes the screen and reaches Play's closing
 * level. Tap points are built from ConstAnimation.matrix_list sizes and each screen's coordinate
 * tables. Checks read public fields, private fields through Play.field, and the save read back by
 * a new DataManager.
 */
package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.lorreRix.ThreeKTD.LMain;
import com.openfeint.api.resource.Achievement;

import framework.ui.Animation;
import framework.ui.Level;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens that stand alone, run as the program runs them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() {
        // Runs before every test, so no test sees a language, achievement page or loaded image
        // left by another.
        Play.setUp();
    }

    /**
     * The first entry's two values serve below as width [0] and height [1]; half of each added to
     * a box's corner gives its centre.
     */
    private static short[] size(int anim) {
        return ConstAnimation.matrix_list[anim][0][0];
    }

    /**
     * Unboxes a private int of the gallery; a missing field becomes an IllegalStateException from
     * Play.field.
     */
    private static int index(LAchievement gallery, String name) {
        return (Integer) Play.field(gallery, name);
    }

    /** Picks the language of the box at levelLanguage_coord[row] and waits until the screen ends. */
    private static void pickLanguage(int row) throws Exception {
        Play.run(new LLanguage());
        // The 1200 ms pause lets the screen fade in before it takes input.
        Play.pause(1200);
        int[] box = Const.levelLanguage_coord[row];
        Play.tap(box[0] + size(194)[0] / 2, box[1] + size(194)[1] / 2);
        assertTrue(Play.await(() -> Play.ended, 4000));
    }

    @Test
    public void aLanguageChoicePersistsAndReloadsTheArt() throws Exception {
        // Loads the art first so that the language choice has something to reload.
        LMain.loadAnimation(115);
        pickLanguage(0);
        // Row 0 stores language index 2; the second check rereads the save, so the choice must
        // have been written, not only held in memory.
        assertEquals(2, DataManager.instance.getLanIndex());
        assertEquals(2, new DataManager(Play.activity).getLanIndex());
        assertEquals(ConstAnimation.res_list[115][2], LMain.animations[115].name);

        // Picking the same language again must keep the same Animation object, so nothing is
        // reloaded when the language does not change.
        Animation english = LMain.animations[115];
        pickLanguage(0);
        assertSame(english, LMain.animations[115]);
    }

    @Test
    public void aDifficultyIsChosenAndBackLeavesNone() throws Exception {
        LDifficultyChoose choose = new LDifficultyChoose();
        Play.run(choose);
        Play.pause(1200);
        // A tap at (82, 160) leaves loggedMouseFocus at 1; leaving with back leaves it at -1.
        Play.tap(82, 160);
        assertTrue(Play.await(() -> Play.ended, 4000));
        assertEquals(1, choose.loggedMouseFocus);

        LDifficultyChoose cancel = new LDifficultyChoose();
        Play.run(cancel);
        Play.pause(1200);
        Play.back();
        assertTrue(Play.await(() -> Play.ended, 4000));
        assertEquals(-1, cancel.loggedMouseFocus);
    }

    @Test
    public void theLessonShowsTwoPages() throws Exception {
        LLesson lesson = new LLesson();
        Play.run(lesson);
        Play.pause(1200);
        // The first tap drops the first page, so its field becomes null, and within 1500 ms the
        // second page is fully opaque. Only the second tap ends the screen.
        Play.tap(240, 160);
        Play.pause(1500);
        assertFalse(Play.ended);
        assertEquals(null, Play.field(lesson, "firstPage"));
        assertEquals(255, ((engine.components.Animatable) Play.field(lesson, "secondPage")).getAlpha());
        Play.tap(240, 160);
        assertTrue(Play.await(() -> Play.ended, 4000));
    }

    @Test
    public void theIntroChainEndsWithItsMarketLink() throws Exception {
        Play.run(new LOfficialIntro1());
        Play.pause(1200);
        // The button's centre lies 30 px plus half its width left of the 480 px right edge, and
        // half its height below y 240.
        Play.tap(480 - 30 - size(270)[0] / 2, 240 + size(270)[1] / 2);
        assertTrue(Play.await(() -> Level.active instanceof LOfficialIntro2, 4000));
        Play.pause(1200);
        Play.tap(240, 300);
        Play.pause(300);
        // Takes the intent the screen started and checks its market URI; the screen itself must
        // stay open.
        Intent market = shadowOf(Play.activity).getNextStartedActivity();
        assertEquals("market://search?q=pname:com.example.towerdefense", market.getDataString());
        assertFalse(Play.ended);
        // a tap right of the drawn close button leaves the screen open
        Play.tap(size(278)[0] + 40, size(278)[1] / 2);
        Play.pause(300);
        assertFalse(((LOfficialIntro2) Level.active).levelExit);
        // The centre of the close art, drawn at the top-left corner, ends the screen.
        Play.tap(size(278)[0] / 2, size(278)[1] / 2);
        assertTrue(Play.await(() -> Play.ended, 4000));
    }

    @Test
    public void achievementsPageBySwipeAndOpenADescription() throws Exception {
        LAchievement gallery = new LAchievement(0);
        Play.run(gallery);
        Play.pause(1200);
        // The corner of the first box in the s_frameCoord table; tapping its centre opens that
        // box's description.
        int[] rigid = ((int[][]) Play.field(gallery, "s_frameCoord"))[0];
        Play.tap(rigid[0] + size(236)[0] / 2, rigid[1] + size(236)[1] / 2);
        assertTrue(Play.await(() -> index(gallery, "descStoreIndex") == LAchievement.focus_rigid, 2000));
        // a swipe from empty ground while the description still slides in turns the page
        Play.touch(MotionEvent.ACTION_DOWN, 240, 160);
        Play.touch(MotionEvent.ACTION_MOVE, 180, 160);
        // The page turns on the 60 px leftward move alone, before the finger is lifted.
        assertTrue(Play.await(() -> gallery.pageIndex == 1, 2000));
        Play.touch(MotionEvent.ACTION_UP, 180, 160);
        // and the old page's description does not slide out over the new page
        assertFalse(Play.await(() -> index(gallery, "descRenderIndex") == LAchievement.focus_rigid, 1500));
        // The first box of the next page comes from w_frameCoord.
        int[] xiapi = ((int[][]) Play.field(gallery, "w_frameCoord"))[0];
        Play.tap(xiapi[0] + size(52)[0] / 2, xiapi[1] + size(52)[1] / 2);
        assertTrue(Play.await(() -> index(gallery, "descStoreIndex") == LAchievement.focus_xiapi, 2000));
        assertEquals(LAchievement.focus_xiapi, index(gallery, "descStoreIndex"));
        Play.back();
        assertTrue(Play.await(() -> Play.ended, 4000));
        // Leaving through back saves the page on screen, 1, as cur_achievement_page.
        assertEquals(1, new DataManager(Play.activity).cur_achievement_page);
    }

    @Test
    public void anUnlockReachesOpenFeint() {
        // Clears every step and records that state first, so the unlock is caused by filling row 3
        // alone.
        for (boolean[] row : LAchievement.shu_archivement_steps) {
            Arrays.fill(row, false);
        }
        LAchievement.updateAchievement();
        Arrays.fill(LAchievement.shu_archivement_steps[3], true);
        LAchievement.updateAchievementAndRegister(0, 1);
        // Achievement.unlocked is static and nothing here clears it, so this check only shows that
        // the id is present after the call.
        assertTrue(Achievement.unlocked.contains("729272"));
    }
}

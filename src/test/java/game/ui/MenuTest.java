/*
 * Plays the real game under Robolectric through the Play helper, as a player reaches each menu
 * job. start writes a prepared save, launches Belrafen and taps past the title to the menu's
 * choose state. choose taps a menu row, reach waits for a level type and its fade-in, and
 * leaveBattle unwinds a battle's screens before quitting. end hands the activity to Play.end after
 * every test.
 */
package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.lorreRix.ThreeKTD.Belrafen;
import com.lorreRix.ThreeKTD.IGB_Play;
import com.lorreRix.ThreeKTD.LGame;
import com.lorreRix.ThreeKTD.LMain;
import com.lorreRix.ThreeKTD.SoundManager;
import com.openfeint.api.ui.Dashboard;

import framework.ui.Level;

import game.data.DataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Each job of the main menu as a player reaches it: the program started through Belrafen (splash,
 * title, tap to start), the menu's rows tapped, Back pressed, as GameCanvas delivers them.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /** LMenu.game_state: tap to start, and the menu taking a choice. */
    private static final int TITLE = 1;
    private static final int CHOOSE = 7;
    /** Menu rows. */
    private static final int START = 0, CONTINUE = 1, ACHIEVEMENTS = 4, SETTINGS = 5, HELP = 6, MORE = 7;

    /**
     * Set by start; end passes it to Play.end after each test.
     */
    private Belrafen belrafen;

    /** Saves what save sets, starts the program and taps through the title to the menu. */
    private void start(Consumer<DataManager> save) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        DataManager data = new DataManager(RuntimeEnvironment.getApplication());
        save.accept(data);
        // The save is written before the activity is built, so startup loads it the way it would
        // load a returning player's data.
        data.saveGameConfigData();
        belrafen = Robolectric.buildActivity(Belrafen.class).setup().get();
        assertTrue(Play.await(() -> Play.menuState() == TITLE, 15000));
        Play.tap(240, 160);
        assertTrue(Play.await(() -> Play.menuState() == CHOOSE, 5000));
    }

    /** Taps a row of the menu. */
    private static void choose(int row) throws Exception {
        Play.menu();
        // Rows are 32 px apart from y 32, so START is tapped at y 32 and MORE at y 256.
        Play.tap(240, 32 + 32 * row);
    }

    /** Waits until a level of the type is on screen and past its fade-in. */
    private static <T extends Level> T reach(Class<T> type) throws Exception {
        assertTrue(type.getSimpleName(), Play.await(() -> type.isInstance(Level.active), 10000));
        Play.pause(1200);
        return type.cast(Level.active);
    }

    /** Taps and gives the screen's loop time to act before the next press replaces the focus. */
    private static void press(int x, int y) throws Exception {
        Play.tap(x, y);
        Play.pause(500);
    }

    /** Ends the battle as its quit does, then leaves the campaign and country screens it returns to. */
    private void leaveBattle() throws Exception {
        // The battle is ended by setting levelExit, and the screens it returns to are then backed
        // out of before quitting.
        LGame.instance.levelExit = true;
        reach(LCampaign.class);
        Play.back();
        reach(LCcountry.class);
        Play.back();
        Play.quit(belrafen);
    }

    /** A saved, unfinished campaign battle of level 2 that Continue resumes. */
    private static void savedBattle(DataManager data) {
        data.joincountry = true;
        data.gameSaved = true;
        data.cache_map_level = 2;
        // The tests that continue this save assert LGame level 2 and heroType 1.
        data.cache_using_Hero = 1;
    }

    @After
    public void end() throws Exception {
        Play.end(belrafen);
    }

    @Test
    public void theTitleOpensTheMenuWhereContinueWithoutASaveDoesNothingAndBackQuits() throws Exception {
        start(data -> { });
        // With no saved game, Continue must leave the menu active and still in its choose state
        // 800 ms later.
        choose(CONTINUE);
        Play.pause(800);
        assertSame(LMenu.instance, Level.active);
        assertEquals(CHOOSE, Play.menuState());
        Play.quit(belrafen);
    }

    @Test
    public void startLeadsThroughCountryCampaignAndComicIntoTheBattle() throws Exception {
        start(data -> {
            // The full game is bought and shu campaign 0 is passed at difficulty 2, so campaign 1
            // is the newest.
            data.isBuyGames = true;
            data.shu_passed_difficulties[0] = 2;
        });
        choose(START);
        reach(LCcountry.class);
        // The row at y 96 is the country asserted below as index 0.
        Play.tap(240, 96);
        reach(LCampaign.class);
        assertTrue(DataManager.instance.joincountry);
        assertEquals(0, DataManager.instance.getCountryIndex());

        // campaign 0 is passed: its free mode opens the hero choice
        press(408, 202);
        assertTrue(Play.await(() -> !LCampaign.isCampaignMode(), 2000));
        // In free mode the start tap at (360, 264) opens LBag with LMenu.isCanStartGame set.
        Play.tap(360, 264);
        reach(LBag.class);
        assertTrue(LMenu.isCanStartGame);
        Play.back();
        reach(LCampaign.class);

        // campaign 1 is the newest: campaign mode only; campaign 2 is closed
        press(90, 171);
        assertTrue(Play.await(() -> LCampaign.currentCampaign == 1 && LCampaign.isCampaignMode(), 2000));
        press(408, 202);
        // The mode tap and the tap on closed campaign 2 must both be ignored.
        press(90, 211);
        assertTrue(LCampaign.isCampaignMode());
        assertEquals(1, LCampaign.currentCampaign);

        Play.tap(360, 264);
        reach(LDifficultyChoose.class);
        Play.tap(400, 160);
        reach(LCaricature.class);
        Play.tap(420, 285);
        assertTrue(Play.await(() -> Level.active instanceof LGame, 10000));
        // The battle must run campaign 1 with hero 1, at the difficulty chosen at (400, 160),
        // which reads back as 3.
        assertEquals(1, LGame.instance.level);
        assertEquals(1, LGame.instance.heroType);
        assertEquals(3, LDifficultyChoose.game_difficulty);
        leaveBattle();
    }

    @Test
    public void aRaisedDifficultySwingsInFromTheOneBefore() throws Exception {
        start(data -> {
            data.joincountry = true;
            // Campaign 0's difficulty moved from 1 to 2 with its change flag set, which the
            // campaign screen shows as a swing.
            data.shu_passed_difficulties_pre[0] = 1;
            data.shu_passed_difficulties[0] = 2;
            data.shu_difficulty_changes[0] = true;
        });
        choose(START);
        assertTrue(Play.await(() -> Level.active instanceof LCampaign, 10000));
        LCampaign campaign = (LCampaign) Level.active;
        // the rabbit's frame, each time it is seen while it swings (game_state 2): 1, then 2
        List<Object> shown = new ArrayList<>();
        // While game_state is 2, each poll reads renderDifficulty by reflection. The wait ends
        // once the swing is over and at least one sample has been taken.
        assertTrue(Play.await(() -> {
            boolean swinging = (Integer) Play.field(campaign, "game_state") == 2;
            if (swinging) {
                shown.add(Play.field(campaign, "renderDifficulty"));
            }
            return !swinging && !shown.isEmpty();
        }, 10000));
        // The swing must never show frame 0.
        assertFalse(shown.toString(), shown.contains(0));
        Play.back();
        reach(LCcountry.class);
        Play.back();
        Play.quit(belrafen);
    }

    @Test
    public void theFreeVersionLocksWeiWuAndTheLegendPageWhoseBuyOpensTheStore() throws Exception {
        start(data -> { });
        choose(START);
        LCcountry country = reach(LCcountry.class);
        // Both locked country rows must leave the country screen up and joincountry false.
        press(240, 156);
        press(240, 216);
        assertSame(country, Level.active);
        assertFalse(DataManager.instance.joincountry);
        Play.tap(240, 96);
        reach(LCampaign.class);

        Play.drag(100, 250, 100, 150);
        assertTrue(Play.await(() -> LCampaign.move_y == -200, 5000));
        // On the scrolled page, the selection at (90, 131) followed by the start tap must leave
        // the campaign screen up with campaign 0 still current; on this page (408, 202) opens
        // LStore.
        press(90, 131);
        press(360, 264);
        assertTrue(Level.active instanceof LCampaign);
        assertEquals(0, LCampaign.currentCampaign);

        Play.tap(408, 202);
        reach(LStore.class);
        Play.back();
        reach(LCampaign.class);
        Play.back();
        reach(LCcountry.class);
        Play.back();
        Play.quit(belrafen);
    }

    @Test
    public void backInTheNewGameDialogKeepsTheSaveThatContinueResumes() throws Exception {
        start(MenuTest::savedBattle);
        choose(START);
        // The new-game dialog is a level class nested in LMenu, so it is matched by its enclosing
        // class.
        assertTrue(Play.await(() -> Level.active.getClass().getEnclosingClass() == LMenu.class, 5000));
        Play.pause(500);
        Play.back();
        assertTrue(Play.await(() -> Level.active == LMenu.instance, 5000));
        assertTrue(DataManager.instance.gameSaved);

        choose(CONTINUE);
        assertTrue(Play.await(() -> Level.active instanceof LGame, 10000));
        assertEquals(2, LGame.instance.level);
        assertEquals(1, LGame.instance.heroType);
        leaveBattle();
    }

    @Test
    public void backFromTheCountryScreenThatABattleWithNoCountryLeadsToShowsTheMenu() throws Exception {
        start(data -> {
            savedBattle(data);
            // With no country joined, ending the battle leads to the country screen, and Back
            // there must land on the menu.
            data.joincountry = false;
        });
        choose(CONTINUE);
        reach(LGame.class);
        LGame.instance.levelExit = true;
        reach(LCcountry.class);
        Play.back();
        Play.menu();
        Play.pause(1000);
        assertSame(LMenu.instance, Level.active);
        Play.quit(belrafen);
    }

    /** Presses at x, moves steps times by dx, releases: a volume drag in LSetting's band. */
    private static void slide(int x, int dx, int steps) throws Exception {
        // Each move is 50 ms after the last, so the screen's loop sees every step.
        Play.touch(MotionEvent.ACTION_DOWN, x, 200);
        for (int i = 1; i <= steps; i++) {
            Play.pause(50);
            Play.touch(MotionEvent.ACTION_MOVE, x + dx * i, 200);
        }
        Play.touch(MotionEvent.ACTION_UP, x + dx * steps, 200);
        Play.pause(100);
    }

    @Test
    public void settingVolumesByDragStopsAtTheirEndsAndTheLanguageScreenOpensFromThere() throws Exception {
        start(data -> { });
        choose(SETTINGS);
        reach(LSetting.class);
        Play.tap(240, 60);
        assertTrue(Play.await(() -> !DataManager.instance.firstTimeShowSetting, 3000));

        SoundManager sound = SoundManager.instance;
        // A first run has music 3 and effects 1. Music would be 3 + 4 = 7 and effects 1 − 2 = −1.
        // The asserts show them held at 6 and 0.
        assertEquals(3, sound.getMusicVolumn());
        slide(10, 50, 4); // west half, right: music up by 4, past 6
        assertEquals(6, sound.getMusicVolumn());
        assertEquals(1, sound.getSfxVolumn());
        slide(250, 50, 2); // east half, right: sound effects down by 2, past 0
        assertEquals(0, sound.getSfxVolumn());
        assertEquals(6, sound.getMusicVolumn());

        Play.tap(240, 140);
        reach(LLanguage.class);
        Play.back();
        reach(LSetting.class);
        Play.back();
        Play.quit(belrafen);
        // Once the game has quit, the game_data preferences must hold the dragged values.
        SharedPreferences saved = belrafen.getSharedPreferences("game_data", 0);
        assertEquals(6, saved.getInt("musicVolume", -1));
        assertEquals(0, saved.getInt("sfxVolume", -1));
    }

    @Test
    public void achievementsOnTheSavedPageHelpAndOpenFeintOpenFromTheMenu() throws Exception {
        start(data -> data.cur_achievement_page = 1);
        choose(ACHIEVEMENTS);
        // The saved cur_achievement_page 1 must become the screen's pageIndex.
        assertEquals(1, reach(LAchievement.class).pageIndex);
        Play.back();
        choose(HELP);
        reach(LDescription.class);
        Play.back();

        // The tap at (19, 301) on the menu must raise Dashboard.opened by exactly one.
        int opened = Dashboard.opened;
        Play.menu();
        Play.tap(19, 301);
        assertTrue(Play.await(() -> Dashboard.opened == opened + 1, 2000));
        Play.quit(belrafen);
    }

    /** Taps More, takes the purchase screen it starts and hands resultCode back as Android would. */
    private void buyFullGame(int resultCode) throws Exception {
        choose(MORE);
        ShadowActivity host = shadowOf(belrafen);
        assertTrue(Play.await(() -> host.peekNextStartedActivityForResult() != null, 3000));
        ShadowActivity.IntentForResult started = host.getNextStartedActivityForResult();
        // Also consumes the same start from the plain started-activity queue, so the later market
        // check reads the next start, not this one.
        host.getNextStartedActivity();
        assertEquals(1, started.requestCode);
        assertEquals(IGB_Play.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(4, started.intent.getIntExtra("ITEM", -1));
        // Robolectric delivers resultCode to the activity's result handler for request code 1,
        // with the same intent as data.
        host.receiveResult(started.intent, resultCode, started.intent);
    }

    @Test
    public void moreBuysTheFullGameOnlyOnOkThenOpensTheMarketAndTheSplash() throws Exception {
        start(data -> { });
        // Canceled keeps the free version; OK sets isBuyGames and LMenu.getMenuCome and saves
        // isBuyGames to game_data at once.
        buyFullGame(Activity.RESULT_CANCELED);
        assertFalse(DataManager.instance.isBuyGames);
        buyFullGame(Activity.RESULT_OK);
        assertTrue(DataManager.instance.isBuyGames);
        assertTrue(LMenu.getMenuCome());
        assertTrue(belrafen.getSharedPreferences("game_data", 0).getBoolean("isBuyGames", false));

        // Once the game is bought, More starts the market search activity and shows LLogo.
        choose(MORE);
        assertTrue(Play.await(() -> Level.active instanceof LLogo, 3000));
        Intent market = shadowOf(belrafen).getNextStartedActivity();
        assertEquals("market://search?q=pname:com.joymasterrocks.ThreeKTD", market.getDataString());
        Play.quit(belrafen);
    }

    /** Opens the pause menu's box at (x, y), waits for the screen, and goes back to the pause menu with Back. */
    private static void openFromPause(int x, int y, Class<? extends Level> screen) throws Exception {
        Play.tap(x, y);
        reach(screen);
        Play.back();
        reach(LGameSetting.class);
    }

    @Test
    public void thePauseMenuOpensStoreBagHelpAndOptionsAndReturnsToTheBattle() throws Exception {
        start(MenuTest::savedBattle);
        choose(CONTINUE);
        LGame game = reach(LGame.class);
        // The tap at (368, 22) in the battle opens the pause menu, LGameSetting.
        Play.tap(368, 22);
        reach(LGameSetting.class);
        openFromPause(140, 180, LStore.class);
        openFromPause(140, 240, LBag.class);
        openFromPause(340, 60, LDescription.class);
        openFromPause(340, 120, LSetting.class);

        // The tap at (140, 60) must resume the same LGame without setting restart or quit, with
        // slot 30 of LMain.animationsEx filled. curDuration must keep rising after the resume.
        Play.tap(140, 60);
        assertTrue(Play.await(() -> Level.active == game, 3000));
        assertFalse(LGameSetting.restart || LGameSetting.quitGame);
        assertTrue(LMain.animationsEx[30] != null);
        long played = game.curDuration;
        assertTrue(Play.await(() -> game.curDuration > played, 3000));
        leaveBattle();
    }
}

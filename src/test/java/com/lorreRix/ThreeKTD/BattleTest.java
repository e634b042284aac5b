/*
 * Plays whole battles: play() launches a Level that builds LGame on the game thread, makes it the
 * active level and runs its perform() until it returns. Meanwhile the test thread dispatches
 * touches to Level.canvas and polls shared state through await(), which also idles the main looper
 * so that posted UI work runs. The fields game, next and ended are written by the game thread and
 * read by the test thread. tearDown has to stop a running battle before the next setUp replaces
 * the static state that both threads share.
 */
package com.lorreRix.ThreeKTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import framework.ui.Graphics;
import framework.ui.Level;

import game.data.DataManager;
import game.ui.LAccount;
import game.ui.LDifficultyChoose;
import game.ui.LGameResult;
import game.ui.LLoadingGame;
import game.ui.LMenuLoading;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The battle as the player plays it: LGame built as LLoadingGame builds it, its loop on the game
 * thread, touches as GameCanvas delivers them from the UI thread (the test thread here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.CapturingSurfaceView.class)
public class BattleTest {
    private Activity activity;
    private LGame game;
    /** What the battle returned, once it has. */
    private volatile Level next;
    /**
     * Set by the game thread once perform() has returned; tearDown and the tests that end a battle
     * wait on it.
     */
    private volatile boolean ended;

    @Before
    public void setUp() {
        // Every media source reports a 60 000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        activity = Robolectric.setupActivity(Activity.class);
        // Statics shared by all tests are rebuilt here: the application context, a fresh
        // DataManager.instance, a new SoundManager, disposed LMain state, the hero table, and
        // difficulty 2, which the won campaign later finds recorded as passed.
        Level.application = activity;
        new DataManager(activity);
        DataManager.instance.isBuyGames = true;
        LMain.sound = new SoundManager();
        LMain.disposeAll();
        Hero.loadTable();
        LDifficultyChoose.game_difficulty = 2;
    }

    /** Ends a battle still running, so that its thread leaves the next test alone. */
    @After
    public void tearDown() throws Exception {
        if (game != null) {
            // Setting levelExit makes the battle leave perform(); waiting for ended keeps the old
            // thread from touching statics that the next setUp resets.
            game.levelExit = true;
            assertTrue(await(() -> ended, 5000));
        }
    }

    /**
     * Builds the battle on the game thread, lets setup change it there, runs it until it returns
     * the next level and stops there; waits until the battle (or a screen it opened) is on screen.
     */
    private void play(int level, int mode, Runnable setup) throws Exception {
        Level start = new Level() {
            @Override
            protected Level perform() throws Exception {
                game = new LGame(false, level, mode, 1, 0);
                game.LoadData(null);
                game.initData(null);
                setup.run();
                // Making the battle active is what moves Level.active away from start, which
                // play() waits for.
                active = game;
                next = game.perform();
                ended = true;
                return null;
            }

            @Override
            protected void paint(Graphics g) {
            }
        };
        Level.launch(activity, start);
        // The shadow installed by @Config is Start.CapturingSurfaceView; creating its 480x320
        // surface fires the holder callbacks, and every coordinate in these tests is in those
        // units.
        Start.CapturingSurfaceView view = Shadow.extract(Level.canvas);
        view.holder.createSurface(480, 320);
        // Also satisfied when the battle has already opened another screen, since only "not start"
        // is checked.
        assertTrue(await(() -> Level.active != start, 5000));
    }

    private static boolean await(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // Each round idles the main looper so that work posted by the game thread runs, then
        // sleeps 10 ms; the condition is read once more after the deadline, so a late success
        // still counts.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    private static void pause(long ms) throws InterruptedException {
        // A condition that is never true turns await into a sleep that keeps the main looper
        // served for ms.
        await(() -> false, ms);
    }

    private static void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        Level.canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(int x, int y) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        pause(100);
        touch(MotionEvent.ACTION_UP, x, y);
        pause(200);
    }

    private static void drag(int x1, int y1, int x2, int y2) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 4; i++) {
            pause(50);
            // Four equal steps with integer division: drag(28, 294, 100, 100) moves through x 46,
            // 64, 82, 100 and y 246, 197, 149, 100.
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        pause(200);
    }

    /** Taps the settings (0), pause (1) or speed (2) button. */
    private static void menu(int type) throws InterruptedException {
        // The buttons sit 44 apart on row 22: settings at x 368, pause at 412, speed at 456.
        tap(368 + 44 * type, 22);
    }

    @Test
    public void aTowerIsBuiltWithEnoughCoinsThenUpgradedAndSold() throws Exception {
        play(0, 0, () -> { });
        menu(1);
        assertTrue(await(() -> game.isPause(), 2000));
        Map map = game.map;

        // Dragging from (28, 294) onto (100, 100) builds one tower on that point for 70 of the 400
        // starting coins.
        drag(28, 294, 100, 100);
        assertTrue(await(() -> map.towers.size() == 1, 3000));
        Tower tower = map.towers.get(0);
        assertEquals(400 - 70, game.getGameCoin());
        assertEquals(100, (int) tower.getPosition().getCoord()[0]);

        // With only 80 coins, the second drag must leave both the tower count and the coins as
        // they were.
        map.coins = 80;
        drag(80, 294, 180, 100);
        pause(500);
        assertEquals(1, map.towers.size());
        assertEquals(80, game.getGameCoin());
        map.coins = 400;

        // Once the tower is selected, a tap 44 above it upgrades it to level 2 for 110, and a tap
        // 44 below it sells it.
        tap(100, 100);
        assertSame(tower, map.selected);
        pause(400);
        tap(100, 100 - 44);
        assertTrue(await(() -> tower.getLevel() == 2, 2000));
        assertEquals(400 - 110, game.getGameCoin());

        tap(100, 100 + 44);
        assertTrue(await(() -> map.towers.isEmpty(), 2000));
        // Selling returns half of everything paid: 290 + (70 + 110) / 2 = 380.
        assertEquals(400 - 110 + (70 + 110) / 2, game.getGameCoin());
        assertNull(map.selected);
    }

    @Test
    public void aSkillCastOnTheRoadCoolsDownTwiceAsFastWhenAccelerated() throws Exception {
        play(0, 0, () -> { });
        Map map = game.map;
        assertTrue(map.isSkillReady(0));

        // Dragging the first skill onto the road at (200, 140) casts it; only skill 0 starts
        // cooling down.
        drag(324, 296, 200, 140);
        assertTrue(await(() -> !map.isSkillReady(0), 2000));
        assertTrue(map.isSkillReady(1));

        pause(400);
        menu(2);
        assertTrue(await(() -> game.isAccelerate(), 2000));
        long prepared = map.getPrepareTime(0);
        long played = game.curDuration;
        pause(1500);
        // Cooldown is compared with battle time: under acceleration getPrepareTime(0) must grow
        // more than 1.5 times as fast as curDuration (for 1000 ms of curDuration, more than 1500
        // ms cooled), and the skill must still not be ready.
        long cooled = map.getPrepareTime(0) - prepared;
        long passed = game.curDuration - played;
        assertTrue(cooled + " in " + passed, cooled > passed * 3 / 2 && !map.isSkillReady(0));
    }

    @Test
    public void pauseStopsTheBattleUntilPressedAgain() throws Exception {
        play(0, 0, () -> { });
        menu(1);
        assertTrue(await(() -> game.isPause(), 2000));
        long played = game.curDuration;
        pause(600);
        // While the battle is paused, curDuration does not move at all.
        assertEquals(played, game.curDuration);

        menu(1);
        assertTrue(await(() -> !game.isPause() && game.curDuration > played, 2000));
        assertFalse(game.isAccelerate());
    }

    @Test
    public void theHeroRunsToATappedRoadCellAndGuardsIt() throws Exception {
        play(0, 0, () -> { });
        Hero hero = game.map.hero;
        // The hero starts on its guard AI; a tap on a road cell switches it to RunAI until it
        // arrives, then back to guard.
        assertSame(hero.guard, hero.getAI());

        tap(220, 140);
        assertTrue(await(() -> hero.getAI() instanceof RunAI, 2000));
        assertTrue(await(() -> hero.getAI() == hero.guard, 10000));
        // It stops exactly on the tapped point and is still there 300 ms later.
        assertEquals(220, (int) hero.getPosition().getCoord()[0]);
        assertEquals(140, (int) hero.getPosition().getCoord()[1]);
        pause(300);
        assertEquals(220, (int) hero.getPosition().getCoord()[0]);
    }

    @Test
    public void aWonCampaignShowsTheAccountAndSavesTheProgress() throws Exception {
        DataManager data = DataManager.instance;
        data.hero_gofight = true;
        // Setting wave to waves during setup places the battle at its last wave, and it reaches
        // LAccount.
        play(1, 0, () -> game.map.wave = game.map.waves);
        assertTrue(await(() -> Level.active instanceof LAccount, 5000));
        // Progress is saved once the account screen shows, but levelFinish is set only after that
        // screen is dismissed.
        assertTrue(data.gameSaved);
        assertFalse(data.levelFinish);

        tap(210, 240);
        assertTrue(await(() -> ended, 5000));
        assertTrue(next instanceof LMenuLoading);
        // Difficulty 2 is recorded as passed for level 1, the previous value 0 is kept and the
        // change is flagged; a new DataManager reads back the same values, with hero_gofight
        // cleared and cache_map_level 1.
        assertEquals(450, data.game_honor_point);
        assertEquals(2, data.shu_passed_difficulties[1]);
        assertEquals(0, data.shu_passed_difficulties_pre[1]);
        assertTrue(data.shu_difficulty_changes[1]);
        assertTrue(data.levelFinish);
        assertFalse(data.hero_gofight);
        DataManager saved = new DataManager(activity);
        assertFalse(saved.hero_gofight);
        assertEquals(450, saved.game_honor_point);
        assertEquals(2, saved.shu_passed_difficulties[1]);
        assertEquals(1, saved.cache_map_level);
    }

    @Test
    public void aLostFreeBattleShowsTheResultAndKeepsTheBestWave() throws Exception {
        // Mode 1 with wave 3 and baseBlood 0 ends on LGameResult.
        play(0, 1, () -> {
            game.map.wave = 3;
            game.map.baseBlood = 0;
        });
        assertTrue(await(() -> Level.active instanceof LGameResult, 5000));
        pause(2500);
        tap(235, 242);
        assertTrue(await(() -> ended, 5000));
        assertTrue(next instanceof LMenuLoading);
        DataManager data = DataManager.instance;
        // Honour is 10 per wave plus 400, so 3 * 10 + 400 = 430; the best free wave for level 0
        // becomes 3, and no campaign difficulty is marked as passed.
        assertEquals(3 * 10 + 400, data.game_honor_point);
        assertEquals(3, data.shu_game_free_top_waves[0]);
        assertEquals(0, data.shu_passed_difficulties[0]);
        assertTrue(new DataManager(activity).levelFinish);
    }

    @Test
    public void settingsRestartTheLevelOrQuitToTheMenu() throws Exception {
        play(2, 0, () -> { });
        menu(0);
        assertTrue(await(() -> Level.active instanceof game.ui.LGameSetting, 2000));
        pause(300);
        // The button at (140, 120) on the settings screen restarts the level: the battle returns
        // an LLoadingGame.
        tap(140, 120);
        assertTrue(await(() -> ended, 3000));
        assertTrue(next instanceof LLoadingGame);

        // ended is cleared by hand because the second play() starts a new battle on the same test
        // object, and tearDown waits for that one.
        ended = false;
        play(2, 0, () -> { });
        menu(0);
        assertTrue(await(() -> Level.active instanceof game.ui.LGameSetting, 2000));
        pause(300);
        // The button at (340, 180) quits: the battle returns LMenuLoading and the level is not
        // marked finished.
        tap(340, 180);
        assertTrue(await(() -> ended, 3000));
        assertTrue(next instanceof LMenuLoading);
        assertFalse(DataManager.instance.levelFinish);
    }
}

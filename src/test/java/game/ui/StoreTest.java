/*
 * Tests the market and the bag by running the whole program from Belrafen, with a captured surface
 * of 480×320 standing in for the display. Each test sets up the save through start's Consumer,
 * walks menu rows, screens and dialogs by tapping fixed points, and checks both
 * DataManager.instance and the save read back by saved(). Purchases for money go through pay. It
 * takes the activity started for result, checks its request code and ITEM extra, and hands a
 * result code back through ShadowActivity.receiveResult. After each test, end closes the program
 * so that its game thread leaves the next test alone.
 */
package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.lorreRix.ThreeKTD.Belrafen;
import com.lorreRix.ThreeKTD.LGame;
import com.lorreRix.ThreeKTD.Start;

import framework.ui.Level;

import game.data.DataManager;

import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The market and the bag as a player reaches them: the program started through Belrafen, the
 * menu's rows tapped, purchases for money handed back as Android hands back IGB_Play's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.CapturingSurfaceView.class)
public class StoreTest {
    /**
     * Set by start; end passes it to Play.end, which skips null, so a test that failed before
     * building the activity still tears down.
     */
    private Belrafen belrafen;

    /**
     * Reads game_state of whatever level is active; a level without that field fails through
     * Play.field.
     */
    private static int state() {
        return (Integer) Play.field(Level.active, "game_state");
    }

    /** Starts the program with the save as save leaves it, taps the title and waits for the rows. */
    private void start(Consumer<DataManager> save) throws Exception {
        // Every media source reports a 60 000 ms length to the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        belrafen = Robolectric.buildActivity(Belrafen.class).setup().get();
        // Runs after setup() has made DataManager.instance and before the surface is created
        // below.
        save.accept(DataManager.instance);
        ((Start.CapturingHolder) ((Start.CapturingSurfaceView) Shadow.extract(Level.canvas))
                .getFakeSurfaceHolder()).createSurface(480, 320);
        // Once the surface exists, the menu reaches state 1 (tap to start); the tap at the centre
        // moves it on, and menu() waits for state 7.
        assertTrue(Play.await(() -> Play.menuState() == 1, 15000));
        Play.tap(240, 160);
        Play.menu();
    }

    /** Taps menu row i (0 start, 2 market, 3 bag). */
    private static void row(int i) throws Exception {
        Play.menu();
        // Rows sit 32 px apart from y 32: row 2 is at y 96, row 3 at y 128.
        Play.tap(240, 32 + 32 * i);
    }

    /** Waits until a screen of that class is active and has faded in. */
    private static <T extends Level> T screen(Class<T> type) throws Exception {
        // A game_state other than 0 is taken as faded in; a failure names the class.
        assertTrue(type.getSimpleName(), Play.await(() -> type.isInstance(Level.active) && state() != 0, 8000));
        Play.pause(200);
        return type.cast(Level.active);
    }

    /** Waits for the store's dialog of that type (0 confirm, 1 bought, 2 too few honour points). */
    private static void dialog(int type) throws Exception {
        // The dialog is matched by simple class name, then by dialog_type, and must be in state 1
        // before it is tapped.
        assertTrue(Play.await(() -> Level.active.getClass().getSimpleName().equals("LDialog")
                && (Integer) Play.field(Level.active, "dialog_type") == type && state() == 1, 5000));
        Play.pause(100);
    }

    /** Waits until the level is active again, done with what it was doing. */
    private static void back(Level level) throws Exception {
        // Waits for this very object, so a new instance of the same class does not count.
        assertTrue(Play.await(() -> Level.active == level, 5000));
        Play.pause(500);
    }

    /** Turns the store to the next page with a swipe. */
    private static void nextPage(LStore store) throws Exception {
        // A 60 px leftward swipe at y 60. The turn is done only when pageIndex has gone up by one
        // and animObjSupport is null again.
        int page = (Integer) Play.field(store, "pageIndex");
        Play.touch(MotionEvent.ACTION_DOWN, 300, 60);
        Play.touch(MotionEvent.ACTION_MOVE, 240, 60);
        Play.touch(MotionEvent.ACTION_UP, 240, 60);
        assertTrue(Play.await(() -> (Integer) Play.field(store, "pageIndex") == page + 1
                && Play.field(store, "animObjSupport") == null, 3000));
    }

    /** Taps the store's buy button under slot i of the page. */
    private static void buy(int slot) throws Exception {
        // Slot 0 is at x 60 and slot 4 at x 420, all on y 158.
        Play.tap(60 + 90 * slot, 158);
    }

    /** Taps what starts IGB_Play for item, and hands back its result with resultCode. */
    private void pay(int x, int y, int item, int resultCode) throws Exception {
        Play.tap(x, y);
        // The tap starts an activity for result. Its request code must be 1 and its ITEM extra the
        // item. The same intent is handed back as both request and result data.
        assertTrue(Play.await(() -> shadowOf(belrafen).peekNextStartedActivityForResult() != null, 3000));
        ShadowActivity.IntentForResult started = shadowOf(belrafen).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(1, started.requestCode);
        assertEquals(item, intent.getIntExtra("ITEM", -1));
        Play.pause(200);
        shadowOf(belrafen).receiveResult(intent, resultCode, intent);
    }

    @After
    public void end() throws Exception {
        // Also runs after a failed test, ending whatever the program still runs.
        Play.end(belrafen);
    }

    /** The save as it was written, read without replacing the game's DataManager. */
    private DataManager saved() {
        // Building a DataManager replaces DataManager.instance, so the game's instance is put back
        // before the copy is returned.
        DataManager data = DataManager.instance;
        DataManager saved = new DataManager(belrafen);
        DataManager.instance = data;
        return saved;
    }

    @Test
    public void anItemIsBoughtForHonourOnceAndBackInTheNextDialogBuysNothing() throws Exception {
        // With 2000 points an 800-point item leaves 1200. Tapping (172, 206) confirms the first
        // dialog and (272, 206) closes the second.
        start(data -> data.game_honor_point = 2000);
        row(2);
        LStore store = screen(LStore.class);
        nextPage(store);
        buy(0);
        dialog(0);
        Play.tap(172, 206);
        dialog(1);
        Play.tap(272, 206);
        back(store);
        DataManager data = DataManager.instance;
        assertEquals(2000 - 800, data.game_honor_point);
        assertTrue(data.itemBought[0]);
        // The bought item 0 lands in the first bag slot; slot 1 stays empty at -1.
        assertEquals(0, data.bagItems[0]);
        assertEquals(1200, saved().game_honor_point);
        assertTrue(saved().itemBought[0]);

        // Buying the same item again opens no dialog.
        buy(0);
        Play.pause(800);
        assertSame(store, Level.active);

        // Back in the confirm dialog returns to the store with no points spent and nothing added
        // to the bag.
        buy(4);
        dialog(0);
        Play.back();
        back(store);
        assertEquals(1200, data.game_honor_point);
        assertFalse(data.itemBought[5]);
        assertEquals(-1, data.bagItems[1]);

        // The top-right point (448, 16) opens the bag from the store.
        Play.tap(448, 16);
        screen(LBag.class);
        Play.back();
        Play.quit(belrafen);
    }

    @Test
    public void tooFewHonourPointsLeadToTheHonourPacksThatCreditOnlyOnOk() throws Exception {
        // 100 points cannot pay 800, so dialog 2 offers the honour packs, and confirming opens
        // LCashTrade.
        start(data -> data.game_honor_point = 100);
        row(2);
        LStore store = screen(LStore.class);
        nextPage(store);
        buy(0);
        dialog(2);
        Play.tap(172, 206);
        screen(LCashTrade.class);
        DataManager data = DataManager.instance;

        // Neither RESULT_CANCELED nor code 2 credits points; only RESULT_OK does, adding the
        // pack's hpCount.
        pay(120, 154, 0, Activity.RESULT_CANCELED);
        pay(120, 154, 0, 2);
        assertEquals(100, data.game_honor_point);
        pay(120, 154, 0, Activity.RESULT_OK);
        assertEquals(100 + LCashTrade.hpCount[0], data.game_honor_point);
        // The right-hand button sends ITEM 1 and is expected to credit hpCount[2].
        pay(360, 154, 1, Activity.RESULT_OK);
        assertEquals(100 + LCashTrade.hpCount[0] + LCashTrade.hpCount[2], data.game_honor_point);
        assertEquals(data.game_honor_point, saved().game_honor_point);
        assertFalse(data.itemBought[0]);

        Play.back();
        back(store);
        Play.back();
        Play.quit(belrafen);
    }

    @Test
    public void heroesSellForHonourOnlyInTheFullVersionAndOnlyOnce() throws Exception {
        // Without isBuyGames, slot 1 on the first page opens nothing and no hero is bought.
        start(data -> data.game_honor_point = 6000);
        row(2);
        LStore store = screen(LStore.class);
        buy(1);
        Play.pause(800);
        assertSame(store, Level.active);
        DataManager data = DataManager.instance;
        assertFalse(data.isBuyHero[0]);
        Play.back();

        // Set on the live save, so the reopened store sees it.
        data.isBuyGames = true;
        row(2);
        store = screen(LStore.class);
        buy(1);
        dialog(0);
        Play.tap(172, 206);
        dialog(1);
        Play.tap(272, 206);
        back(store);
        // From 6000 to 1000, so the hero costs 5000.
        assertEquals(1000, data.game_honor_point);
        assertTrue(data.isBuyHero[0]);
        assertTrue(saved().isBuyHero[0]);

        // With the points refilled, a second buy still does nothing, because the hero is owned.
        data.game_honor_point = 6000;
        buy(1);
        Play.pause(800);
        assertSame(store, Level.active);
        assertEquals(6000, data.game_honor_point);
        Play.back();
        Play.quit(belrafen);
    }

    /** Opens the turntable from the store's first slot and turns to its buy panel. */
    private static LStore turntable() throws Exception {
        row(2);
        LStore store = screen(LStore.class);
        buy(0);
        // Slot 0 on the first page puts the store in state 2; the tap at (425, 150) opens the buy
        // panel, secret_state 1.
        assertTrue(Play.await(() -> state() == 2, 3000));
        Play.tap(425, 150);
        assertTrue(Play.await(() -> (Integer) Play.field(store, "secret_state") == 1, 3000));
        return store;
    }

    /** Waits until the drawn hero is shown, taps it away and waits for the buy panel. */
    private static void dismiss(LStore store) throws Exception {
        // A frame above 218 is taken as the drawn hero on show; up to 20 s are allowed for the
        // draw.
        assertTrue(Play.await(() -> store.frame > 218, 20000));
        Play.tap(240, 160);
        assertTrue(Play.await(() -> (Integer) Play.field(store, "secret_state") == 1, 3000));
    }

    @Test
    public void aTurntableDrawIsCreditedOnlyOnOkAndBuyAllIsRefusedAfterIt() throws Exception {
        // An empty Consumer keeps the default save, with no hero bought.
        start(data -> { });
        LStore store = turntable();
        DataManager data = DataManager.instance;
        pay(415, 80, 2, Activity.RESULT_CANCELED);
        assertEquals(0, data.buyHeroNum);
        assertEquals(-1, data.hero_order[0]);

        // One paid draw gives one hero between 4 and 8, records 4 at heroOrderIndex[hero - 4], and
        // leaves the second hero_order slot at -1.
        pay(415, 80, 2, Activity.RESULT_OK);
        assertFalse(LStore.isBuyAll);
        assertEquals(1, data.buyHeroNum);
        int hero = data.hero_order[0];
        assertTrue(hero >= 4 && hero <= 8);
        assertEquals(4, data.heroOrderIndex[hero - 4]);
        assertEquals(-1, data.hero_order[1]);
        assertEquals(hero, saved().hero_order[0]);

        dismiss(store);
        // With a hero owned, buy-all starts no activity and shows a toast. The tap at (465, 295)
        // closes the turntable, returning to state 1.
        Play.tap(415, 200);
        Play.pause(500);
        assertNull(shadowOf(belrafen).getNextStartedActivityForResult());
        assertEquals("已擁有武將，無法再購買全部武將", ShadowToast.getTextOfLatestToast());
        Play.tap(465, 295);
        assertTrue(Play.await(() -> state() == 1, 3000));
        Play.back();
        Play.quit(belrafen);
    }

    @Test
    public void buyAllDrawsEveryHeroOnlyOnOk() throws Exception {
        start(data -> { });
        LStore store = turntable();
        DataManager data = DataManager.instance;
        // Item 3 is buy-all; a cancel draws nothing.
        pay(415, 200, 3, Activity.RESULT_CANCELED);
        assertEquals(0, data.buyHeroNum);

        pay(415, 200, 3, Activity.RESULT_OK);
        assertTrue(LStore.isBuyAll);
        // The five draws take time, so up to 60 s are allowed; sorted, the heroes must be 4 to 8,
        // each once.
        assertTrue(Play.await(() -> data.buyHeroNum == 5, 60000));
        int[] heroes = data.hero_order.clone();
        Arrays.sort(heroes);
        assertEquals("[4, 5, 6, 7, 8]", Arrays.toString(heroes));
        assertEquals(5, saved().buyHeroNum);

        dismiss(store);
        // With every hero owned, a single draw starts no activity either, and slot 0 no longer
        // reopens the turntable.
        Play.tap(415, 80);
        Play.pause(500);
        assertNull(shadowOf(belrafen).getNextStartedActivityForResult());
        Play.tap(465, 295);
        assertTrue(Play.await(() -> state() == 1, 3000));
        buy(0);
        Play.pause(800);
        assertEquals(1, state());
        Play.back();
        Play.quit(belrafen);
    }

    /** Opens the bag from the menu, chooses Guan Yu and opens his items. */
    private static void guanYuBag() throws Exception {
        row(3);
        LBag bag = screen(LBag.class);
        // (86, 138) chooses hero 1, and (86, 236) opens his items, state 1.
        Play.tap(86, 138);
        assertTrue(Play.await(() -> Play.field(bag, "choose_hero_id").equals(1), 2000));
        Play.tap(86, 236);
        assertTrue(Play.await(() -> state() == 1, 2000));
    }

    @Test
    public void theBagEquipsUnequipsAndUsesAnExpItemForTheChosenHero() throws Exception {
        start(data -> {
            // Slot 0 holds item 5, slot 1 holds item 8 with a count of 2.
            data.bagItems[0] = 5;
            data.bagItems[1] = 8;
            data.bagItemCount[1] = 2;
        });
        guanYuBag();
        DataManager data = DataManager.instance;

        // A double tap on the first slot equips item 5, and the next item moves up into slot 0.
        Play.tap(40, 246);
        Play.tap(40, 246);
        assertTrue(Play.await(() -> data.GuanYu_curEquipEquip == 5, 2000));
        assertEquals(8, data.bagItems[0]);
        assertEquals(-1, data.bagItems[1]);

        // A double tap on the worn equip at (320, 92) takes it off into the first free slot, slot
        // 1.
        Play.tap(320, 92);
        Play.tap(320, 92);
        assertTrue(Play.await(() -> data.GuanYu_curEquipEquip == -1, 2000));
        assertEquals(5, data.bagItems[1]);

        // The same double tap on item 8 uses one of its two.
        Play.tap(40, 246);
        Play.tap(40, 246);
        assertTrue(Play.await(() -> data.bagItemCount[0] == 1, 2000));
        assertEquals(5, data.getHeroLevel(1)); // 1000 exp: 100 + 200 + 300 + 400 to the levels 2..5
        assertEquals(0, data.getHeroExp(1));
        assertEquals(5, saved().getHeroLevel(1));
        // Hero 2 keeps level 1, so the experience went only to the chosen hero.
        assertEquals(1, data.getHeroLevel(2));

        Play.back();
        Play.back();
        Play.quit(belrafen);
    }

    @Test
    public void aWornEquipStaysOnWhenTheBagHasNoFreeSlot() throws Exception {
        start(data -> {
            data.GuanYu_curEquipEquip = 5;
            // Every bag slot is taken, so the unequip has nowhere to go.
            Arrays.fill(data.bagItems, 2);
        });
        guanYuBag();
        Play.tap(320, 92);
        Play.tap(320, 92);
        Play.pause(500);
        assertEquals(5, DataManager.instance.GuanYu_curEquipEquip);
        Play.back();
        Play.back();
        Play.quit(belrafen);
    }

    @Test
    public void aFreeBattleStartsFromTheBagWithTheChosenHero() throws Exception {
        start(data -> {
            data.joincountry = true;
            data.shu_passed_difficulties[0] = 1;
            // the campaign screen opens on its first page, as in a new process
            LCampaign.cur_page = 0;
            LCampaign.move_y = 0;
        });
        row(0);
        screen(LCampaign.class);
        // (90, 121) picks the first map and (408, 202) switches to free battle. The tap at (360,
        // 264) then opens the bag.
        Play.tap(90, 121);
        Play.pause(800);
        Play.tap(408, 202);
        assertTrue(Play.await(() -> !LCampaign.isCampaignMode(), 3000));
        Play.tap(360, 264);
        LBag bag = screen(LBag.class);
        Play.tap(410, 278); // Start, not drawn before a hero is chosen, does nothing
        Play.pause(500);
        assertSame(bag, Level.active);
        // (240, 138) chooses hero 2; only then does Start begin the battle.
        Play.tap(240, 138);
        assertTrue(Play.await(() -> Play.field(bag, "choose_hero_id").equals(2), 2000));
        Play.tap(410, 278);
        assertTrue(Play.await(() -> Level.active instanceof LGame, 15000));
        DataManager data = DataManager.instance;
        // The battle is cached as mode 1, map 0 and hero 2.
        assertEquals(1, data.cache_map_mode);
        assertEquals(0, data.cache_map_level);
        assertEquals(2, data.cache_using_Hero);

        Play.pause(1000);
        // (368, 22) opens the settings; (340, 180) leaves the battle for the campaign screen. Two
        // backs then lead to the menu.
        Play.tap(368, 22);
        assertTrue(Play.await(() -> Level.active instanceof LGameSetting, 3000));
        Play.pause(500);
        Play.tap(340, 180);
        screen(LCampaign.class);
        Play.back();
        screen(LCcountry.class);
        Play.back();
        Play.quit(belrafen);
    }
}

/*
 * Checks DataManager's persistence through the Robolectric application context. Fields written by
 * saveGameConfigData are read back by a new DataManager, which then becomes DataManager.instance.
 * Sound settings go out with the save and come back through applySound. A first run is the free
 * version with nothing bought. getNewestLevel and getG_X_Level pick the first campaign not yet
 * passed.
 */
package game.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.lorreRix.ThreeKTD.SoundManager;

import framework.ui.Level;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The save survives a restart, a first run is the free version, and campaigns open in order. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void noSound() {
        // Makes sure a SoundManager left over from another test is not what a save reads.
        SoundManager.instance = null;
    }

    @Test
    public void aNewDataManagerSeesWhatWasSaved() {
        DataManager saved = new DataManager(context);
        saved.isBuyGames = true;
        saved.game_honor_point = 1234;
        saved.setLanIdx((byte) 2);
        saved.setCountryIndex(1);
        saved.setHeroType(5);
        saved.isBuyHero[2] = true;
        saved.itemBought[16] = true;
        saved.bagItems[3] = 9;
        saved.bagItemCount[3] = 2;
        saved.ZhangJiao_curEquipEquip = 7;
        saved.GuanYu_CurEquipMount = 11;
        saved.hero_order[0] = 6;
        saved.wu_passed_difficulties[6] = 3;
        saved.wei_difficulty_changes[1] = true;
        saved.firstTimeShowSetting = false;
        saved.cache_map_level = 4;
        // A single save writes every field set above, including the array slots, so the instance
        // below can only get them from storage.
        saved.saveGameConfigData();

        DataManager loaded = new DataManager(context);
        assertTrue(loaded.isBuyGames);
        assertEquals(1234, loaded.game_honor_point);
        assertEquals(2, loaded.getLanIndex());
        assertEquals(1, loaded.getCountryIndex());
        assertEquals(5, loaded.getHeroType());
        // Only slot 2 was set, so it alone reads back true.
        assertArrayEquals(new boolean[] {false, false, true}, loaded.isBuyHero);
        assertTrue(loaded.itemBought[16]);
        assertArrayEquals(saved.bagItems, loaded.bagItems);
        assertArrayEquals(saved.bagItemCount, loaded.bagItemCount);
        assertEquals(7, loaded.ZhangJiao_curEquipEquip);
        assertEquals(11, loaded.GuanYu_CurEquipMount);
        // Only the first slot was set; the other four come back as -1.
        assertArrayEquals(new int[] {6, -1, -1, -1, -1}, loaded.hero_order);
        assertEquals(3, loaded.wu_passed_difficulties[6]);
        assertTrue(loaded.wei_difficulty_changes[1]);
        assertFalse(loaded.firstTimeShowSetting);
        assertEquals(4, loaded.cache_map_level);
        // Building a DataManager leaves DataManager.instance equal to the latest one.
        assertEquals(loaded, DataManager.instance);
    }

    @Test
    public void soundSettingsAreSavedAndHandedBack() {
        Level.application = Robolectric.buildActivity(Activity.class).get();
        DataManager data = new DataManager(context);
        // Saving takes the volumes from this SoundManager, and the static bgmOpen and sfxOpen
        // flags are saved alongside them.
        SoundManager sound = new SoundManager();
        sound.setMusicVolumn(5);
        sound.setSfxVolumn(0);
        SoundManager.bgmOpen = false;
        SoundManager.sfxOpen = true;
        data.saveGameConfigData();

        // Flips the flags and builds a fresh SoundManager, so only applySound reading the save can
        // bring back 5, 0, off and on.
        SoundManager.bgmOpen = true;
        SoundManager.sfxOpen = false;
        SoundManager restarted = new SoundManager();
        new DataManager(context).applySound(restarted);
        assertEquals(5, restarted.getMusicVolumn());
        assertEquals(0, restarted.getSfxVolumn());
        assertFalse(SoundManager.bgmOpen);
        assertTrue(SoundManager.sfxOpen);
    }

    @Test
    public void withoutASoundManagerTheSavedSoundSettingsStay() {
        Level.application = Robolectric.buildActivity(Activity.class).get();
        SoundManager sound = new SoundManager();
        sound.setMusicVolumn(6);
        SoundManager.bgmOpen = false;
        new DataManager(context).saveGameConfigData();
        // With no SoundManager, the second save must keep the first save's music 6 and music off,
        // and must not store bgmOpen's current true.
        SoundManager.instance = null;
        SoundManager.bgmOpen = true;
        new DataManager(context).saveGameConfigData();

        SoundManager restarted = new SoundManager();
        new DataManager(context).applySound(restarted);
        assertEquals(6, restarted.getMusicVolumn());
        assertFalse(SoundManager.bgmOpen);
    }

    @Test
    public void aFirstRunIsTheFreeVersionWithNothingBought() {
        DataManager data = new DataManager(context);
        assertFalse(data.isBuyGames);
        // The new arrays are all false, so no hero and no item has been bought; every bag slot
        // must be -1.
        assertArrayEquals(new boolean[3], data.isBuyHero);
        assertArrayEquals(new boolean[17], data.itemBought);
        assertEquals(0, data.game_honor_point);
        for (int item : data.bagItems) {
            assertEquals(-1, item);
        }
        assertEquals(0, data.buyHeroNum);
    }

    @Test
    public void aFirstRunHasDefaultSoundAndBothSoundsOn() {
        Level.application = Robolectric.buildActivity(Activity.class).get();
        SoundManager sound = new SoundManager();
        // Both flags are forced off first, so true afterwards can only come from applySound's
        // first-run defaults.
        SoundManager.bgmOpen = false;
        SoundManager.sfxOpen = false;
        new DataManager(context).applySound(sound);
        assertEquals(SoundManager.defaultMusicVolume, sound.getMusicVolumn());
        assertEquals(SoundManager.defaultSfxVolume, sound.getSfxVolumn());
        assertTrue(SoundManager.bgmOpen);
        assertTrue(SoundManager.sfxOpen);
    }

    @Test
    public void theNewestLevelIsTheFirstCampaignOfTheCountryNotPassed() {
        DataManager data = new DataManager(context);
        // Country 1 reads wei_passed_difficulties. With nothing passed the newest campaign is 0.
        // With 0, 1 and 3 passed it is the gap at 2, and country 0 is unaffected. Once 2 is
        // filled, 0 to 3 are all passed, giving 4.
        assertEquals(0, data.getNewestLevel(1));
        data.wei_passed_difficulties[0] = 2;
        data.wei_passed_difficulties[1] = 1;
        data.wei_passed_difficulties[3] = 3;
        assertEquals(2, data.getNewestLevel(1));
        assertEquals(0, data.getNewestLevel(0));
        data.wei_passed_difficulties[2] = 1;
        assertEquals(4, data.getNewestLevel(1));
    }

    @Test
    public void theHeroLegendLevelIsTheFirstOfCampaignsFourToSixNotPassed() {
        DataManager data = new DataManager(context);
        // For country 2 the search runs over wu campaigns 4 to 6 and returns the first not passed.
        // That is 4 with none passed and 5 with only 4 and 6 passed. Once all three are passed it
        // is 7, one past the range.
        assertEquals(4, data.getG_X_Level(2));
        data.wu_passed_difficulties[4] = 1;
        data.wu_passed_difficulties[6] = 1;
        assertEquals(5, data.getG_X_Level(2));
        data.wu_passed_difficulties[5] = 2;
        assertEquals(7, data.getG_X_Level(2));
    }
}

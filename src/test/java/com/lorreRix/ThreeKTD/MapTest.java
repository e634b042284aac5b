/*
 * Tests the Map and Tower rules without a game thread. setUp builds the static context and one
 * Map, and each test moves battle time forward by calling update(ms) by hand, then inspects coins,
 * waves, enemies and skill timers directly. Because time advances only through those calls, the
 * counts asserted after a given sequence of updates are exact.
 */
package com.lorreRix.ThreeKTD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import framework.ui.Level;

import game.data.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the battle rests on, on a Map advanced by hand. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private Map map;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Level.application = activity;
        new DataManager(activity);
        LMain.sound = new SoundManager();
        Hero.loadTable();
        map = new Map(0, 0, 0, 1, 2);
    }

    @Test
    public void cellsAndRenderPointsConvertBothWays() {
        // The results fit 40-unit cells with floor division and centres at 20 + 40 * cell: (119,
        // 80) lies in cell (2, 2), (-1, 39) in (-1, 0), and cell (2, 2) maps back to (100, 100).
        assertArrayEquals(new int[] {2, 2}, Map.mapRenderToMapCoord(119, 80));
        assertArrayEquals(new int[] {-1, 0}, Map.mapRenderToMapCoord(-1, 39));
        assertArrayEquals(new int[] {100, 100}, Map.mapCoordToMapRender(2, 2));
        // Display and render points convert back and forth without loss, checked on (321, 47).
        int[] render = map.displayerToMapRender(321, 47);
        assertArrayEquals(new int[] {321, 47}, map.mapRenderToDisplayer(render[0], render[1]));
    }

    @Test
    public void pricesRiseWithTheLevelAndASaleReturnsHalf() {
        assertEquals(70, Tower.getBuyPrice(0, 1));
        assertTrue(Tower.getBuyPrice(2, 3) > Tower.getBuyPrice(2, 2));
        // Selling a level-3 tower of type 2 returns half of 120 + 160 + 220, that is 250.
        assertEquals((120 + 160 + 220) / 2, Tower.getSellPrice(2, 3));
        assertTrue(Tower.getRange(3, 2) > Tower.getRange(3, 1));
    }

    @Test
    public void towersGoOnFreeBuildCellsOfOpenTypesOnly() {
        assertTrue(map.isRoad(0, 1));
        assertFalse(map.couldBuild(0, 1));
        assertFalse(map.couldBuild(4, 7));
        // The point (20, 60) lies in cell (0, 1), which is road, so buildTower returns null there;
        // it also returns null for the locked type 3. A success costs 70 of the 400 coins and
        // occupies cell (2, 2).
        assertNull(map.buildTower(0, 20, 60));
        assertTrue(map.isTowerLock(3));
        assertNull(map.buildTower(3, 100, 100));
        assertNotNull(map.buildTower(0, 100, 100));
        assertFalse(map.couldBuild(2, 2));
        assertEquals(330, map.coins);
    }

    @Test
    public void aWaveEndsWhenItsEnemiesAreDeadOrThroughAndTheLastWins() {
        // The first 4000 ms start wave 1; ten further steps of 1200 ms leave four enemies on the
        // map.
        map.update(4000);
        assertEquals(1, map.wave);
        for (int i = 0; i < 10; i++) {
            map.update(1200);
        }
        assertEquals(4, map.enemies.size());
        assertEquals(0, map.wavesCleared());

        // A dead enemy is removed on the next update, adding 10 to the score and raising the coins
        // to 406.
        map.enemies.get(0).blood = 0;
        map.update(1);
        assertEquals(3, map.enemies.size());
        assertEquals(10 * 1, map.score);
        assertEquals(400 + 5 + 1, map.coins);

        // A long update lets the other three enemies through, costing the base one blood each (20
        // to 17); the wave then counts as cleared, though the battle is not won.
        map.update(60000);
        assertTrue(map.enemies.isEmpty());
        assertEquals(20 - 3, map.baseBlood);
        assertEquals(1, map.wavesCleared());
        assertFalse(map.isWon());
        map.update(4000);
        assertEquals(2, map.wave);

        // At the last wave the battle is won only once its enemies are gone; isLost follows
        // baseBlood reaching 0.
        map.wave = map.waves;
        for (int i = 0; i < 6; i++) {
            map.update(1200);
        }
        assertFalse(map.isWon());
        map.update(60000);
        assertTrue(map.isWon());
        assertEquals(map.waves, map.wavesCleared());
        map.baseBlood = 0;
        assertTrue(map.isLost());
    }

    @Test
    public void aSkillHitsTheEnemiesAroundItsRoadCellAndCoolsDown() {
        map.update(4000);
        map.update(1);
        Enemy near = map.enemies.get(0);
        int blood = near.blood;
        // A cast at (100, 100) hits no enemy and spends nothing. A cast 40 units right of the
        // enemy deals three basic attacks and resets the prepare time to 0, which update then
        // raises by the elapsed ms; the cooldown is 8 basic CDs.
        map.useSkill(true, 0, 100, 100);
        assertTrue(map.isSkillReady(0));
        map.useSkill(true, 0, (int) near.position.getCoord()[0] + 40, (int) near.position.getCoord()[1]);
        assertEquals(blood - 3 * Hero.getBasicAttack(1, 1), near.blood);
        assertFalse(map.isSkillReady(0));
        assertEquals(0, map.getPrepareTime(0));
        map.update(1000);
        assertEquals(1000, map.getPrepareTime(0));
        assertEquals(8 * Hero.getBasicCD(1, 1), map.getSkillCD(0));
    }
}

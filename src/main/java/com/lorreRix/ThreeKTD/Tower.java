package com.lorreRix.ThreeKTD;

import engine.components.KVector;
import engine.game.Actor;

import framework.ui.Graphics;
import framework.ui.Level;

import java.util.List;

/**
 * A tower on a build cell: type 0 arrow, 1 venom, 2 demolisher, 3 crossbow, 4 drummer, at level 1
 * to 3. Every reload time it hits the enemy in its range that is furthest along the road. Its
 * position is the centre of its cell in map render coordinates, displayerPosition the same point
 * on screen.
 */
public class Tower extends Actor {
    /** Build (level 1) and upgrade (levels 2, 3) prices, by type and level. */
    private static final int[][] prices = {{70, 110, 160}, {90, 130, 180}, {120, 160, 220}, {100, 140, 200},
            {80, 120, 170}};
    /** Radius of the range in pixels, by type and level. */
    private static final int[][] ranges = {{90, 100, 110}, {80, 90, 100}, {110, 120, 130}, {100, 110, 120},
            {70, 80, 90}};
    /** Blood taken by a hit, by type and level. */
    private static final int[][] damages = {{8, 12, 18}, {6, 9, 13}, {25, 38, 55}, {12, 18, 26}, {5, 8, 12}};
    /** Milliseconds between hits, by type. */
    private static final int[] reloads = {800, 1000, 2200, 1200, 900};
    /** How long a tower shows its firing image after a hit. */
    private static final int FIRE_SHOWN_MS = 150;

    public final KVector displayerPosition = new KVector();
    private final int type;
    private int level = 1;
    private long reload;
    private long fireShown;

    public Tower(int type, int x, int y) {
        this.type = type;
        position.set(x, y);
        displayerPosition.set(x, y);
    }

    /** The price of level (1 builds, 2 and 3 upgrade to that level). */
    public static int getBuyPrice(int type, int level) {
        return prices[type][level - 1];
    }

    /** Half of all that was paid for a tower of that level. */
    public static int getSellPrice(int type, int level) {
        int paid = 0;
        for (int l = 1; l <= level; l++) {
            paid += getBuyPrice(type, l);
        }
        return paid / 2;
    }

    public static int getRange(int type, int level) {
        return ranges[type][level - 1];
    }

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }

    /** Raises the level by one and pays its price from the battle's coins. */
    public void upgrade() {
        LGame.instance.map.coins -= getBuyPrice(type, level + 1);
        level++;
        LMain.sound.playSound(SoundManager.instance.sfx_tlvup, 1);
    }

    /** One frame of ms: reloads, and when loaded hits the leading enemy in range. */
    void update(long ms, List<Enemy> enemies) {
        reload -= ms;
        fireShown -= ms;
        if (reload > 0) {
            return;
        }
        Enemy target = null;
        for (Enemy enemy : enemies) {
            if (enemy.blood > 0 && enemy.distanceTo(position) <= getRange(type, level)
                    && (target == null || enemy.travelled > target.travelled)) {
                target = enemy;
            }
        }
        if (target != null) {
            target.blood -= damages[type][level - 1];
            reload = reloads[type];
            fireShown = FIRE_SHOWN_MS;
            LMain.sound.playSound(sound(), 1);
        }
    }

    private int sound() {
        switch (type) {
        case 0:
            return SoundManager.instance.sfx_arrow;
        case 1:
            return SoundManager.instance.sfx_poison;
        case 2:
            return SoundManager.instance.sfx_catapult;
        case 3:
            return SoundManager.instance.sfx_crossbow;
        default:
            return SoundManager.instance.sfx_attack;
        }
    }

    /**
     * Draws the tower centred on its screen position: the base of arrow, crossbow and demolisher
     * towers, then the tower of its level, firing (image _1) just after a hit; the drummer has one
     * image per level.
     */
    void render(Graphics g) {
        int x = (int) displayerPosition.getCoord()[0];
        int y = (int) displayerPosition.getCoord()[1];
        int anchor = Level.VCENTER | Level.HCENTER;
        switch (type) {
        case 0:
            LMain.animations[340].paint(g, 0, x, y, 0, anchor);
            break;
        case 2:
            LMain.animations[342].paint(g, 0, x, y, 0, anchor);
            break;
        case 3:
            LMain.animations[341].paint(g, 0, x, y, 0, anchor);
            break;
        }
        if (type == 4) {
            LMain.animations[334 + level - 1].paint(g, 0, x, y, 0, anchor);
        } else {
            LMain.animations[310 + type * 6 + (level - 1) * 2 + (fireShown > 0 ? 1 : 0)].paint(g, 0, x, y, 0, anchor);
        }
    }
}

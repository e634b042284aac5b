package com.lorreRix.ThreeKTD;

import engine.ai.AIListener;
import engine.game.Actor;

import framework.ui.Graphics;
import framework.ui.Level;

import game.data.DataManager;
import game.data.ExcelReader;
import game.tool.Trace;
import game.tool.UT;

import java.io.IOException;

/**
 * The player's hero in battle, and the hero table. The hero stands guard (its guard AI) until a
 * tap on the road runs it there (RunAI), which hands it back to the guard on arrival. Its skills
 * hit with its attack and cool down from its cooldown. The table, sheet 1 of the data, gives per
 * hero id (1..8) and level (1..MAX_LEVEL) the attack, the cooldown in ms, the run speed in px/s and
 * the experience to the next level; levels and experience are kept in DataManager.
 */
public class Hero extends Actor implements AIListener {
    private static final String tag = "Hero";
    public static final int MAX_LEVEL = 10;

    /** The strip of the second table each hero's body plays, by hero id. */
    private static final int[] bodyEx = {0, 22, 39, 47, 27, 56, 48, 51, 50};
    /** The strips of the second table a hero's battle uses, by hero id; LGameSetting reloads the same. */
    public static final int[][] exSets = {{}, {22, 23, 64, 24, 25, 27}, {23, 64, 39, 45, 40, 46},
            {23, 64, 47, 55}, {22, 23, 64, 27, 54}, {23, 64, 56, 24, 25}, {48, 49, 61, 54},
            {51, 52, 63, 53}, {23, 64, 50, 54}};
    /** The skills a hero's buttons cast, by hero id: the skills SkillGT draws for that hero. */
    public static final int[][] skills = {{}, {0, 1, 2}, {2, 4, 5}, {2, 6, 7}, {0, 2, 3, 8}, {1, 2, 9},
            {8, 10, 11}, {12, 13}, {2, 8, 14, 15}};
    /** The images of the skill buttons, their blueprints and the hero's aura. */
    private static final int[] res = {297, 298, 300, 301, 302, 349, 363, 387, 388, 389, 390, 391, 392,
            393, 394, 395};

    /** Rows {hero, level, attack, cooldown, speed, experience}, MAX_LEVEL rows per hero. */
    private static int[][] table;

    public final GuardAI guard;
    private final RunAI run;
    private final int type;

    /** Hero type (id 1..8) standing guard at x, y. */
    public Hero(int type, int x, int y) {
        this.type = type;
        guard = new GuardAI(this, this);
        run = new RunAI(this, this);
        position.set(x, y);
        guard.setGuardPosition(x, y);
        refresh();
        changeAI(guard);
    }

    public static void loadTable() {
        try {
            table = UT.toInt(ExcelReader.getData(1, 2, null));
        } catch (IOException e) {
            e.printStackTrace();
            Trace.ePrintln(tag, "loadTable error");
        }
    }

    public static void loadRes() {
        for (int i : res) {
            LMain.loadAnimation(i);
        }
    }

    public static void disposeRes() {
        for (int i : res) {
            LMain.disposeAnimation(i);
        }
    }

    private static int[] row(int id, int level) {
        return table[(id - 1) * MAX_LEVEL + level - 1];
    }

    public static boolean isMaxLevel(int id) {
        return DataManager.instance.getHeroLevel(id) >= MAX_LEVEL;
    }

    /**
     * Adds exp to the hero's experience and raises its level while the experience covers the
     * next one; at the top level no experience is kept. Whether the level rose.
     */
    public static boolean BagObtainExp(int id, int exp) {
        int level = DataManager.instance.getHeroLevel(id);
        int total = DataManager.instance.getHeroExp(id) + exp;
        boolean levelledUp = false;
        while (level < MAX_LEVEL && total >= getLevelUpExpNeeded(id, level)) {
            total -= getLevelUpExpNeeded(id, level);
            level++;
            levelledUp = true;
        }
        DataManager.instance.setHeroLevel(id, level);
        DataManager.instance.setHeroExp(id, level == MAX_LEVEL ? 0 : total);
        return levelledUp;
    }

    public static int getBasicAttack(int id, int level) {
        return row(id, level)[2];
    }

    /** Milliseconds. */
    public static int getBasicCD(int id, int level) {
        return row(id, level)[3];
    }

    /** Pixels per second. */
    public static int getSpeed(int id, int level) {
        return row(id, level)[4];
    }

    public static int getLevelUpExpNeeded(int id, int level) {
        return row(id, level)[5];
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return DataManager.instance.getHeroLevel(type);
    }

    /**
     * Takes up the hero's level as DataManager has it now (the bag may have raised it) and plays
     * its strip afresh, after the images were freed and loaded again.
     */
    public void refresh() {
        moveSpeed = getSpeed(type, getLevel());
        player.setAnimSource(bodyEx[type], player.getAction());
    }

    /** Runs to x, y in map render coordinates, then guards there. */
    public void runTo(int x, int y) {
        run.setDestination(x, y);
        changeAI(run);
    }

    /** Draws the hero standing on its aura, its centre at x, y on screen. */
    public void render(Graphics g, int x, int y) {
        LMain.animations[349].paint(g, 0, x, y + Map.CELL / 2, 0, Level.VCENTER | Level.HCENTER);
        player.play(g, x, y + Map.CELL / 2);
    }
}

package com.lorreRix.ThreeKTD;

import engine.components.NumberDictionary;

import framework.ui.Graphics;
import framework.ui.Level;

import game.consts.ConstGame;
import game.tool.UT;

import java.util.ArrayList;
import java.util.List;

/**
 * The battlefield and its state: a grid of CELL-pixel cells with one road, build cells beside it,
 * the base at the road's end, the towers, the enemies, the hero and its skills, the coins, the
 * score and the base's blood. Waves come one after the other: after a pause each sends 3 + n
 * enemies (n = its number) along the road, and the next pause starts when all of them are dead or
 * through. Coordinates: screen (the 480 × 320 display), map render (pixels on the map) and map
 * coordinates (cells). The map fills the display, so screen and render points are the same.
 */
public class Map {
    public static final int CELL = 40;
    public static final int COLUMNS = 12;
    public static final int ROWS = 8;
    /** Rows towers may stand on; the HUD covers the others. */
    private static final int FIRST_BUILD_ROW = 1;
    private static final int LAST_BUILD_ROW = 5;
    /** The road's turning points by cell; enemies come in at the first, the base is on the last. */
    private static final int[][] roadCells = {{0, 1}, {10, 1}, {10, 3}, {1, 3}, {1, 5}, {11, 5}};
    /** The road's points in render coordinates (cell centres); the first lies a cell off the map. */
    static final int[][] road = new int[roadCells.length][];
    /** The hero starts on the road before the base. */
    private static final int[] heroCell = {9, 5};
    /** Strips of the second table the enemies play, wave after wave. */
    private static final int[] enemyStrips = {30, 36, 37};
    private static final int ENEMY_SPEED = 32;
    private static final int FIRST_WAVE_MS = 4000;
    private static final int WAVE_PAUSE_MS = 4000;
    private static final int SPAWN_MS = 1200;
    /** Enemies' blood in percent by LDifficultyChoose.game_difficulty (0 none, 1 easy .. 3 hell). */
    private static final int[] difficultyWeight = {80, 80, 100, 150};
    /** A skill hits enemies within this radius, with this many times the hero's attack. */
    static final int SKILL_RADIUS = 60;
    private static final int SKILL_DAMAGE = 3;
    /** A skill cools down this many times the hero's basic cooldown. */
    private static final int SKILL_CD = 8;
    private static final int SKILLS = 16;
    /** The map's own images: blood bar, base, towers and their bases. */
    private static final int[] res = new int[2 + 27 + 3];

    static {
        for (int i = 0; i < roadCells.length; i++) {
            road[i] = mapCoordToMapRender(roadCells[i][0] - (i == 0 ? 1 : 0), roadCells[i][1]);
        }
        res[0] = 288;
        res[1] = 289;
        for (int i = 0; i < 27; i++) {
            res[2 + i] = 310 + i;
        }
        for (int i = 0; i < 3; i++) {
            res[29 + i] = 340 + i;
        }
    }

    public NumberDictionary dictNumWhiteSmall;
    public NumberDictionary dictNumOpsEnableSmall;
    public NumberDictionary dictNumOpsDisableSmall;
    public Hero hero;

    int coins;
    int baseBlood;
    int score;
    /** Waves of a campaign battle; a free battle (mode 1) has no end. */
    final int waves;
    final boolean endless;
    /** Waves begun so far. */
    int wave;
    final List<Tower> towers = new ArrayList<Tower>();
    final List<Enemy> enemies = new ArrayList<Enemy>();
    Tower selected;

    private final int level;
    private final int weight;
    private final boolean[][] roadMap = new boolean[COLUMNS][ROWS];
    private int spawnLeft;
    private long waveTimer = FIRST_WAVE_MS;
    private int kills;
    private final long[] prepare = new long[SKILLS];

    /**
     * Campaign level of country in mode (0 campaign, 1 free) with coins, waves and base blood from
     * ConstGame.campaign_init_param, hero heroType and enemies weighed by difficulty.
     */
    public Map(int level, int mode, int country, int heroType, int difficulty) {
        this.level = level;
        int[] param = ConstGame.campaign_init_param[country][level];
        coins = param[0];
        waves = param[1];
        baseBlood = param[2];
        endless = mode == 1;
        weight = difficultyWeight[difficulty];
        for (int i = 1; i < roadCells.length; i++) {
            int[] from = roadCells[i - 1];
            int[] to = roadCells[i];
            for (int x = Math.min(from[0], to[0]); x <= Math.max(from[0], to[0]); x++) {
                for (int y = Math.min(from[1], to[1]); y <= Math.max(from[1], to[1]); y++) {
                    roadMap[x][y] = true;
                }
            }
        }
        int[] start = mapCoordToMapRender(heroCell[0], heroCell[1]);
        hero = new Hero(heroType, start[0], start[1]);
        for (int i = 0; i < SKILLS; i++) {
            prepare[i] = getSkillCD(i);
        }
    }

    /** The number fonts and the map's images. */
    public void loadRes() {
        dictNumWhiteSmall = new NumberDictionary("num_white_small", "0123456789/", 8, 12);
        dictNumOpsEnableSmall = new NumberDictionary("num_ops_enable_small", "0123456789", 12, 12);
        dictNumOpsDisableSmall = new NumberDictionary("num_ops_disable_small", "0123456789-", 12, 12);
        loadResDisposed();
    }

    public void disposeRes() {
        disposeResForSpace();
        dictNumWhiteSmall.dispose();
        dictNumOpsEnableSmall.dispose();
        dictNumOpsDisableSmall.dispose();
    }

    /** Frees the map's images while another screen needs the room. */
    public void disposeResForSpace() {
        for (int i : res) {
            LMain.disposeAnimation(i);
        }
    }

    public void loadResDisposed() {
        for (int i : res) {
            LMain.loadAnimation(i);
        }
    }

    public int[] displayerToMapRender(int x, int y) {
        return new int[] {x, y};
    }

    public int[] mapRenderToDisplayer(float x, float y) {
        return new int[] {(int) x, (int) y};
    }

    /** The cell a render point lies in. */
    public static int[] mapRenderToMapCoord(int x, int y) {
        return new int[] {Math.floorDiv(x, CELL), Math.floorDiv(y, CELL)};
    }

    /** The centre of a cell in render coordinates. */
    public static int[] mapCoordToMapRender(int x, int y) {
        return new int[] {x * CELL + CELL / 2, y * CELL + CELL / 2};
    }

    private static boolean inside(int x, int y) {
        return x >= 0 && x < COLUMNS && y >= 0 && y < ROWS;
    }

    public boolean isRoad(int x, int y) {
        return inside(x, y) && roadMap[x][y];
    }

    /** Whether a tower may go on the cell: a free build cell beside the road. */
    public boolean couldBuild(int x, int y) {
        return inside(x, y) && y >= FIRST_BUILD_ROW && y <= LAST_BUILD_ROW && !roadMap[x][y]
                && towerAt(x, y) == null;
    }

    /** Tower types open with the campaign: arrow, venom and demolisher at once, one more a level. */
    public boolean isTowerLock(int type) {
        return type > level + 2;
    }

    Tower towerAt(int x, int y) {
        for (Tower tower : towers) {
            int[] cell = mapRenderToMapCoord((int) tower.position.getCoord()[0], (int) tower.position.getCoord()[1]);
            if (cell[0] == x && cell[1] == y) {
                return tower;
            }
        }
        return null;
    }

    /**
     * Builds a tower of type on the cell of a render point when the cell takes one, the type is
     * open and the coins pay for it; the new tower, or null.
     */
    public Tower buildTower(int type, int x, int y) {
        int[] cell = mapRenderToMapCoord(x, y);
        if (!couldBuild(cell[0], cell[1]) || isTowerLock(type) || coins < Tower.getBuyPrice(type, 1)) {
            return null;
        }
        coins -= Tower.getBuyPrice(type, 1);
        int[] centre = mapCoordToMapRender(cell[0], cell[1]);
        Tower tower = new Tower(type, centre[0], centre[1]);
        towers.add(tower);
        return tower;
    }

    /** Takes the tower down and pays its sell price. */
    public void sellTower(Tower tower) {
        coins += Tower.getSellPrice(tower.getType(), tower.getLevel());
        towers.remove(tower);
    }

    public void clearTowerSelected() {
        selected = null;
    }

    /** Cooldown of a skill in ms. */
    public int getSkillCD(int skill) {
        return Hero.getBasicCD(hero.getType(), hero.getLevel()) * SKILL_CD;
    }

    /** Milliseconds the skill has cooled down since it was last used, up to its cooldown. */
    public long getPrepareTime(int skill) {
        return prepare[skill];
    }

    public boolean isSkillReady(int skill) {
        return prepare[skill] >= getSkillCD(skill);
    }

    /**
     * Casts a ready skill at a render point: every enemy within SKILL_RADIUS loses SKILL_DAMAGE
     * times the hero's attack, and the skill starts cooling down. A dragged skill must land on the
     * road.
     */
    public void useSkill(boolean dragged, int skill, int x, int y) {
        int[] cell = mapRenderToMapCoord(x, y);
        if (!isSkillReady(skill) || dragged && !isRoad(cell[0], cell[1])) {
            return;
        }
        prepare[skill] = 0;
        int damage = Hero.getBasicAttack(hero.getType(), hero.getLevel()) * SKILL_DAMAGE;
        for (Enemy enemy : enemies) {
            float dx = enemy.position.getCoord()[0] - x;
            float dy = enemy.position.getCoord()[1] - y;
            if (dx * dx + dy * dy <= SKILL_RADIUS * SKILL_RADIUS) {
                enemy.blood -= damage;
            }
        }
        int[] sounds = {SoundManager.instance.sfx_skill01, SoundManager.instance.sfx_skill02,
                SoundManager.instance.sfx_skill03};
        LMain.sound.playSound(sounds[skill % 3], 1);
    }

    /** Whether every wave of a campaign battle has come and gone with the base standing. */
    boolean isWon() {
        return !endless && wave >= waves && spawnLeft == 0 && enemies.isEmpty() && baseBlood > 0;
    }

    boolean isLost() {
        return baseBlood <= 0;
    }

    /** Waves that have come and gone. */
    int wavesCleared() {
        return spawnLeft > 0 || !enemies.isEmpty() ? wave - 1 : wave;
    }

    /**
     * One frame of ms: waves send their enemies, enemies walk (one through costs the base a
     * blood), towers shoot, the dead give their coins and score, the hero acts and skills cool.
     */
    void update(long ms) {
        waveTimer -= ms;
        if (spawnLeft > 0) {
            if (waveTimer <= 0) {
                int blood = (30 + 20 * wave) * weight / 100;
                enemies.add(new Enemy(enemyStrips[(wave - 1) % enemyStrips.length], blood, ENEMY_SPEED,
                        5 + wave, 10 * wave));
                spawnLeft--;
                waveTimer = spawnLeft > 0 ? SPAWN_MS : WAVE_PAUSE_MS;
            }
        } else if (!enemies.isEmpty() || !endless && wave >= waves) {
            waveTimer = WAVE_PAUSE_MS;
        } else if (waveTimer <= 0) {
            wave++;
            spawnLeft = 3 + wave;
        }
        for (Enemy enemy : enemies.toArray(new Enemy[enemies.size()])) {
            enemy.update(ms);
            if (enemy.through) {
                enemies.remove(enemy);
                baseBlood = Math.max(0, baseBlood - 1);
                LMain.sound.playSound(SoundManager.instance.sfx_down, 1);
            }
        }
        for (Tower tower : towers) {
            tower.update(ms, enemies);
        }
        int[] deathSounds = {SoundManager.instance.sfx_dead01, SoundManager.instance.sfx_dead03,
                SoundManager.instance.sfx_dead05, SoundManager.instance.sfx_dead06, SoundManager.instance.sfx_dead08};
        for (Enemy enemy : enemies.toArray(new Enemy[enemies.size()])) {
            if (enemy.blood <= 0) {
                enemies.remove(enemy);
                coins += enemy.coins;
                score += enemy.score;
                LMain.sound.playSound(deathSounds[kills++ % deathSounds.length], 1);
            }
        }
        hero.update(ms);
        for (int i = 0; i < SKILLS; i++) {
            prepare[i] = Math.min(prepare[i] + ms, getSkillCD(i));
        }
    }

    /** Grass, the road, the base (289) with its blood, the towers, the enemies and the hero. */
    void render(Graphics g) {
        UT.clearCanvas(g, 74, 122, 58);
        g.setColor(0xb08850);
        for (int x = 0; x < COLUMNS; x++) {
            for (int y = 0; y < ROWS; y++) {
                if (roadMap[x][y]) {
                    int[] p = mapRenderToDisplayer(x * CELL, y * CELL);
                    g.fillRect(p[0], p[1], CELL, CELL);
                }
            }
        }
        int[] base = mapRenderToDisplayer(road[road.length - 1][0], road[road.length - 1][1]);
        LMain.animations[289].paint(g, 0, base[0], base[1], 0, Level.VCENTER | Level.HCENTER);
        dictNumWhiteSmall.drawString(g, Integer.toString(baseBlood), base[0], base[1] - CELL / 2, 2, 2,
                Level.BOTTOM | Level.HCENTER);
        for (Tower tower : towers) {
            int[] p = mapRenderToDisplayer(tower.position.getCoord()[0], tower.position.getCoord()[1]);
            tower.displayerPosition.set(p[0], p[1]);
            tower.render(g);
        }
        for (Enemy enemy : enemies) {
            int[] p = mapRenderToDisplayer(enemy.position.getCoord()[0], enemy.position.getCoord()[1]);
            enemy.render(g, p[0], p[1]);
        }
        int[] p = mapRenderToDisplayer(hero.position.getCoord()[0], hero.position.getCoord()[1]);
        hero.render(g, p[0], p[1]);
    }
}

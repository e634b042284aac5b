package com.lorreRix.ThreeKTD;

import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;
import engine.components.AnimationTranslate;
import engine.components.KButton;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.components.MenuGT;
import game.components.SkillGT;
import game.components.TowerGT;
import game.components.TowerOperationGT;
import game.consts.ConstGame;
import game.data.DataManager;
import game.ui.LAccount;
import game.ui.LDifficultyChoose;
import game.ui.LGameResult;
import game.ui.LLesson;
import game.ui.LLoadingGame;
import game.ui.LMenuLoading;
import game.ui.LOfficialIntro1;

import java.util.ArrayDeque;

/**
 * The battle: a level of the campaign (mode 0) or free mode (1) of a country, fought with a hero,
 * on a Map under the HUD (five tower buttons, the hero's skill buttons, settings / pause / speed,
 * and upgrade / sell next to the selected tower). Touches arrive on the UI thread and are queued;
 * the loop hands them to the HUD on the game thread, where the buttons' listeners may open nested
 * screens. A press the HUD does not take is a tap on the map when released: it selects or
 * deselects a tower, or runs the hero to a road cell. The battle ends won (LAccount) or lost
 * (LGameResult), then the progress is saved and the menu comes back; settings can restart it or
 * quit to the menu.
 */
public class LGame extends Level {
    public static LGame instance;

    private static final int PRESSED = 0;
    private static final int DRAGGED = 1;
    private static final int RELEASED = 2;
    /** Images of the HUD: tower buttons, lock, price tag, range shade, menu and tower buttons. */
    private static final int[] res = {290, 291, 292, 293, 294, 295, 296, 343, 344, 345, 346, 347, 348, 350,
            352};
    /** The free version hides the banner after this much play. */
    private static final int BANNER_MS = 20000;

    public Map map;
    public int level;
    public int heroType;
    /** Milliseconds played, pauses left out. */
    public long curDuration;
    public boolean levelExit;
    public boolean restart;
    public boolean returnToMenu;

    private final boolean newGame;
    private final int mode;
    private final int country;
    private boolean paused;
    private boolean accelerated;
    private boolean bannerHidden;
    private TowerGT[] towerButtons;
    private SkillGT[] skillButtons;
    private MenuGT[] menuButtons;
    private TowerOperationGT[] operationButtons;
    /** All buttons, in the order a press tries them; painted the other way round. */
    private KButton[] buttons;
    /** Touches from the UI thread: {kind, x, y}. */
    private final ArrayDeque<int[]> touches = new ArrayDeque<int[]>();
    /** The button that took the current press, or null when the press is on the map. */
    private KButton captured;
    private int pressedSkill = -1;

    public LGame(boolean newGame, int level, int mode, int heroType, int country) {
        instance = this;
        this.newGame = newGame;
        this.level = level;
        this.mode = mode;
        this.heroType = heroType;
        this.country = country;
    }

    /** The battle's images and the map. */
    public void LoadData(ProgressEx progress) {
        for (int i : res) {
            LMain.loadAnimation(i);
        }
        Hero.loadRes();
        for (int i : Hero.exSets[heroType]) {
            LMain.loadAnimationEx(i);
        }
        LMain.loadAnimationEx(30);
        LMain.loadAnimationEx(36);
        LMain.loadAnimationEx(37);
        map = new Map(level, mode, country, heroType, LDifficultyChoose.game_difficulty);
        map.loadRes();
    }

    /** The HUD, and the battle noted in the save as the one Continue resumes. */
    public void initData(ProgressEx progress) {
        towerButtons = new TowerGT[ConstGame.tower_button_coord.length];
        for (int i = 0; i < towerButtons.length; i++) {
            towerButtons[i] = new TowerGT(i, ConstGame.tower_button_coord[i][0],
                    ConstGame.tower_button_coord[i][1], 0, 0);
        }
        int[] skills = Hero.skills[heroType];
        skillButtons = new SkillGT[skills.length];
        for (int i = 0; i < skills.length; i++) {
            skillButtons[i] = new SkillGT(skills[i],
                    ConstGame.skill_button_coord[0][0] + i * ConstGame.skill_button_coord[1][0],
                    ConstGame.skill_button_coord[0][1] + i * ConstGame.skill_button_coord[1][1], 0, 0);
            skillButtons[i].registerDragOperationListener();
        }
        menuButtons = new MenuGT[ConstGame.menu_button_coord.length];
        for (int i = 0; i < menuButtons.length; i++) {
            menuButtons[i] = new MenuGT(i, ConstGame.menu_button_coord[i][0],
                    ConstGame.menu_button_coord[i][1], 0, 0);
        }
        operationButtons = new TowerOperationGT[] {new TowerOperationGT(0), new TowerOperationGT(1)};
        buttons = new KButton[operationButtons.length + menuButtons.length + towerButtons.length
                + skillButtons.length];
        int n = 0;
        for (KButton[] group : new KButton[][] {operationButtons, menuButtons, towerButtons, skillButtons}) {
            for (KButton button : group) {
                buttons[n++] = button;
            }
        }
        for (TowerOperationGT button : operationButtons) {
            button.setVisible(false);
            button.setAlpha(0);
        }

        DataManager data = DataManager.instance;
        data.gameSaved = true;
        data.levelFinish = false;
        data.cache_map_level = level;
        data.cache_map_mode = mode;
        data.cache_using_Hero = heroType;
        data.cache_map_country = country;
        data.saveGameConfigData();
    }

    @Override
    protected Level perform() throws Exception {
        LMain.sound.disposeBGM();
        if (newGame && level == 0 && mode == 0) {
            perform(new LLesson());
        }
        start();
        while (true) {
            handleTouches();
            long dt = updator.update(1f);
            if (levelExit) {
                dispose();
                if (restart) {
                    return new LLoadingGame(false, level, mode, heroType, country);
                }
                return new LMenuLoading(false, level);
            }
            if (!paused) {
                map.update(accelerated ? dt * 2 : dt);
                curDuration += dt;
            }
            update(dt);
            for (KButton button : buttons) {
                button.update(dt);
            }
            if (!DataManager.instance.isBuyGames && !bannerHidden && curDuration >= BANNER_MS) {
                Belrafen.instance.hRefresh.sendEmptyMessage(4);
                bannerHidden = true;
            }
            if (map.isWon() || map.isLost()) {
                finish(map.isWon());
                dispose();
                return new LMenuLoading(false, level);
            }
            sync(40);
        }
    }

    /**
     * Runs the result screen nested, then adds the honour it showed to the save, with the progress:
     * a campaign won at a difficulty higher than before rises to it (the old one kept as _pre, the
     * rise flagged for the campaign screen), a free battle keeps its best wave. The free version
     * shows the official intro after its last level's result. The battle is over, so no hero is
     * left going to fight.
     */
    private void finish(boolean won) throws Exception {
        DataManager data = DataManager.instance;
        int honour;
        if (won) {
            int towers = map.towers.size();
            perform(new LAccount(mode, map.coins, towers, map.score, data.game_honor_point));
            honour = map.coins + towers * (towers >= LAccount.game_tower_critical_point ? 50 : 10) + map.score;
            if (mode == 0) {
                int difficulty = Math.max(1, LDifficultyChoose.game_difficulty);
                int[] passed = country == 1 ? data.wei_passed_difficulties
                        : country == 2 ? data.wu_passed_difficulties : data.shu_passed_difficulties;
                int[] pre = country == 1 ? data.wei_passed_difficulties_pre
                        : country == 2 ? data.wu_passed_difficulties_pre : data.shu_passed_difficulties_pre;
                boolean[] changes = country == 1 ? data.wei_difficulty_changes
                        : country == 2 ? data.wu_difficulty_changes : data.shu_difficulty_changes;
                if (difficulty > passed[level]) {
                    pre[level] = passed[level];
                    passed[level] = difficulty;
                    changes[level] = true;
                }
            }
        } else {
            int cleared = map.wavesCleared();
            perform(new LGameResult(mode, map.coins, map.score, cleared, map.baseBlood));
            honour = (mode == 1 ? cleared : map.baseBlood) * 10 + map.coins + map.score;
            if (mode == 1) {
                int[] top = country == 1 ? data.wei_game_free_top_waves
                        : country == 2 ? data.wu_game_free_top_waves : data.shu_game_free_top_waves;
                top[level] = Math.max(top[level], cleared);
            }
            if (!data.isBuyGames && level == 2) {
                perform(new LOfficialIntro1());
            }
        }
        data.game_honor_point += honour;
        data.levelFinish = true;
        data.hero_gofight = false;
        data.saveGameConfigData();
    }

    /** Hands the queued touches to the HUD, or to the map when the HUD does not take a press. */
    private void handleTouches() {
        while (!levelExit) {
            int[] touch;
            synchronized (touches) {
                touch = touches.poll();
            }
            if (touch == null) {
                return;
            }
            int x = touch[1];
            int y = touch[2];
            switch (touch[0]) {
            case PRESSED:
                captured = null;
                for (KButton button : buttons) {
                    if (button.pointerPressed(x, y)) {
                        captured = button;
                        break;
                    }
                }
                for (int i = 0; i < skillButtons.length; i++) {
                    if (captured == skillButtons[i]) {
                        pressedSkill = Hero.skills[heroType][i];
                    }
                }
                break;
            case DRAGGED:
                if (captured != null) {
                    captured.pointerDragged(x, y);
                }
                break;
            default:
                pressedSkill = -1;
                if (captured != null) {
                    KButton button = captured;
                    captured = null;
                    button.pointerReleased(x, y);
                } else {
                    tapMap(x, y);
                }
                break;
            }
        }
    }

    /**
     * A tap on the map: with a tower selected it deselects it; on a tower it selects it and shows
     * its upgrade and sell buttons; on the road it runs the hero there.
     */
    private void tapMap(int x, int y) {
        int[] p = map.displayerToMapRender(x, y);
        int[] cell = Map.mapRenderToMapCoord(p[0], p[1]);
        Tower tower = map.towerAt(cell[0], cell[1]);
        if (map.selected != null) {
            FadeTowerOperationGT(map.selected, 255, 0, 0, TowerOperationGT.fadeTime);
            map.clearTowerSelected();
        } else if (tower != null) {
            map.selected = tower;
            FadeTowerOperationGT(tower, 0, 255, 0, TowerOperationGT.fadeTime);
        } else if (map.isRoad(cell[0], cell[1])) {
            int[] centre = Map.mapCoordToMapRender(cell[0], cell[1]);
            map.hero.runTo(centre[0], centre[1]);
        }
    }

    @Override
    protected boolean pointerPressed(int x, int y) {
        return queue(PRESSED, x, y);
    }

    @Override
    protected boolean pointerDragged(int x, int y) {
        return queue(DRAGGED, x, y);
    }

    @Override
    protected boolean pointerReleased(int x, int y) {
        return queue(RELEASED, x, y);
    }

    private boolean queue(int kind, int x, int y) {
        synchronized (touches) {
            touches.add(new int[] {kind, x, y});
        }
        return true;
    }

    public int getGameCoin() {
        return map.coins;
    }

    /** Fades the tower, skill and menu buttons from one alpha to another, from start for duration ms. */
    public void FadeGT(int fromAlpha, int toAlpha, int start, int duration) {
        for (KButton[] group : new KButton[][] {towerButtons, skillButtons, menuButtons}) {
            for (KButton button : group) {
                add(new AnimationAlpha(button, fromAlpha, toAlpha, start, start + duration));
            }
        }
    }

    /**
     * Slides the tower and skill buttons down and the menu buttons up, off the screen (hide), or
     * back to their places, from start for duration ms.
     */
    public void TranslateGT(boolean hide, int start, int duration) {
        for (int i = 0; i < towerButtons.length; i++) {
            slide(towerButtons[i], ConstGame.tower_button_coord[i][0], ConstGame.tower_button_coord[i][1],
                    ConstGame.hud_slide, hide, start, duration);
        }
        for (int i = 0; i < skillButtons.length; i++) {
            slide(skillButtons[i], ConstGame.skill_button_coord[0][0] + i * ConstGame.skill_button_coord[1][0],
                    ConstGame.skill_button_coord[0][1] + i * ConstGame.skill_button_coord[1][1],
                    ConstGame.hud_slide, hide, start, duration);
        }
        for (int i = 0; i < menuButtons.length; i++) {
            slide(menuButtons[i], ConstGame.menu_button_coord[i][0], ConstGame.menu_button_coord[i][1],
                    -ConstGame.hud_slide, hide, start, duration);
        }
    }

    private void slide(KButton button, int x, int y, int dy, boolean hide, int start, int duration) {
        add(new AnimationTranslate(button, x, hide ? y : y + dy, x, hide ? y + dy : y, start, start + duration));
    }

    /**
     * Fades the upgrade and sell buttons of tower: in, bound to it and shown, or out, hidden at
     * the end unless a tower is selected again by then.
     */
    public void FadeTowerOperationGT(Tower tower, int fromAlpha, int toAlpha, int start, int duration) {
        for (final TowerOperationGT button : operationButtons) {
            if (toAlpha > fromAlpha) {
                button.bind(tower);
                button.setVisible(true);
            }
            AnimationAlpha fade = new AnimationAlpha(button, fromAlpha, toAlpha, start, start + duration);
            fade.AdjustAnimationStartParam();
            add(fade);
            if (toAlpha == 0) {
                fade.setAnimationEndListener(new AnimationEndListener() {
                    public void onActionEndEvent() {
                        if (map.selected == null) {
                            button.setVisible(false);
                        }
                    }
                });
            }
        }
    }

    public boolean isPause() {
        return paused;
    }

    /** Pauses the battle, or resumes it when paused. */
    public void pause() {
        paused = !paused;
    }

    public void resume() {
        paused = false;
    }

    /** Runs the battle at double speed, or back at normal speed. */
    public void accelerate() {
        accelerated = !accelerated;
    }

    public boolean isAccelerate() {
        return accelerated;
    }

    /** Whether the button of skill holds the current press. */
    public boolean isPressedTrigger(int skill) {
        return pressedSkill == skill;
    }

    @Override
    protected void paint(Graphics g) {
        map.render(g);
        for (int i = buttons.length - 1; i >= 0; i--) {
            buttons[i].render(g);
        }
        LMain.animations[350].paint(g, 0, ConstGame.hud_coord[0][0], ConstGame.hud_coord[0][1]);
        map.dictNumWhiteSmall.drawString(g, Integer.toString(map.coins), ConstGame.hud_coord[1][0],
                ConstGame.hud_coord[1][1], 2, 2, TOP | LEFT);
        LMain.animations[352].paint(g, 0, ConstGame.hud_coord[2][0], ConstGame.hud_coord[2][1]);
        map.dictNumWhiteSmall.drawString(g, map.endless ? Integer.toString(map.wave) : map.wave + "/" + map.waves,
                ConstGame.hud_coord[3][0], ConstGame.hud_coord[3][1], 2, 2, TOP | LEFT);
    }

    @Override
    public void dispose() {
        super.dispose();
        for (KButton button : buttons) {
            button.dispose();
        }
        map.disposeRes();
        LMain.disposeAll();
    }
}

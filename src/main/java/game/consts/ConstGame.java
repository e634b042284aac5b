package game.consts;

/**
 * Battle settings and the pause-menu layout. Read qualified (ConstGame.x); MenuGT implements it
 * without reading a member bare.
 */
public interface ConstGame {

    /**
     * Starting values of a battle by [country][campaign]: {coins, waves, base blood}. LCampaign
     * prints them at campaign_coord[18..20] and shows index 1, the wave count, as infinity in
     * free mode.
     */
    int[][][] campaign_init_param = {
            {{400, 10, 20}, {450, 12, 20}, {500, 14, 20}, {550, 16, 20}, {600, 18, 20}, {650, 20, 20}, {700, 22, 20}},
            {{400, 10, 20}, {450, 12, 20}, {500, 14, 20}, {550, 16, 20}, {600, 18, 20}, {650, 20, 20}, {700, 22, 20}},
            {{400, 10, 20}, {450, 12, 20}, {500, 14, 20}, {550, 16, 20}, {600, 18, 20}, {650, 20, 20}, {700, 22, 20}},
    };

    /** Battle HUD (LGame), in screen units: top-left of the tower buttons (48 × 48) by type. */
    int[][] tower_button_coord = {{4, 270}, {56, 270}, {108, 270}, {160, 270}, {212, 270}};

    /** Top-left of the hero's first skill button (40 × 40) and the step to the next one. */
    int[][] skill_button_coord = {{304, 276}, {44, 0}};

    /** Top-left of the settings, pause and speed buttons (40 × 40), by menu type. */
    int[][] menu_button_coord = {{348, 2}, {392, 2}, {436, 2}};

    /** How far the buttons slide away while a blueprint is dragged: bottom ones down, top ones up. */
    int hud_slide = 60;

    /** Top left: the coin icon (350), the coins, the wave icon (352), "wave/waves". */
    int[][] hud_coord = {{4, 8}, {32, 14}, {110, 8}, {138, 14}};

    /**
     * Pause menu (LGameSetting) boxes (287), which are also the hit boxes, by focus: continue,
     * restart, store, bag, help, option, exit. Two columns, so the hit slack of one box never
     * reaches another.
     */
    int[][] gamesetting_background_coord = {
            {60, 40},
            {60, 100},
            {60, 160},
            {60, 220},
            {260, 40},
            {260, 100},
            {260, 160},
    };

    /** Pause menu words (286 frame i), one inside each box. */
    int[][] gamesetting_word_coord = {
            {108, 44},
            {108, 104},
            {108, 164},
            {108, 224},
            {308, 44},
            {308, 104},
            {308, 164},
    };
}

package game.consts;

/**
 * Screen layouts for the 480 × 320 menus: where each screen draws its images and hit-tests its
 * buttons, plus the per-country campaign images. The screens implement this interface and read
 * the tables unqualified. All positions are top-left corners in screen pixels unless a row says
 * otherwise; image sizes come from {@link ConstAnimation#matrix_list} and
 * {@link #campaign_matrix_list}.
 *
 * <p>The layout is a placeholder one for plain boxes: every button is hit-tested where it is
 * drawn, tapped boxes do not overlap, and everything lies on screen. The back button sits at
 * the bottom centre on every screen ({@code setting_coord[10]}, {@code bag_coord[23]},
 * {@code country_coord[0..1]}), because the other corners are taken by fixed art: the bag/store
 * button top right, the buy-honour button bottom right, the crazy achievement frame bottom left.
 *
 * <p>Anchors (LEFT, TOP, ...) are not declared here: they come from framework.ui.Level, and a
 * second declaration would make them ambiguous in the screens.
 */
public interface Const {

    /**
     * Bag (LBag), plus rows shared with other screens. Rows of 4 are {x, y, w, h} or
     * {offX, offY, stepX, stepY}; the others {x, y}.
     * <ul>
     * <li>[0] bag page origin (166). Bag cells are drawn at [0] + [4] but hit-tested at [4], so
     * [0] is {0, 0}.</li>
     * <li>[1] current-item panel (167); [16] mount cell and [17] equip cell are offsets from it,
     * [21] the focus mark under either, [18] the use/equip label (176) of any cell.</li>
     * <li>[2] attribute labels (168); [3] hero name (18 + id - 1); [32] hero portrait
     * (26 + id - 1); [8] level, [9] attack numbers. [11] and [12] place speed and exp through
     * a translate by expCoord + [11] - [12]: speed lands at 2·[11] - [12] + expCoord, exp at
     * [11] + expCoord, i.e. one row below speed.</li>
     * <li>[4] bag cells (146): cell i at {offX + stepX·i, offY + stepY·i}; [5] its focus mark
     * (169), also + step·i; [22] stack count (anchor bottom-right) from the cell.</li>
     * <li>[13] "+" (173) and [19] "−" (174) offsets; [15] item description (175).</li>
     * <li>[20][0] overshoot in px of a page slide (also LStore, LAchievement,
     * LDescription).</li>
     * <li>[23] back frame (170), the same point as the back button setting_coord[10]: seven
     * screens draw it, and LAchievement draws its back button here but hit-tests it there.</li>
     * <li>[24] store button frame (179) drawn at 480 + x, anchor right-top; the bag and the
     * store hit-test that button at {480 - w(156), 0}, so [24] is {0, 0}. [25][1] y of its
     * word (171/156).</li>
     * <li>Hero choice: [26] card of column 0 (face 10 + id - 1; columns 154 apart; the card is
     * hit-tested 114 × 148 from y + 20, the level drawn at +5/+13 and +31/+13), [28] card name,
     * [30] "chosen" mark (34), [31] logo (35), [33] {x, y, w, h} open-bag button (40) and [34]
     * its word (41), both + column·154; [35] {x, y, w, h} start button (42), [36] its word
     * (180).</li>
     * </ul>
     * Rows 6, 7, 10, 14, 27 and 29 are not read.
     */
    int[][] bag_coord = {
            {0, 0}, // 0 bag page
            {220, 64}, // 1 current-item panel
            {10, 72}, // 2 attribute labels
            {90, 32}, // 3 hero name
            {20, 226, 50, 0}, // 4 bag cells
            {20, 268}, // 5 cell focus mark
            {0, 0}, // 6
            {0, 0}, // 7
            {80, 72}, // 8 level
            {80, 100}, // 9 attack
            {0, 0}, // 10
            {112, 159}, // 11 speed at (80, 128)
            {129, 187}, // 12 exp at (80, 156)
            {4, 0}, // 13 "+"
            {0, 0}, // 14
            {220, 130}, // 15 item description
            {10, 8}, // 16 mount cell
            {80, 8}, // 17 equip cell
            {-12, -36}, // 18 use/equip label above a cell
            {4, 0}, // 19 "-"
            {30, 0}, // 20 slide overshoot
            {0, 42}, // 21 focus mark under the mount/equip cell
            {40, 40}, // 22 stack count
            {225, 286}, // 23 back frame
            {0, 0}, // 24 store button frame
            {0, 0}, // 25 store button word
            {29, 44}, // 26 hero card, column 0
            {0, 0}, // 27
            {54, 170}, // 28 card name
            {0, 0}, // 29
            {54, 120}, // 30 chosen mark
            {8, 262}, // 31 logo
            {10, 32}, // 32 hero portrait
            {46, 216, 80, 40}, // 33 open-bag button
            {54, 220}, // 34 open-bag word
            {360, 260, 100, 36}, // 35 start button
            {378, 262}, // 36 start word
    };

    /**
     * Store (LStore) and its dialogs (also LCashTrade's).
     * <ul>
     * <li>[0] first item slot and [1] slot step: slot i at [0] + [1]·i, five per page, each the
     * size of 144; its buy button (153, 285 or 4) at slot + {0, h(144)} + [7].</li>
     * <li>[2] name, [3] icon, [4] honour icon, [6] price (from [4]) offsets: read only by
     * LCashTrade.renderModule, which is never called.</li>
     * <li>[8] left page arrow (138 frame 0, bottom at y); [9] {dotX0, dotY, dotStep}: page dot
     * i (139) at x = [8][0] + dotX0 + dotStep·i; the right arrow at [8][0] + 2·dotX0 +
     * 4·dotStep.</li>
     * <li>[10] dialog centre (159, anchor centre); [11] yes/no offset inward from the dialog's
     * bottom corners; [12][1] title offset from the dialog top; [13][1] gap from the title to
     * the item name.</li>
     * </ul>
     * Row 5 is not read.
     */
    int[][] store_coord = {
            {20, 36}, // 0 first slot
            {90, 0}, // 1 slot step
            {8, 4}, // 2 name
            {20, 30}, // 3 icon
            {8, 70}, // 4 honour icon
            {0, 0}, // 5
            {20, 0}, // 6 price
            {8, 6}, // 7 buy button
            {60, 240}, // 8 left arrow, bottom at y
            {80, 216, 40}, // 9 page dots
            {240, 160}, // 10 dialog centre
            {20, -40}, // 11 yes/no inset
            {0, 10}, // 12 title
            {0, 10}, // 13 item name
    };

    /**
     * Offset of the item name (145, anchor left-top) from the dialog centre, by [language][name
     * length - 3]: a name centred in its bracket (164).
     */
    int[][][] store_lan_coord = {
            {{-32, 0}, {-32, 0}, {-32, 0}},
            {{-32, 0}, {-32, 0}, {-32, 0}},
            {{-32, 0}, {-32, 0}, {-32, 0}},
    };

    /**
     * Turntable of the store (LStore). The panel is drawn rotated by 270° about (240, 160), so a
     * panel point (x, y) appears on screen at (y + 80, 400 - x) and a w × h image there covers
     * screen x y + 80 .. y + 80 + h and screen y 400 - x - w .. 400 - x. Hit tests use raw
     * screen coordinates.
     * <ul>
     * <li>[0] panel origin, added to every drawn row. Equal x and y, because the egg's scale
     * pivot reads [0][0] for its y.</li>
     * <li>[1] background (87 or 88); [2] glass 1 (89); [3] glass 2 (90); [4] crank button (91);
     * [5]/[6] buy/buy-all arrows (94 frame 0/1), drawn onto the screen rectangles that [11]/[12]
     * hit-test; [7] ball (92/93).</li>
     * <li>[8] {drawX, drawY, hitX, hitY} "next" arrow (268/269; hit 50 × 100 on screen).</li>
     * <li>[9] {x, y, playerDy} egg (86) and its effect player; [10] hero portrait
     * (10 + id - 1); [15] hero name (18 + id - 1).</li>
     * <li>[11]/[12] screen points of buy/buy-all: hit rectangle 30 × 100 from {x, y - 30},
     * resp. {x, y - 50}.</li>
     * <li>[13]/[14] back frame and button, drawn onto the screen box (450, 280) that the
     * turntable hit-tests.</li>
     * </ul>
     */
    int[][] secret_coord = {
            {-40, -40}, // 0 panel origin
            {148, 20}, // 1 background: screen 60..390 x 28..292
            {260, 40}, // 2 glass 1: screen 80..260 x 40..180
            {190, 160}, // 3 glass 2: screen 200..280 x 190..250
            {180, 250}, // 4 crank: screen 290..350 x 200..260
            {310, 360}, // 5 buy arrow: screen 400..430 x 30..130
            {190, 360}, // 6 buy-all arrow: screen 400..430 x 150..250
            {210, 110}, // 7 ball: screen 150..190 x 190..230
            {240, 360, 400, 100}, // 8 next arrow: screen 400..450 x 100..200
            {300, 90, 40}, // 9 egg: screen 130..210 x 60..140
            {282, 56}, // 10 hero: screen 96..264 x 44..158
            {400, 60}, // 11 buy hit point
            {400, 200}, // 12 buy-all hit point
            {130, 410}, // 13 back frame: screen 450..480 x 280..310
            {130, 410}, // 14 back button
            {316, 228}, // 15 hero name: screen 268..300 x 60..124
    };

    /**
     * Campaign choice (LCampaign). The campaign list fills the left column and scrolls by
     * move_y (0 or -200); slots 4 to 6 sit 200 px below slots 0 to 3, like the fixed difficulty
     * rabbits (x 171, y 119 + 40·i). The right column shows the chosen campaign.
     * <ul>
     * <li>[0] start button (campaign image 1) and [1] its word (180 or 44) offset.</li>
     * <li>[2..8] campaign slots (campaign image 14, hit-tested with the size of 181); [9][1] y of
     * the campaign name in its slot. Slot 0 is tested with a wider slack than the others, so it
     * keeps a bigger gap below.</li>
     * <li>[10] best-wave badge (182); its number is drawn at fixed screen points (90/134, 303).</li>
     * <li>[13] "select" word (184); [14]/[15] campaign-mode/free-mode buttons (185), [16] the word
     * (186) in them; [15] doubles as the buy button on page 2.</li>
     * <li>[17] campaign picture (campaign image 3 + campaign, and 10).</li>
     * <li>[18..20] the three campaign_init_param numbers (coins, waves, base blood).</li>
     * <li>[21]/[22] list headings (campaign image 13), scrolled; [23]/[24] page arrows (campaign
     * image 12); [26] legend word (campaign image 15).</li>
     * </ul>
     * Rows 11, 12 and 25 are not read.
     */
    int[][] campaign_coord = {
            {300, 244}, // 0 start button
            {28, 4}, // 1 start word
            {10, 109}, // 2 slot 0
            {10, 159}, // 3 slot 1
            {10, 199}, // 4 slot 2
            {10, 239}, // 5 slot 3
            {10, 319}, // 6 slot 4 (page 2)
            {10, 359}, // 7 slot 5
            {10, 399}, // 8 slot 6
            {0, 2}, // 9 name in slot
            {174, 294}, // 10 best-wave badge
            {0, 0}, // 11
            {0, 0}, // 12
            {16, 28}, // 13 "select" word
            {222, 184}, // 14 campaign mode
            {358, 184}, // 15 free mode / buy
            {18, 2}, // 16 word in a mode button
            {216, 30}, // 17 campaign picture
            {226, 158}, // 18 starting coins
            {306, 158}, // 19 waves
            {386, 158}, // 20 base blood
            {10, 88}, // 21 heading of page 1
            {10, 296}, // 22 heading of page 2
            {178, 70}, // 23 up arrow
            {178, 270}, // 24 down arrow
            {0, 0}, // 25
            {300, 120}, // 26 legend word
    };

    /**
     * Names of the campaign images in assets/, by [country 0 Shu, 1 Wei, 2 Wu][row][language
     * variant]. Rows: 0 background (left panel), 1 start button, 2 campaign names (three
     * language variants; 7 open then 7 locked frames), 3 to 9 pictures of campaigns 0 to 6, 10
     * the page-2 "buy the legend" picture, 11 list mask, 12 page arrows, 13 list headings (frame
     * language, and 3 + language), 14 campaign slot (locked, open, selected), 15 legend word
     * (frame language).
     */
    String[][][] campaign_res_list = {
            campaignNames("shu"),
            campaignNames("wei"),
            campaignNames("wu"),
    };

    /**
     * Frame rectangles of the campaign images, campaign_matrix_list[row][variant][frame] =
     * {w, h, x, y}, as ConstAnimation.matrix_list. The sizes hold for every country, since the
     * readers give no country index.
     */
    short[][][][] campaign_matrix_list = ConstAnimation.strips(campaign_res_list[0], new short[][] {
            {1, 200, 320}, // 0 background
            {2, 120, 40}, // 1 start button
            {14, 120, 20}, // 2 campaign names
            {1, 256, 120}, {1, 256, 120}, {1, 256, 120}, {1, 256, 120}, // 3..6 pictures
            {1, 256, 120}, {1, 256, 120}, {1, 256, 120}, // 7..9 pictures
            {1, 256, 120}, // 10 buy picture
            {1, 200, 64}, // 11 list mask
            {2, 16, 16}, // 12 page arrows
            {6, 76, 20}, // 13 list headings
            {3, 160, 24}, // 14 campaign slot, the size of 181
            {3, 120, 24}, // 15 legend word
    });

    /**
     * Options (LSetting), with rows shared by other screens.
     * <ul>
     * <li>[0] title box (119) and [1] its word (120 frame 0) offset; [2] language button (121)
     * and [3] its word (120 frame 6) offset.</li>
     * <li>[10] back button (123), on every screen with a back button.</li>
     * <li>[11] sfx machine (124), [12] music machine (125); [13]/[14] their discs (126); [15] the
     * music bar (127), drawn one bar width right of [12] + [15]; [16] the sfx bar.</li>
     * <li>[20]/[21] first-run tips (143); [22] "new style" words (165): frame 0 at
     * {x, 320 + y}, frame 1 right-aligned at {480 - x, 320 + y}.</li>
     * <li>[23] {yMin, yMax}: the band in which a drag changes a volume.</li>
     * </ul>
     * Rows 4 to 9 and 17 to 19 are not read.
     */
    int[][] setting_coord = {
            {190, 28}, // 0 title box
            {18, 4}, // 1 title word
            {190, 120}, // 2 language button
            {18, 4}, // 3 language word
            {0, 0}, // 4
            {0, 0}, // 5
            {0, 0}, // 6
            {0, 0}, // 7
            {0, 0}, // 8
            {0, 0}, // 9
            {225, 286}, // 10 back button
            {376, 90}, // 11 sfx machine
            {40, 90}, // 12 music machine
            {0, 40}, // 13 sfx disc
            {0, 40}, // 14 music disc
            {-64, 80}, // 15 music bar
            {0, 80}, // 16 sfx bar
            {0, 0}, // 17
            {0, 0}, // 18
            {0, 0}, // 19
            {110, 100}, // 20 tip over the music side
            {306, 100}, // 21 tip over the sfx side
            {40, -100}, // 22 "new style" words
            {60, 280}, // 23 volume drag band
    };

    /**
     * Language choice (LLanguage): [0] English, [1] traditional and [2] simplified Chinese
     * buttons (194, also the hit boxes); [3] the word (195) offset inside a button, anchor
     * centre-top.
     */
    int[][] levelLanguage_coord = {
            {160, 70},
            {160, 140},
            {160, 210},
            {80, 4},
    };

    /**
     * Country choice (LCcountry): [0] back button, [1] back frame, [2..4] country labels (7
     * frame i), [5] title (6), [6..8] country boxes (287), which are also the hit boxes.
     */
    int[][] country_coord = {
            {225, 286}, // 0 back button
            {225, 286}, // 1 back frame
            {208, 80}, // 2 Shu label
            {208, 140}, // 3 Wei label
            {208, 200}, // 4 Wu label
            {208, 28}, // 5 title
            {160, 76}, // 6 Shu box
            {160, 136}, // 7 Wei box
            {160, 196}, // 8 Wu box
    };

    /**
     * Main menu (LMenu). Rows 0 to 2 are indexed by language: the select-bar offset. Rows 3 to 6
     * are the new-game dialog: [3] box (201), [4] message (200, anchor centre-top), [5] yes
     * (161 frame 0), [6] no (161 frame 2).
     */
    int[][] menu_coord = {
            {0, 0},
            {0, 0},
            {0, 0},
            {120, 90}, // 3 dialog box
            {240, 100}, // 4 message
            {150, 180}, // 5 yes
            {266, 180}, // 6 no
    };

    /**
     * Main menu select bar: [0] = {startX, endX} of its slide; the bar's x is that minus the
     * bar width (116) plus menu_coord[language][0].
     */
    int[][] menu_select_bar = {
            {480, 410},
    };

    /**
     * Main menu words, by language: [0] = {fromX, restX} of the slide-in; [1..8][0] = y of word
     * 1 to 8. Each word's row spans the whole width and is as high as the gap between rows 1
     * and 2.
     */
    int[][][] menu_word_slide_in = {
            {{480, 300}, {16}, {48}, {80}, {112}, {144}, {176}, {208}, {240}},
            {{480, 300}, {16}, {48}, {80}, {112}, {144}, {176}, {208}, {240}},
            {{480, 300}, {16}, {48}, {80}, {112}, {144}, {176}, {208}, {240}},
    };

    /** Achievement page markers (85, each under a 30 × 30 dimming disc), left and right. */
    int[][] achievement_coord = {
            {180, 288},
            {270, 288},
    };

    /**
     * Game description (LDescription): [0]/[1] page arrows (138, bottom at y); [2..9] the eight
     * page dots (139); [11] title (137) drawn right-aligned at {480 - x + 3, y}; [12] caption
     * drawn at {480 - x, 320 - y}, anchor right-bottom. Row 10 is not read.
     */
    int[][] desc_coord = {
            {20, 318}, // 0 left arrow
            {430, 318}, // 1 right arrow
            {64, 294}, // 2 dots
            {82, 294},
            {100, 294},
            {118, 294},
            {136, 294},
            {154, 294},
            {172, 294},
            {190, 294}, // 9
            {0, 0}, // 10
            {15, 28}, // 11 title
            {64, 2}, // 12 caption
    };

    /**
     * Honour-point packs (LCashTrade): [0] title (199) drawn right-aligned at {480 - x, y};
     * [1..3] the three packs (196 + i, also the hit boxes). Pack 2 is never drawn, so its row
     * lies off screen and no tap reaches it.
     */
    int[][] cashTrade_coord = {
            {20, 28}, // 0 title
            {60, 64}, // 1 first pack
            {-1000, -1000}, // 2 hidden pack
            {300, 64}, // 3 third pack
    };

    /** The campaign image names of one country, as campaign_res_list describes. */
    private static String[][] campaignNames(String country) {
        String c = "campaign_" + country + "_";
        return new String[][] {
                {c + "background"},
                {c + "start"},
                {c + "names_Cn1", c + "names_Cn2", c + "names_En"},
                {c + "picture_0"},
                {c + "picture_1"},
                {c + "picture_2"},
                {c + "picture_3"},
                {c + "picture_4"},
                {c + "picture_5"},
                {c + "picture_6"},
                {c + "picture_buy"},
                {c + "mask"},
                {c + "arrows"},
                {c + "headings"},
                {c + "slot"},
                {c + "legend_word"},
        };
    }
}

/*
 * Declares int constants and two parallel tables that describe image strips. res_list gives each
 * row one resource name, or several names for language variants, and res_frames gives that row's
 * frame count and frame size. When the interface is initialized, buildMatrixList passes both
 * tables to strips, which turns every row and variant into an array of {w, h, x, y} frame
 * rectangles and stores it in matrix_list. Many int constants equal a res_list row number:
 * index_KLLogo is 273, and row 273 holds "kllogo", so such a constant picks the same row in all
 * three tables. The tables are read by position, so res_list and res_frames must keep their rows
 * aligned.
 */
package game.consts;

/**
 * Fields of an interface are implicitly public, static and final, so an implementing class can use
 * every index_ name unqualified. The static methods below are not inherited by implementers and
 * must be called through the interface name.
 */
public interface ConstAnimation {

	/**
	 * Rows 0 to 2 of res_list hold sina_icon, renren_icon and facebook_icon, and res_frames gives
	 * each of them a single 32x32 frame.
	 */
	int index_sina_icon = 0;
	int index_renren_icon = 1;
	int index_facebook_icon = 2;

	/**
	 * 0 + 273 is still a compile-time constant equal to 273, the kllogo row. Like every int here
	 * it is inlined into the code that uses it, so a changed value only reaches callers once they
	 * are recompiled.
	 */
	int index_KLLogo = 0 + 273;
	int index_ToBeContinued = 272;

	//国家选择
	int index_country_bg = 5;
	int index_country_title_word = 6;
	/**
	 * Row 7 has three names, so matrix_list[7] holds three variants, and res_frames[7] gives each
	 * of them three 64x32 frames at x = 0, 64 and 128.
	 */
	int index_country_word = 7;

	// 其它
	int index_store_enter = 4;
	int index_campaign_background = 0;
	int index_campaign_begin_bckground = 1;
	int index_campaign_campaign_name = 2;
	int index_campaign_thumbnail_00 = 3;
	int index_campaign_thumbnail_01 = 4;
	int index_campaign_thumbnail_02 = 5;
	int index_campaign_thumbnail_03 = 6;
	int index_campaign_thumbnail_04 = 7;
	int index_campaign_thumbnail_05 = 8;
	int index_campaign_thumbnail_06 = 9;
	int index_campaign_thumbnail_07 = 10;
	int index_campaign_back_jia = 11;
	int index_campaign_clew = 12;
	int index_campaign_guanyuzhuan = 13;
	int index_campaign_lengend_of_guanyu_word = 15;
	int index_difficulty_bar = 14;
	/**
	 * Values 180 to 186 fall on the Select-campaign_ rows of res_list. Row 186 is a strip of
	 * twelve 64x32 frames, so its last frame starts at x = 11 * 64 = 704.
	 */
	int index_campaign_start_game = 180;
	int index_campaign_campaign_background = 181;
	int index_campaign_hign_honor_point = 182;
	int index_campaign_honor_point_unit = 183;
	int index_campaign_campaign_select = 184;
	int index_campaign_campaign_mode_background = 185;
	int index_campaign_campaign_mode = 186;
	/**
	 * Row 282 is free_campaign with three language names, and row 283 is the single-name
	 * enter_store row.
	 */
	int index_campaign_free_mask = 282;
	int index_campaign_join_store = 283;
		
	// bag
	int index_bag_bg0 = 8;
	/**
	 * index_bag_bg0 and index_bag_bg1 are rows 8 and 9, each one full 480x320 frame.
	 */
	int index_bag_bg1 = 9;
	/**
	 * The face constants are declared out of row order. guanyu is row 10, xiahoudun 11, ganning 12
	 * and caocao 13, in line with the *_face names in res_list, and rows 10 to 17 are each one
	 * 114x168 frame.
	 */
	int index_bag_hero_caocao_face = 13;
	int index_bag_hero_xiahoudun_face = 11;
	int index_bag_hero_ganning_face = 12;
	int index_bag_hero_guanyu_face = 10;
	int index_bag_hero_sunquan_face = 14;
	int index_bag_hero_liubei_face = 15;
	int index_bag_hero_menghuo_face = 16;
	int index_bag_hero_zhangjiao_face = 17;
	/**
	 * Row 44, Word_CHero, has one name but three 64x32 frames, so it gets a single variant whose
	 * three rectangles sit at x = 0, 64 and 128.
	 */
	int index_campaign_choose_hero_word = 44;

	/**
	 * Rows 218 to 220 hold the difficulty_easy, difficulty_normal and difficulty_hell images, each
	 * a single 80x80 frame.
	 */
	int index_difficulty_easy = 218;
	int index_difficulty_normal = 219;
	int index_difficulty_hell = 220;
	/**
	 * Rows 340 to 342 are arrow_base, crossbow_base and demolisher_base, each one 40x40 frame.
	 */
	int index_arrow_base	  = 340;
	int index_crossbow_base	  = 341;
	int index_demolisher_base = 342;
	/**
	 * Row 343, tower_blueprint_shade, is two 64x64 frames, so its rectangles are {64, 64, 0, 0}
	 * and {64, 64, 64, 0}.
	 */
	int index_blueprint_shade = 343;
	
	/**
	 * Rows 344 and 345 are menuGTNormal and menuGTNFocus, each with three 40x40 frames.
	 */
	int index_menuGT_normal = 344;
	int index_menuGT_focus = 345;

	/**
	 * Rows 346 and 347 each have two 40x40 frames.
	 */
	int index_tower_operation_enable = 346;
	int index_tower_operation_disable = 347;
	/**
	 * Row 348, tower_level, is three 24x16 frames at x = 0, 24 and 48.
	 */
	int index_tower_level = 348;
	int index_hero_aura = 349;
	int index_effect_coin_anim = 350;
	int index_effect_coin_plus = 351;
	/**
	 * Row 352 holds wave_indicator, one 24x24 frame.
	 */
	int index_wave_indicator = 352;
	/**
	 * Row 353 holds the single name wei_map_level_2_fire.
	 */
	int index_game_ground_fire = 353;

	/**
	 * Rows 26 to 33 are single-name rows, so each gets exactly one variant in matrix_list.
	 */
	int index_bag_hero_xiahoudun = 27;
	int index_bag_hero_caocao = 29;
	int index_bag_hero_guanyu = 26;
	int index_bag_hero_ganning = 28;
	int index_bag_hero_sunquan = 30;
	int index_bag_hero_liubei = 31;
	int index_bag_hero_menghuo = 32;
	int index_bag_hero_zhangjiao = 33;
	/**
	 * The underscore-suffixed constants point at rows 18 to 25. Each of those rows has three
	 * names, so each gets three variants, and every variant is one 64x32 frame.
	 */
	int index_bag_hero_xiahoudun_ = 19;
	int index_bag_hero_caocao_ = 21;
	int index_bag_hero_guanyu_ = 18;
	int index_bag_hero_ganning_ = 20;
	int index_bag_hero_sunquan_ = 22;
	int index_bag_hero_liubei_ = 23;
	int index_bag_hero_menghuo_ = 24;
	int index_bag_hero_zhangjiao_ = 25;
	/**
	 * Rows 34 to 36 are bag_kuang, bag_table and bag_information. The odd spelling of this
	 * constant's name has no effect on the lookup.
	 */
	int index_bag_informaiton = 36;
	int index_bag_choose_kuang = 34;
	int index_bag_table = 35;
	/**
	 * Rows 37 to 39 are the hero word rows, and each has three language names.
	 */
	int index_bag_hero_xiahoudun_name = 38;
	int index_bag_hero_guanyu_name = 37;
	int index_bag_hero_ganning_name = 39;
	/**
	 * Row 40 has two 80x40 frames at x = 0 and 80. Row 41, next line, has three 64x32 frames
	 * although it has a single name.
	 */
	int index_bag_openbag_back = 40;
	int index_bag_openbag_word = 41;
	/**
	 * Row 42 is two 100x36 frames. Row 43 is one 64x32 frame.
	 */
	int index_bag_s_startgame_back = 42;
	int index_bag_w_startgame_back = 43;
	/**
	 * Rows 172 to 174 each hold a single 12x16 frame.
	 */
	int index_bag_percent_symbol = 172;
	/**
	 * Row 171 has three names and two 64x32 frames, so matrix_list[171] is three variants with two
	 * rectangles each.
	 */
	int index_bag_enter_store = 171;
	int index_bag_back_Frame = 170;
	int index_bag_frame_for_focus_item = 169;
	int index_bag_attr_desc = 168;
	/**
	 * Row 167 has three names, and each variant is one 150x56 frame.
	 */
	int index_bag_current_item = 167;
	/**
	 * Row 166, BackPack_empty, is one 200x24 frame.
	 */
	int index_bag_empty = 166;
	int index_setting_new_style_word = 165;
	int index_store_item_name_bracket = 164;
	int index_setting_item_small_bars = 122;
	/**
	 * Row 121 is two 100x40 frames, while row 122 on the line above is one 64x32 frame.
	 */
	int index_setting_item_big_bars = 121;
	int index_bag_plus_symbol = 173;
	int index_bag_minus_symbol = 174;
	/**
	 * Row 175 has three names and seventeen 180x40 frames. Every variant therefore runs x from 0
	 * to 16 * 180 = 2880, which still fits in a short.
	 */
	int index_bag_item_desc = 175;
	int index_bag_item_usage = 176;
	/**
	 * Row 84, hero_Lv, is one 24x16 frame.
	 */
	int index_bag_hero_lv = 84;
	
	/**
	 * Rows 177 and 178 are single frames of 416x284 and 200x36.
	 */
	int index_bag_head_up_bg = 177;
	int index_bag_head_right_bg = 178;
	int index_bag_store_button_frame = 179;

	/**
	 * Row 144, shop_Bbox, is one 80x100 frame.
	 */
	int index_store_black_shade = 144;
	/**
	 * Row 145 has three names and twenty 48x24 frames. That gives three variants whose last
	 * rectangle is {48, 24, 912, 0}, since 19 * 48 = 912.
	 */
	int index_store_item_name = 145;
	/**
	 * Row 146 is a single-name strip of seventeen 40x40 frames, so x runs from 0 to 640.
	 */
	int index_store_icons = 146;
	/**
	 * Row 148 has three names, each with twenty 64x32 frames.
	 */
	int index_store_word_tip = 148;
	
	/**
	 * Rows 149 to 151 have six 80x100 frames each, and row 152 has three. All four rows have three
	 * language names.
	 */
	int index_store_page1 = 149;	
	int index_store_page2 = 150;
	int index_store_page3 = 151;
	int index_store_page4 = 152;
	
	/**
	 * Row 147, shop_Hpicon, is three 64x32 frames.
	 */
	int index_store_hp_icon = 147;
	int index_store_hp_tips_word = 154;
	int index_store_honor_point_unit_k = 155;
	int index_store_open_bag = 156;
	
	int index_store_confirm_by = 160;
	int index_stoer_by_honor_point = 157;	
	/**
	 * Row 158 has one name and eight 64x32 frames, so x runs up to 7 * 64 = 448.
	 */
	int index_store_by_effect = 158;
	int index_store_yes_no = 161;
	int index_store_by_success = 162;
	int index_store_cash_exchage = 163;
	
	int index_store_exchange = 153;
	/**
	 * Row 159 repeats the name shop_Mbox for its first two entries. strips still builds a separate
	 * rectangle array for each of the three variants.
	 */
	int index_store_msg_background = 159;
	/**
	 * Row 191, juqing_back, is one full 480x320 frame.
	 */
	int index_level_background = 191;
	int index_level_skip = 192;
	/**
	 * Rows 187 to 190 are the Loading_Word_ rows, each with three language names.
	 */
	int index_level_word_00 = 187;
	int index_level_word_01 = 188;
	int index_level_word_02 = 189;
	int index_level_word_03 = 190;

	/**
	 * Row 194, Select-Language_box, is two 160x40 frames.
	 */
	int index_lan_menu_background = 194;
	int index_level_campaign_name = 193;
	/**
	 * Rows 196 to 198 are BuyHp_0 to BuyHp_2, each one 120x180 frame.
	 */
	int index_cashTrade_0 = 196;
	int index_cashTrade_1 = 197;
	int index_cashTrade_2 = 198;
	/**
	 * Row 199 has three names, so it has three variants.
	 */
	int index_cashTrade_by_word = 199;

	/**
	 * Rows 202 and 203 each have three names and one 480x320 frame per variant.
	 */
	int index_lesson_lesson_1 = 202;
	int index_lesson_lesson_2 = 203;
	/**
	 * Row 204 holds the name ren0, which also appears at rows 32 and 364. Each of those rows gets
	 * its own rectangles.
	 */
	int index_boss_MengHuo_anim = 204;
	int index_boss_MengHuo_name = 205;
	int index_victory_slide_in_bar = 206;
	/**
	 * Row 207 has three names with eleven 64x32 frames each.
	 */
	int index_victory_slide_in_word = 207;
	int index_victory_blood = 208;
	/**
	 * Row 209 uses the same name, jiesuan_box, as row 105. Both rows are one 300x200 frame.
	 */
	int index_account_campaign = 209;
	int index_account_free = 210;
	/**
	 * Row 211 is nine 64x32 frames, so the last frame starts at x = 512.
	 */
	int index_victory_firework = 211;
	int index_victory_perfect = 212;
	int index_victory_score_tag = 213;
	int index_victory_ok = 214;
	int index_victory_ok_selected = 215;
	/**
	 * Row 216 is one 480x100 frame.
	 */
	int index_difficulty_frame = 216;
	/**
	 * Row 217 is four 24x24 frames at x = 0, 24, 48 and 72.
	 */
	int index_difficulty_rabbit = 217;
	/**
	 * Rows 221 to 223 are each one 480x320 frame.
	 */
	int index_achievement_guanyu_background = 221;
	int index_achievement_xiahoudun_background = 222;
	int index_achievement_ganning_background = 223;
	/**
	 * Row 224 is three 64x32 frames under a single name.
	 */
	int index_achievement_underwear = 224;
	int index_achievement_rigid = 225;
	int index_achievement_survival = 226;
	int index_achievement_7 = 227;
	int index_achievement_crazy = 228;
	int index_achievement_god = 229;
	int index_achievement_ready = 230;
	int index_achievement_master = 232;
	int index_achievement_hundred_tiger = 233;
	int index_achievement_hundred_man = 234;
	int index_achievement_ready_horse = 235;
	int index_achievement_rigid_frame = 236;
	int index_achievement_survival_frame = 237;
	int index_achievement_7_frame = 238;
	int index_achievement_crazy_frame = 239;
	int index_achivement_god_frame = 240;
	int index_achivement_ready_frame = 241;
	int index_achievement_horse_frame = 242;
	int index_achievement_hundred_tiger_frame = 245;
	int index_achievement_hundred_man_frame = 246;
	int index_achievement_master_frame = 244;
	int index_achievement_first = 231;
	int index_achievement_first_frame = 243;
	int index_achievement_man_1 = 247;
	int index_achievement_man_2 = 248;
	int index_achievement_desc_rigid = 249;
	int index_achievement_desc_survival = 250;
	int index_achievement_desc_7 = 251;
	int index_achievement_desc_crazy = 252;
	int index_achievement_desc_god = 253;
	int index_achievement_desc_ready = 254;
	int index_achievement_desc_master = 256;
	int index_achievement_desc_first = 255;
	int index_achievement_desc_hundred = 257;
	/**
	 * Row 258 is one 64x32 frame, and row 259 is two 64x32 frames.
	 */
	int index_ahievement_grid_frame = 258;
	int index_ahievement_grid_color = 259;
	/**
	 * Row 260, openfeintICON, is one 32x32 frame.
	 */
	int index_menu_openFeintIcon = 260;
	/**
	 * Row 261 has three names and two 480x320 frames. Each variant gets {480, 320, 0, 0} and {480,
	 * 320, 480, 0}.
	 */
	int index_caricature_1 = 261;
	int index_caricature_2 = 262;
	int index_caricature_3 = 263;
	int index_caricature_4 = 264;
	int index_caricature_5 = 265;
	int index_caricature_6 = 266;
	int index_caricature_7 = 267;
	/**
	 * The four arrow constants are declared out of row order: right green is 268, right red 269,
	 * left red 270 and left green 271. Each of those rows is one 100x50 frame.
	 */
	int index_caricature_arrow_right_red = 269;
	int index_caricature_arrow_right_green = 268;
	int index_caricature_arrow_left_red = 270;
	int index_caricature_arrow_left_green = 271;

	/**
	 * Row 3, achievement_back, is two 30x30 frames.
	 */
	int index_achievement_back = 3;
	/**
	 * Rows 45 to 51 are the achievement images. The matching _frame rows 52 to 58 are each one
	 * 44x32 frame.
	 */
	int index_achievement_xiapi = 45;
	int index_achievement_chibi = 46;
	int index_achievement_cigar = 47;
	int index_achievement_maiba = 48;
	int index_achievement_qianli = 49;
	int index_achievement_doukou = 50;
	int index_achievement_hongyan = 51;
	int index_achievement_xiapi_frame = 52;
	int index_achievement_chibi_frame = 53;
	int index_achievement_cigar_frame = 54;
	int index_achievement_maiba_frame = 55;
	int index_achievement_qianli_frame = 56;
	int index_achievement_doukou_frame = 57;
	int index_achievement_hongyan_frame = 58;
	/**
	 * Rows 59 to 65 each have three language names.
	 */
	int index_achievement_desc_xiapi = 59;
	int index_achievement_desc_chibi = 60;
	int index_achievement_desc_cigar = 61;
	int index_achievement_desc_maiba = 62;
	int index_achievement_desc_qianli = 63;
	int index_achievement_desc_doukou = 64;
	int index_achievement_desc_hongyan = 65;
	/**
	 * Rows 66 to 71 are the second achievement set. Their _frame rows 72 to 77 are each one 60x32
	 * frame.
	 */
	int index_achievement_jinyi = 66;
	int index_achievement_chulian = 67;
	int index_achievement_beicui = 68;
	int index_achievement_laoda = 69;
	int index_achievement_nianshao = 70;
	int index_achievement_daqi = 71;
	int index_achievement_jinyi_frame = 72;
	int index_achievement_chulian_frame = 73;
	int index_achievement_beicui_frame = 74;
	int index_achievement_laoda_frame = 75;
	int index_achievement_nianshao_frame = 76;
	int index_achievement_daqi_frame = 77;
	/**
	 * Rows 78 to 83 each have three language names, so each gets three variants.
	 */
	int index_achievement_desc_jinyi = 78;
	int index_achievement_desc_chulian = 79;
	int index_achievement_desc_beicui = 80;
	int index_achievement_desc_laoda = 81;
	int index_achievement_desc_nianshao = 82;
	int index_achievement_desc_daqi = 83;
	/**
	 * Row 85 is two 30x30 frames.
	 */
	int index_achievement_arrow = 85;

	/**
	 * Row 86 is four 80x80 frames. Row 88 has three names, each one 264x330 frame.
	 */
	int index_secret_box = 86;
	int index_secret_bg = 87;
	int index_secret_hero_bg = 88;
	int index_secret_boli1 = 89;
	int index_secret_boli2 = 90;
	int index_secret_anniu = 91;
	/**
	 * Row 92 is nine 40x40 frames, so x runs from 0 to 320. Row 94 is two 100x30 frames.
	 */
	int index_secret_diaoluo1 = 92;
	int index_secret_diaoluo2 = 93;
	int index_secret_jiantou = 94;
	int index_secret_tiaodong = 95;

	/**
	 * Row 96 has three language names.
	 */
	int index_clew = 96;
	int index_tower_venom = 97;
	/**
	 * Rows 99 and 100 are toushi2J and toushi3J.
	 */
	int index_toushi_level2 = 99;
	int index_toushi_level3 = 100;

	/**
	 * Row 101 is one 480x320 frame, and row 102 is one 64x32 frame.
	 */
	int index_gameresult_bg = 101;
	int index_gameresult_blood = 102;
	/**
	 * Rows 103 and 104 each have three names.
	 */
	int index_gameresult_battle = 103;
	int index_gameresult_battle_lose = 104;
	int index_gameresult_jiesuan_bg = 105;
	int index_gameresult_jiesuan_free_bg = 106;
	/**
	 * Row 107 is ten 8x12 frames at x = 0, 8, ..., 72. Row 108 is ten 14x18 frames at x = 0, 14,
	 * ..., 126.
	 */
	int index_gameresult_jiesuan_1num = 107;
	int index_gameresult_jiesuan_2num = 108;
	int index_gameresult_gamestrike_word = 109;
	int index_gameresult_strike_button = 110;
	int index_gameresult_strike_red_button = 111;

	/**
	 * Row 112 is a full 480x320 frame, and row 113 is 240x320.
	 */
	int index_mainMenu_background = 112;
	int index_mainMenu_background_part2 = 113;
	int index_mainMenu_tap_to_start = 114;
	/**
	 * Row 115 has three names and sixteen 64x32 frames each.
	 */
	int index_mainMenu_word_tw = 115;
	int index_mainMenu_select_bar = 116;

	/**
	 * Row 117 is one 480x320 frame, and row 118 is one 480x24 frame.
	 */
	int index_setting_background = 117;
	int index_setting_black_bar = 118;
	int index_setting_title_background = 119;
	int index_setting_word = 120;
	int index_setting_back = 123;
	int index_setting_machine_right = 124;
	int index_setting_machine_left = 125;
	int index_setting_machine_disks = 126;
	/**
	 * Row 127 is fourteen 64x32 frames under a single name.
	 */
	int index_setting_machine_volumn = 127;
	int index_setting_arrow = 128;
	int index_setting_word_tip = 142;
	int index_setting_image_tip = 143;

	/**
	 * Rows 129 to 135 each have three language names.
	 */
	int index_desc_enemy = 129;
	int index_desc_hero = 130;
	int index_desc_tower = 131;
	int index_desc_skill_1 = 132;
	int index_desc_skill_2 = 133;
	int index_desc_skill_3 = 134;
	int index_desc_param = 135;
	int index_desc_about = 136;
	/**
	 * Row 137 has three names, each with eight 64x32 frames.
	 */
	int index_desc_page_desc_tw = 137;
	/**
	 * Row 138 is two 32x32 frames, and row 139 is two 16x16 frames.
	 */
	int index_desc_page_arrow = 138;
	int index_desc_page_dot = 139;
	int index_desc_word_tips_skill = 140;
	int index_desc_word_tips_param = 141;

	/**
	 * Rows 290 to 294 are the towerIcon rows, each one 48x48 frame. Row 295 is one 44x14 frame.
	 */
	int index_tower_icon_arrow = 290;
	int index_tower_icon_venom = 291;
	int index_tower_icon_demolisher = 292;
	int index_tower_icon_crossbow = 293;
	int index_tower_icon_drummer = 294;
	int index_tower_icon_frame = 295;
	int index_tower_icon_lock = 296;
	/**
	 * Row 297, skillIcons, is sixteen 40x40 frames, so x runs from 0 to 15 * 40 = 600.
	 */
	int index_skill_icons = 297;
	/**
	 * Row 298 is two 40x10 frames.
	 */
	int index_skill_ready_frame = 298;	
	int index_wrath_icon = 299;
	/**
	 * Row 300, wrathIndicator, is two 40x40 frames.
	 */
	int index_wrath_indicator = 300;
	/**
	 * Row 301 is two 60x120 frames. Row 302 is thirty-two 40x40 frames, the longest strip in
	 * res_frames, ending at x = 1240.
	 */
	int index_skill_blueprint = 301;
	int index_skill_blueprint_icon = 302;
	int index_venom_trajectory = 303;
	/**
	 * Row 98 holds the single name baonu.
	 */
	int index_skill_baonu = 98;	
	/**
	 * Rows 310 to 336, covering the arrow, poison, demolisher, crossbow and drummer levels, are
	 * each one 32x32 frame.
	 */
	int index_arrow_level_1_0 = 310;

	/**
	 * Row 287 holds the same name as row 194, Select-Language_box, and is also two 160x40 frames.
	 */
	int index_gamesetting_word_background = 287;

	int index_arrow_level_1_1 = 311;
	int index_arrow_level_2_0 = 312;

	/**
	 * Row 286 has three names, each with seven 64x32 frames.
	 */
	int index_game_pause_word = 286;
	/**
	 * 34 * 8 + 2 is 274, the offical_1 row, and the next constant is 275. Both rows have three
	 * names and one 300x200 frame.
	 */
	int index_offical_1 = 34*8+2;
	int index_offical_2 = 34*8+3;
	int index_official_word = 276;
	int index_official_frame = 277;
	int index_official_close = 278;
	/**
	 * Row 281 is gamesetting_frame_free.
	 */
	int index_gamesetting_free = 281;
	/**
	 * Row 280 lists menu_buy_official three times. It still yields three separate variants.
	 */
	int index_menu_buy_offical = 280;
	int index_menu_openFeintIcon_mask = 279;
	/**
	 * Row 284 has three language names.
	 */
	int index_shop_lengend_of_guanyu = 284;
	int index_shop_duihuan = 285;

	int index_lan_menu_word = 195;
	
	int index_mainmenu_confirm_new_game = 200;
	int index_mainmenu_box_shade = 201;
	
	/**
	 * 36 * 8 + 0 is 288, the blood row, which is one 32x4 frame. The next line's 36 * 8 + 1 is
	 * 289, the bagua03 row.
	 */
	int index_game_enemy_blood = 36*8+0;
	int index_game_eighttrigrams = 36*8+1;

	/**
	 * Rows 313 to 336 continue the single 32x32 tower-level frames.
	 */
	int index_arrow_level_2_1 = 313;
	int index_arrow_level_3_0 = 314;
	int index_arrow_level_3_1 = 315;
	int index_venom_level_1_0 = 316;
	int index_venom_level_1_1 = 317;
	int index_venom_level_2_0 = 318;
	int index_venom_level_2_1 = 319;
	int index_venom_level_3_0 = 320;
	int index_venom_level_3_1 = 321;
	int index_demolisher_level_1_0 = 322;
	int index_demolisher_level_1_1 = 323;
	int index_demolisher_level_2_0 = 324;
	int index_demolisher_level_2_1 = 325;
	int index_demolisher_level_3_0 = 326;
	int index_demolisher_level_3_1 = 327;
	int index_crossbow_level_1_0 = 328;
	int index_crossbow_level_1_1 = 329;
	int index_crossbow_level_2_0 = 330;
	int index_crossbow_level_2_1 = 331;
	int index_crossbow_level_3_0 = 332;
	int index_crossbow_level_3_1 = 333;
	int index_drummer_level_1 = 334;
	int index_drummer_level_2 = 335;
	int index_drummer_level_3 = 336;
	/**
	 * Rows 305 to 309 are the trajectory rows, each one 64x32 frame.
	 */
	int index_demolisher_shade_trajectory = 306;
	int index_demolisher_trajectory = 305;
	int index_crossbow_trajectory_level_0 = 307;
	int index_crossbow_trajectory_level_1 = 308;
	int index_crossbow_trajectory_level_2 = 309;

	/**
	 * Row 304 is venomEffectAura. Rows 337 to 339 are label_title_0 to label_title_2, each one
	 * 64x32 frame.
	 */
	int index_venom_effect_aura = 304;
	int index_label_title_0 = 337;
	int index_label_title_1 = 338;
	int index_label_title_2 = 339;

	/**
	 * Row 354 has three names and two 480x320 frames. Rows 355 to 357 are one frame each.
	 */
	int index_wei_caricature_1 = 354;
	int index_wei_caricature_4 = 355;
	int index_wei_caricature_5 = 356;
	int index_wei_caricature_7 = 357;
	/**
	 * Row 358 has three names with three 480x320 frames each, at x = 0, 480 and 960.
	 */
	int index_wu_caricature_1 = 358;
	int index_wu_caricature_4 = 359;
	int index_wu_caricature_5 = 360;
	int index_wu_caricature_7 = 361;

	/**
	 * Row 362 is one 64x32 frame. Row 363 is six 40x40 frames.
	 */
	int index_skill_XiaHouDun_icon = 362;
	int index_skill_XiaHou_BluePrint = 363;

	/**
	 * Image rows here hold one name, and the following name row holds three. Rows 364 to 383 are
	 * all one 64x32 frame.
	 */
	int index_loading_char_0_image = 364;
	int index_loading_char_0_name = 365;
	int index_loading_char_1_image = 366;
	int index_loading_char_1_name = 367;
	int index_loading_char_2_image = 368;
	int index_loading_char_2_name = 369;
	int index_loading_char_3_image = 370;
	int index_loading_char_3_name = 371;
	int index_loading_char_4_image = 372;
	int index_loading_char_4_name = 373;
	int index_loading_char_5_image = 374;
	int index_loading_char_5_name = 375;
	int index_loading_char_6_image = 376;
	int index_loading_char_6_name = 377;
	int index_loading_char_7_image = 378;
	int index_loading_char_7_name = 379;
	int index_loading_char_8_img = 380;
	int index_loading_char_8_name = 381;

	/**
	 * Rows 382 and 383 are hua_xunquan and the three ren8_ names.
	 */
	int index_boss_SunQuan_image = 382;
	int index_boss_SunQuan_name = 383;
	/**
	 * Rows 384 to 386 are slide_light, slide_aura and featherEffect, each one 64x32 frame.
	 */
	int index_slide_light = 384;
	int index_slide_aura = 385;
	int index_feather_effect = 386;

	/**
	 * Rows 387 to 392 hold six or eight 40x40 frames each. For example, row 388 has eight frames
	 * ending at x = 280.
	 */
	int index_skill_GanNing_shade_icon = 387;
	int index_skill_CaoCao_shade_icon = 388;
	int index_skill_SunQuan_shade_icon = 389;
	int index_skill_LiuBei_shade_icon = 390;
	int index_skill_MengHuo_shade_icon = 391;
	int index_skill_ZhangJiao_shade_icon = 392;
	/**
	 * Rows 393 to 395 are each two 40x40 frames.
	 */
	int index_skill_fire_blade_icon = 393;
	int index_skill_earth_quake = 394;
	int index_skill_LiuBei_Jump_Indicator = 395;

	
	/**
	 * Each row lists the names for one image. A row with three entries yields three variants in
	 * matrix_list. Rows are addressed only by position, so inserting or removing a row shifts
	 * every later row for the index constants and for res_frames alike.
	 */
	String[][] res_list = { // 0
			{"sina_icon", },
			{"renren_icon", },
			{"facebook_icon", },
			{"achievement_back", },
			{"shop_EnterCn1","shop_EnterCn2", "shop_EnterEn", }, // 4
			{"country_Bg", },
			{"country_Title_word", },
			{"country_word_Cn1","country_word_Cn2", "country_word_En", },
			{"bag_bg0", },
			{"bag_bg1", },	// 9
			{"bag_guanyu_face", },
			{"bag_xiahoudun_face", },
			{"bag_ganning_face", },
			{"bag_caocao_face", },
			{"bag_sunquan_face", },
			{"bag_liubei_face", },
			{"bag_menghuo_face", },
			{"bag_zhangjiao_face", },
			{"bag_guanyu_nameCn1", "bag_guanyu_nameCn2", "bag_guanyu_nameEn", }, // 18
			{"bag_xiahoudun_nameCn1", "bag_xiahoudun_nameCn2", "bag_xiahoudun_nameEn", },
			{"bag_ganning_nameCn1", "bag_ganning_nameCn2", "bag_ganning_nameEn",},
			{"bag_caocao_nameCn1", "bag_caocao_nameCn2", "bag_caocao_nameEn",},
			{"bag_sunquan_nameCn1", "bag_sunquan_nameCn2", "bag_sunquan_nameEn",},
			{"bag_liubei_nameCn1", "bag_liubei_nameCn2", "bag_liubei_nameEn",},
			{"bag_menghuo_nameCn1", "bag_menghuo_nameCn2", "bag_menghuo_nameEn",},
			{"bag_zhangjiao_nameCn1", "bag_zhangjiao_nameCn2", "bag_zhangjiao_nameEn",},
			{"bag_guanyu", }, // 26
			{"bag_xiahoudun", },
			{"bag_ganning", },
			{"bag_caocao", },
			{"hua_xunquan", },
			{"hua_liubei", },
			{"ren0", },
			{"ren8", },
			{"bag_kuang", },
			{"bag_table", },
			{"bag_information", },
			{"hero_guanyu_word_Cn1", "hero_guanyu_word_Cn2", "hero_guanyu_word_En", }, // 37
			{"hero_xiahoudun_word_Cn1", "hero_xiahoudun_word_Cn2", "hero_xiahoudun_word_En", },
			{"hero_ganning_word_Cn1", "hero_ganning_word_Cn2", "hero_ganning_word_En", },
			{"bag_openbag_back", },
			{"bag_openbag_word", }, 
			{"s_Select-campaign_Bbox",},
			{"w_Select-campaign_Bbox" ,},
			{"Word_CHero",},
			{"achievement_xiapi" ,}, // 45
			{"achievement_chibi",},
			{"achievement_cigar",},
			{"achievement_maiba",},
			{"achievement_qianli",},
			{"achievement_doukou",},
			{"achievement_hongyan",},
			{"achievement_xiapi_frame",}, // 52
			{"achievement_chibi_frame",},
			{"achievement_cigar_frame",},
			{"achievement_maiba_frame",},
			{"achievement_qianli_frame",},
			{"achievement_doukou_frame",},
			{"achievement_hongyan_frame",},
			{"achievement_desc_w_xiapi_Cn1", "achievement_desc_w_xiapi_Cn2", "achievement_desc_w_xiapi_En",},	// 59
			{"achievement_desc_w_chibi_Cn1", "achievement_desc_w_chibi_Cn2", "achievement_desc_w_chibi_En"},
			{"achievement_desc_w_cigar_Cn1", "achievement_desc_w_cigar_Cn2", "achievement_desc_w_cigar_En"},
			{"achievement_desc_w_maiba_Cn1", "achievement_desc_w_maiba_Cn2", "achievement_desc_w_maiba_En"},
			{"achievement_desc_w_qianli_Cn1", "achievement_desc_w_qianli_Cn2", "achievement_desc_w_qianli_En"},
			{"achievement_desc_w_doukou_Cn1", "achievement_desc_w_doukou_Cn2", "achievement_desc_w_doukou_En"},
			{"achievement_desc_w_hongyan_Cn1", "achievement_desc_w_hongyan_Cn2", "achievement_desc_w_hongyan_En"},
			{"achievement_jinyi"}, // 66
			{"achievement_chulian"},
			{"achievement_beicui"},
			{"achievement_laoda"},
			{"achievement_nianshao"},
			{"achievement_daqi"},
			{"achievement_jinyi_frame"},
			{"achievement_chulian_frame"},
			{"achievement_beicui_frame"},
			{"achievement_laoda_frame"},
			{"achievement_nianshao_frame"},
			{"achievement_daqi_frame"}, // 77
			{"achievement_desc_w_jinyi_Cn1", "achievement_desc_w_jinyi_Cn2", "achievement_desc_w_jinyi_En"},
			{"achievement_desc_w_chulian_Cn1", "achievement_desc_w_chulian_Cn2", "achievement_desc_w_chulian_En"},
			{"achievement_desc_w_beicui_Cn1", "achievement_desc_w_beicui_Cn2", "achievement_desc_w_beicui_En"},
			{"achievement_desc_w_laoda_Cn1", "achievement_desc_w_laoda_Cn2", "achievement_desc_w_laoda_En"},
			{"achievement_desc_w_nianshao_Cn1", "achievement_desc_w_nianshao_Cn2", "achievement_desc_w_nianshao_En"},
			{"achievement_desc_w_daqi_Cn1", "achievement_desc_w_daqi_Cn2", "achievement_desc_w_daqi_En"},
			{"hero_Lv"}, // 84
			{"achievement_arrow"},//箭头 // 85
			{"kaidan"},//开弹 // 86 
			{"di"},//底 // 87
			{"niudan_cn1","niudan_cn2", "niudan_en"}, // 88 
			{"boli1"},	// 89
			{"boli2"},	// 90
			{"anniu"},//按钮 // 91 
			{"diaoluo1"},//落 // 92 
			{"diaoluo2"},//落 // 93
			{"jiantou"},//箭头 // 94
			{"tiaodong"},//跳动 // 95
			{"maidanok_Cn1","maidanok_Cn2", "maidanok_En"}, // 96
			{"duci_2"}, // 97 
			{"baonu"},//怒气满!// 98 
			{"toushi2J"},//投石机 // 99
			{"toushi3J"},	// 100 
			{"GameResult_bg"},	// 101
			{"GameResult_blood"},	// 102
			{"battle_cn1","battle_cn2","lose_en1"},	// 103
			{"lose_cn1","lose_cn2","lose_en2"},	// 104
			{"jiesuan_box"},	// 105
			{"jiesuan_box_free"},	// 106
			{"jiesuan_xNum"},	// 107
			{"jiesuan_xNum2"},	// 108
			{"jiesuan_wordCn1","jiesuan_wordCn2",	// 109
			"jiesuan_wordEn" },
			{"jiesuan_OK_1"},	// 110
			{"jiesuan_OK_2"},	// 111
			{"mainmenu_back"},	// 112
			{"mainmenu_back2"},	// 113
			{"TaptoStart"},	// 114
			{"mainmenu_Ward_Cn1","mainmenu_Ward_Cn2",	// 115
			"mainmenu_Ward_En"},
			{"mainmenu_select_bar"},	// 116
			{"back_Hiphop"},	// 117
			{"black_tiao"},	// 118
			{"Set-music_Bbox"},	// 119
			{"Gameset_Word_Cn1","Gameset_Word_Cn2",	// 120
			"Gameset_Word_En"},
			{"Set-music_Mbox"},	// 121
			{"Set-music_Sbox"},	// 122
			{"Gameset_fanhui"},	// 123
			{"soundfx_DJyou"},	// 124 
			{"soundfx_DJzuo"},	// 125
			{"Set-music_Disc"},	// 126
			{"Set-music_redbars"},	// 127
			{"Set-music_jiantou"},	// 128
			{"Game-Desc_nei2_Cn1",	// 129
			"Game-Desc_nei2_Cn2",
			"Game-Desc_nei2_En"  },
			{"Game-Desc_nei2Hero_Cn1","Game-Desc_nei2Hero_Cn2",	// 130
			"Game-Desc_nei2Hero_En" },
			{"Game-Desc_nei1_Cn1","Game-Desc_nei1_Cn2",	// 131
			"Game-Desc_nei1_En" },
			{"Game-Desc_nei3_Cn1","Game-Desc_nei3_Cn2",	// 132
			"Game-Desc_nei3_En"  },
			{"Game-Desc_skill_2_Cn1","Game-Desc_skill_2_Cn2",	// 133
			"Game-Desc_skill_2_En"},
			{"Game-Desc_skill_3_Cn1","Game-Desc_skill_3_Cn2",	// 134
			"Game-Desc_skill_3_En"},
			{"Game-Desc_nei4_Cn1","Game-Desc_nei4_Cn2",	// 135
			"Game-Desc_nei4_En"},
			{"about-us"},	// 136
			{"Game-Desc_Title_Cn1","Game-Desc_Title_Cn2",	// 137
			"Game-Desc_Title_En"},
			{"Game Description__jiantou"},	// 138
			{"Game Description__yuandian"},	// 139
			{"Game-Desc_nei33_Cn1","Game-Desc_nei33_Cn2",	// 140
			"Game-Desc_nei33_En"},
			{"Game-Desc_nei44_Cn1","Game-Desc_nei44_Cn2",	// 141
			"Game-Desc_nei44_En"},
			{"TOcontinue_Cn1","TOcontinue_Cn2",	// 142
			"TOcontinue_En"},
			{"VolumeDes_Cn1","VolumeDes_Cn2",	// 143
			"VolumeDes_En"},

			{"shop_Bbox"},	// 144
			{"iconName_Cn1","iconName_Cn2",	// 145
			"iconName_En"},
			{"shop_icon"},	// 146
			{"shop_Hpicon"},	// 147
			{"shop_wordCn1","shop_wordCn2",	// 148
			"shop_wordEn"},
			{"shop_1_Cn1","shop_1_Cn2", "shop_1_En"},	// 149
			{"shop_2_Cn1","shop_2_Cn2", "shop_2_En"},	// 150
			{"shop_3_Cn1","shop_3_Cn2", "shop_3_En"},	// 151
			{"shop_4_Cn1","shop_4_Cn2", "shop_4_En"},	// 152
			{"shop_duihuanCn1","shop_duihuanCn2","shop_duihuanEn"},	// 153
			{"shop_HpzhiCn1","shop_HpzhiCn2","shop_HpzhiEn"},	// 154
			{"shop_num_k"},	// 155
			{"shop_openbagCn1","shop_openbagCn2","shop_openbagEn"},	// 156
			{"shop_buyHpCn1","shop_buyHpCn2","shop_buyHpEn"},	// 157
			{"shop_buyHp_ation"},	// 158
			{"shop_Mbox","shop_Mbox","shop_Mbox2"},	// 159
			{"shop_askCn1","shop_askCn2","shop_askEn"},	// 160
			{"shop_YesnoCn1","shop_YesnoCn2","shop_YesnoEn"},	// 161
			{"shop_BuyokCn1","shop_BuyokCn2","shop_BuyokEn"},	// 162
			{"shop_sorryCn1","shop_sorryCn2","shop_sorryEn"},	// 163
			{"ma_Cn1","ma_Cn2","shop_Hpicon"},	// 164
			{"set_new_style_word",	// 165
			"Set-music_Musiche_Cn2","Set-music_Musiche_En"},	
			{"BackPack_empty"},	// 166
			{"BackPack_Sbox2_Cn1","BackPack_Sbox2_Cn2",	// 167
			"BackPack_Sbox2_En"},
			{"BackPack_Word_Cn1","BackPack_Word_Cn2",	// 168
			"BackPack_Word_En"},
			{"bag_select_kuang"},	// 169
			{"back_frame"},	// 170 
			{"Gameset_storeCn1","Gameset_storeCn2",	// 171
			"Gameset_storeEn"},
			{"BackPack_numW_-"},	// 172
			{"BackPack_numG_+"},	// 173
			{"BackPack_numR_-"},	// 174
			{"BackPack_iconwordCn1","BackPack_iconwordCn2",	// 175
			"BackPack_iconwordEn"},
			{"BackPack_Use_Cn1","BackPack_Use_Cn2",	// 176
			"BackPack_Use_En"},
			{"BackPack_Bbox_1"},	// 177
			{"BackPack_Bbox_2"},	// 178
			{"back_background_3_Cn1","back_background_3_Cn1",	// 179
			"back_background_3_en"},
			{"Select-campaign_Word_Start"},	// 180
			{"Select-campaign_Mbox"},	// 181
			{"Select-campaign_Word_Points"},	// 182
			{"Select-campaign_numK"},	// 183
			{"Select-campaign_Word_Select"},	// 184
			{"Select-campaign_Sbox"},	// 185
			{"Select-campaign_Word_Mode"},	// 186
			{"Loading_Word_hulaoCn1","Loading_Word_hulaoCn2",	// 187
			"Loading_Word_hulaoEn"},
			{"Loading_Word_changbanCn1","Loading_Word_changbanCn2",	// 188
			"Loading_Word_changbanEn"},
			{"Loading_Word_dingjunCn1","Loading_Word_dingjunCn2",	// 189
			"Loading_Word_dingjunEn"},
			{"Loading_Word_nanzhongCn1","Loading_Word_nanzhongCn2",	// 190
			"Loading_Word_nanzhongEn"},
			{"juqing_back"},	// 191
			{"skip"},	// 192
			{"Loading_Word_TitleCn1","Loading_Word_TitleCn2",	// 193
			"Loading_Word_TitleEn"},
			{"Select-Language_box"	,}, // 194
			{"Select-Language_Word"	,}, // 195
			{"BuyHp_0"	,}, // 196
			{"BuyHp_1"	,}, // 197
			{"BuyHp_2"	,}, // 198
			{"Word_BuyHp_Cn1","Word_BuyHp","Word_BuyHp_En"	,}, // 199
			{"mainmenu_Word_newgameCn1","mainmenu_Word_newgameCn2","mainmenu_Word_newgameEn"	,}, // 200
			{"mainmenu_sbox"	,}, // 201
			{"Teach1_Cn1","Teach1_Cn2","Teach1_En"	,}, // 202
			{"Teach2_Cn1","Teach2_Cn2","Teach2_En"	,}, // 203
			{"ren0"	,}, // 204
			{"menghuoword_Cn1","menghuoword_Cn2","menghuoword_En"	,}, // 205
			
			{"victory_slide_in_bar"	,}, // 206
			{"victory_slide_in_word_cn1","victory_slide_in_word_cn2","victory_slide_in_word_en"	,}, // 207
			{"victory_blood"	,}, // 208
			{"jiesuan_box"	,}, // 209
			{"jiesuan_box_free"	,}, // 210
			{"victory_firework"	,}, // 211
			{"victory_slide_in_word_perfect"	,}, // 212
			{"jiesuan_wordCn1","jiesuan_wordCn2","jiesuan_wordEn"	,}, // 213
			{"jiesuan_OK_1"	,}, // 214
			{"jiesuan_OK_2"	,}, // 215
			{"difficulty_frame"	,}, // 216
			{"difficulty_rabbit"	,}, // 217
			{"difficulty_easy"	,}, // 218
			{"difficulty_normal"	,}, // 219
			{"difficulty_hell"	,}, // 220
			{"achievement_guanyu_background"	,}, // 221
			{"achievement_xiahoudun_background"	,}, // 222
			{"achievement_ganning_background"	,}, // 223
			{"underwear"	,}, // 224
			{"achivement_rigid"	,}, // 225
			{"achievement_survival"	,}, // 226
			{"achievement_7"	,}, // 227
			{"achievement_crazy"	,}, // 228
			{"achievement_god"	,}, // 229
			{"achievement_ready"	,}, // 230
			{"achievement_first"	,}, // 231
			{"achievement_master"	,}, // 232
			{"achievement_hundred_tiger"	,}, // 233
			{"achievement_hundred_man"	,}, // 234
			{"achievement_ready_horse"	,}, // 235
			{"achivement_rigid_frame"	,}, // 236
			{"achievement_survival_frame"	,}, // 237
			{"achievement_7_frame"	,}, // 238
			{"achievement_crazy_frame"	,}, // 239
			{"achievement_god_frame"	,}, // 240
			{"achievement_ready_frame"	,}, // 241
			{"achievement_ready_horse_frame"	,}, // 242
			{"achievement_first_frame"	,}, // 243
			{"achievement_master_frame"	,}, // 244
			{"achievement_hundred_tiger_frame"	,}, // 245
			{"achievement_hundred_man_frame"	,}, // 246
			{"achievement_man_1"	,}, // 247
			{"achievement_man_2"	,}, // 248
			{"achievement_desc_rigid_Cn1","achievement_desc_rigid_Cn2","achievement_desc_rigid_En"	,}, // 249
			{"achievement_desc_survival_Cn1","achievement_desc_survival_Cn2","achievement_desc_survival_En"	,}, // 250
			{"achievement_desc_7_Cn1","achievement_desc_7_Cn2","achievement_desc_7_En"	,}, // 251
			{"achievement_desc_crazy_Cn1","achievement_desc_crazy_Cn2","achievement_desc_crazy_En"	,}, // 252
			{"achievement_desc_god_Cn1","achievement_desc_god_Cn2","achievement_desc_god_En"	,}, // 253
			{"achievement_desc_ready_Cn1","achievement_desc_ready__Cn2","achievement_desc_ready_En"	,}, // 254
			{"achievement_desc_first_Cn1","achievement_desc_first_Cn2","achievement_desc_first_En"	,}, // 255
			{"achievement_desc_hundred_Cn1","achievement_desc_hundred_Cn2","achievement_desc_hundred_En"	,}, // 256
			{"achievement_desc_master_Cn1","achievement_desc_master_Cn2","index_achievement_desc_master_En"	,}, // 257
			{"chengjiuLV_1"	,}, // 258
			{"chengjiuLV_2"	,}, // 259
			
			{"openfeintICON"	,}, // 260
			{"caricature_1_cn1","caricature_1_cn2","caricature_1_en"	,}, // 261
			{"caricature_2_cn1","caricature_2_cn2","caricature_2_en"	,}, // 262
			{"caricature_3_cn1","caricature_3_cn2","caricature_3_en"	,}, // 263
			{"caricature_4_cn1","caricature_4_cn2","caricature_4_en"	,}, // 264
			{"caricature_5_cn1","caricature_5_cn2","caricature_5_en"	,}, // 265
			{"caricature_6_cn1","caricature_6_cn2","caricature_6_en"	,}, // 266
			{"caricature_7_cn1","caricature_7_cn2","caricature_7_en"	,}, // 267
			{"caricature_arrow_right_green"	,}, // 268
			{"caricature_arrow_right_red"	,}, // 269
			{"caricature_arrow_left_red"	,}, // 270
			{"caricature_arrow_left_green"	,}, // 271
			{"ToBeContinued" 	,}, // 272
			{"kllogo" 	,}, // 273
			{"offical_1_cn1","offical_1_cn2","offical_1_en"	,}, // 274
			{"offical_2_cn1","offical_2_cn2","offical_2_en"	,}, // 275
			{"official_word","official_word","official_word"	,}, // 276
			{"official_frame"	,}, // 277
			{"official_close"	,}, // 278
			{"openfeintICON_mask"	,}, // 279
			{"menu_buy_official","menu_buy_official","menu_buy_official"	,}, // 280
			{"gamesetting_frame_free"	,}, // 281
			{"free_campaign_cn1","free_campaign_cn2","free_campaign_en"	,}, // 282
			{"enter_store"	,}, // 283
			{"shop_Lengend_of_guanyuCn1","shop_Lengend_of_guanyuCn2","shop_Lengend_of_guanyuEn"	,}, // 284
			{"shop_duihuanCn1an","shop_duihuanCn2an","shop_duihuanEnan"	,}, // 285
			{"quit_wordCn1","quit_wordCn2","quit_wordEn"	,}, // 286
			{"Select-Language_box"	,}, // 287
			{"blood"	,}, // 288
			{"bagua03"},{"towerIconArrow"},{"towerIconVenom"},{"towerIconDemolisher"},{"towerIconCrossbow"},{"towerIconDrummer"},{"towerIconFrame"},{"towerIconLock"},
			{"skillIcons"},{"skillIconReadyFrame"},
			{"wrathIcon"},{"wrathIndicator"},
			{"skillBluePrint"},{"skillBluePrintIcon"},{"venomTrajectory"},{"venomEffectAura"},{"demolisherTrajectory"},{"demolisherShadeTrajectory"},
			{"crossbowTrajectory_0"},{"crossbowTrajectory_1"},{"crossbowTrajectory_2"},
			{"arrow_1_0",},{"arrow_1_1",},{"arrow_2_0",},{"arrow_2_1",},{"arrow_3_0",},{"arrow_3_1",},
			{"poison_1_0",},{"poison_1_1",},{"poison_2_0",},{"poison_2_1",},{"poison_3_0",},{"poison_3_1",},
			{"demolisher_1_0",},{"demolisher_1_1",},{"demolisher_2_0",},{"demolisher_2_1",},{"demolisher_3_0",},{"demolisher_3_1",},
			{"crossbow_1_0",},{"crossbow_1_1",},{"crossbow_2_0",},{"crossbow_2_1",},{"crossbow_3_0",},{"crossbow_3_1",},			
			{"drummer_1",},{"drummer_2",},{"drummer_3",},
			{"label_title_0",},{"label_title_1"},{"label_title_2"},
			{"arrow_base",},{"crossbow_base",},{"demolisher_base",},{"tower_blueprint_shade",},{"menuGTNormal",},{"menuGTNFocus",},
			{"tower_operation_enable",},{"tower_operation_disable",},{"tower_level",},{"hero_aura",},{"effectCoin_anim",},{"effectCoinPlus",},{"wave_indicator",},
			{"wei_map_level_2_fire"},
			{"wei_caricature_1_cn1","wei_caricature_1_cn2","wei_caricature_1_en"},
			{"wei_caricature_4_cn1","wei_caricature_4_cn2","wei_caricature_4_en"},
			{"wei_caricature_5_cn1","wei_caricature_5_cn2","wei_caricature_5_en"},
			{"wei_caricature_7_cn1","wei_caricature_7_cn2","wei_caricature_7_en"},
			{"wu_caricature_1_cn1","wu_caricature_1_cn2","wu_caricature_1_en"},
			{"wu_caricature_4_cn1","wu_caricature_4_cn2","wu_caricature_4_en"},
			{"wu_caricature_5_cn1","wu_caricature_5_cn2","wu_caricature_5_en"},
			{"wu_caricature_7_cn1","wu_caricature_7_cn2","wu_caricature_7_en"},

			{"skillIcons_XiaHouDun"}, // 362
			{"XiaHou_SkillBluePrint"}, 
			{"ren0"},
			{"ren0_Cn1", "ren0_Cn2", "ren0_En"}, // 365
			{"ren1",},
			{"ren1_Cn1", "ren1_Cn2", "ren1_En"}, 
			{"ren2",},
			{"ren2_Cn1", "ren2_Cn2", "ren2_En"}, 
			{"ren3",},
			{"ren3_Cn1", "ren3_Cn2", "ren3_En"}, 
			{"ren4",},
			{"ren4_Cn1", "ren4_Cn2", "ren4_En"}, 
			{"ren5",}, 
			{"ren5_Cn1", "ren5_Cn2", "ren5_En"}, 
			{"ren6",}, 
			{"ren6_Cn1", "ren6_Cn2", "ren6_En"}, 			
			{"ren7",}, 
			{"ren7_Cn1", "ren7_Cn2", "ren7_En"}, 
			{"ren8",},
			{"BackPack_SQword_Cn1", "BackPack_SQword_Cn2", "BackPack_SQword_En"},
			{"hua_xunquan"},
			{"ren8_Cn1", "ren8_Cn2", "ren8_En"},  // 383 
			
			{"slide_light"}, // 384 
			{"slide_aura"}, //385 
			{"featherEffect"}, 
			{"skill_GanNing_shade_icon"}, // 387
			{"skill_CaoCao_shade_icon"},
			{"skill_SunQuan_shade_icon"},
			{"skill_LiuBei_shade_icon"},
			{"skill_MengHuo_shade_icon"}, 
			{"skill_ZhangJiao_shade_icon"},
			{"skill_fire_blade_icon"},
			{"skill_earth_quake_icon"},
			{"skill_LiuBei_Jump_icon"},
	};
	
	/**
	 * One row per res_list row: {frame count, frame width, frame height}. Each image is one
	 * horizontal strip of its frames, the same for every language variant.
	 */
	short[][] res_frames = {
			{1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {2, 30, 30}, {2, 64, 32}, {1, 480, 320}, // 0
			{3, 64, 32}, {3, 64, 32}, {1, 480, 320}, {1, 480, 320}, {1, 114, 168}, {1, 114, 168}, // 6
			{1, 114, 168}, {1, 114, 168}, {1, 114, 168}, {1, 114, 168}, {1, 114, 168}, {1, 114, 168}, // 12
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 18
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 24
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 30
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {2, 80, 40}, {3, 64, 32}, // 36
			{2, 100, 36}, {1, 64, 32}, {3, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 42
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 44, 32}, {1, 44, 32}, // 48
			{1, 44, 32}, {1, 44, 32}, {1, 44, 32}, {1, 44, 32}, {1, 44, 32}, {1, 64, 32}, // 54
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 60
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 66
			{1, 60, 32}, {1, 60, 32}, {1, 60, 32}, {1, 60, 32}, {1, 60, 32}, {1, 60, 32}, // 72
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 78
			{1, 24, 16}, {2, 30, 30}, {4, 80, 80}, {1, 264, 330}, {1, 264, 330}, {1, 140, 180}, // 84
			{1, 60, 80}, {5, 60, 60}, {9, 40, 40}, {1, 40, 40}, {2, 100, 30}, {5, 64, 32}, // 90
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 480, 320}, // 96
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 300, 200}, {1, 300, 200}, {10, 8, 12}, // 102
			{10, 14, 18}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 480, 320}, {1, 240, 320}, // 108
			{1, 64, 32}, {16, 64, 32}, {1, 120, 32}, {1, 480, 320}, {1, 480, 24}, {1, 100, 40}, // 114
			{7, 64, 32}, {2, 100, 40}, {1, 64, 32}, {2, 30, 30}, {1, 64, 32}, {1, 64, 32}, // 120
			{2, 64, 32}, {14, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 126
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {8, 64, 32}, // 132
			{2, 32, 32}, {2, 16, 16}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 138
			{1, 80, 100}, {20, 48, 24}, {17, 40, 40}, {3, 64, 32}, {20, 64, 32}, {6, 80, 100}, // 144
			{6, 80, 100}, {6, 80, 100}, {3, 80, 100}, {2, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 150
			{2, 64, 32}, {1, 64, 32}, {8, 64, 32}, {1, 240, 140}, {1, 64, 32}, {3, 64, 32}, // 156
			{2, 64, 32}, {1, 64, 32}, {3, 64, 32}, {2, 64, 32}, {1, 200, 24}, {1, 150, 56}, // 162
			{1, 60, 112}, {1, 40, 6}, {1, 30, 30}, {2, 64, 32}, {1, 12, 16}, {1, 12, 16}, // 168
			{1, 12, 16}, {17, 180, 40}, {6, 64, 32}, {1, 416, 284}, {1, 200, 36}, {1, 64, 32}, // 174
			{3, 64, 32}, {1, 160, 24}, {3, 48, 24}, {1, 64, 32}, {3, 64, 32}, {3, 100, 36}, // 180
			{12, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 480, 320}, // 186
			{1, 64, 32}, {1, 64, 32}, {2, 160, 40}, {3, 64, 32}, {1, 120, 180}, {1, 120, 180}, // 192
			{1, 120, 180}, {1, 64, 32}, {1, 64, 32}, {1, 240, 140}, {1, 480, 320}, {1, 480, 320}, // 198
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {11, 64, 32}, {1, 64, 32}, {1, 300, 200}, // 204
			{1, 300, 200}, {9, 64, 32}, {11, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 210
			{1, 480, 100}, {4, 24, 24}, {1, 80, 80}, {1, 80, 80}, {1, 80, 80}, {1, 480, 320}, // 216
			{1, 480, 320}, {1, 480, 320}, {3, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 222
			{1, 52, 18}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 228
			{1, 64, 32}, {1, 64, 32}, {1, 52, 18}, {1, 52, 18}, {1, 52, 18}, {1, 52, 18}, // 234
			{1, 52, 18}, {1, 52, 18}, {1, 52, 18}, {1, 52, 18}, {1, 52, 18}, {1, 52, 18}, // 240
			{1, 52, 18}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 246
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 252
			{1, 64, 32}, {2, 64, 32}, {1, 32, 32}, {2, 480, 320}, {1, 480, 320}, {1, 480, 320}, // 258
			{2, 480, 320}, {1, 480, 320}, {1, 480, 320}, {1, 480, 320}, {1, 100, 50}, {1, 100, 50}, // 264
			{1, 100, 50}, {1, 100, 50}, {1, 64, 32}, {1, 480, 320}, {1, 300, 200}, {1, 300, 200}, // 270
			{1, 300, 200}, {2, 64, 32}, {2, 64, 32}, {1, 64, 32}, {2, 64, 32}, {1, 64, 32}, // 276
			{1, 64, 32}, {3, 64, 32}, {1, 64, 32}, {1, 64, 32}, {7, 64, 32}, {2, 160, 40}, // 282
			{1, 32, 4}, {1, 40, 40}, {1, 48, 48}, {1, 48, 48}, {1, 48, 48}, {1, 48, 48}, // 288
			{1, 48, 48}, {1, 44, 14}, {1, 48, 48}, {16, 40, 40}, {2, 40, 10}, {1, 64, 32}, // 294
			{2, 40, 40}, {2, 60, 120}, {32, 40, 40}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 300
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 32, 32}, {1, 32, 32}, // 306
			{1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {1, 32, 32}, // 312
			{1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {1, 32, 32}, // 318
			{1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {1, 32, 32}, // 324
			{1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {1, 32, 32}, // 330
			{1, 32, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 40, 40}, {1, 40, 40}, // 336
			{1, 40, 40}, {2, 64, 64}, {3, 40, 40}, {3, 40, 40}, {2, 40, 40}, {2, 40, 40}, // 342
			{3, 24, 16}, {1, 40, 16}, {1, 24, 24}, {1, 64, 32}, {1, 24, 24}, {1, 64, 32}, // 348
			{2, 480, 320}, {1, 480, 320}, {1, 480, 320}, {1, 480, 320}, {3, 480, 320}, {1, 480, 320}, // 354
			{3, 480, 320}, {1, 480, 320}, {1, 64, 32}, {6, 40, 40}, {1, 64, 32}, {1, 64, 32}, // 360
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 366
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 372
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {1, 64, 32}, // 378
			{1, 64, 32}, {1, 64, 32}, {1, 64, 32}, {6, 40, 40}, {8, 40, 40}, {6, 40, 40}, // 384
			{6, 40, 40}, {6, 40, 40}, {8, 40, 40}, {2, 40, 40}, {2, 40, 40}, {2, 40, 40}, // 390
	};

	/**
	 * Filled by calling buildMatrixList() when the interface is initialized. That happens the
	 * first time code reads a field here, because neither array is a compile-time constant. Static
	 * field initializers run in textual order, so res_list is already assigned while this call
	 * runs. Moving this line above res_list would let the call see res_list as null. The result
	 * has four levels of short arrays. Only the declared type fixes that depth; it says nothing of
	 * the sizes. If the call throws, interface initialization fails, and every later access to
	 * either field raises NoClassDefFoundError.
	 */
	short[][][][] matrix_list = buildMatrixList();

	/**
	 * Builds matrix_list[row][variant][frame] = {w, h, x, y}: for each res_list row, one entry per
	 * language variant, with the frames of res_frames laid side by side from the strip's left edge.
	 */
	static short[][][][] buildMatrixList() {
		// Each call builds a complete new table from the current contents of both arrays. The only
		// call shown is matrix_list's initializer, so the table is built once per class load.
		return strips(res_list, res_frames);
	}

	/** The frame rectangles of strips named by names[row][variant], sized by frames[row]. */
	static short[][][][] strips(String[][] names, short[][] frames) {
		// Only the outer level is sized here. The row count comes from names, so frames needs at
		// least that many rows, or the loop throws ArrayIndexOutOfBoundsException. Extra rows in
		// frames are ignored.
		short[][][][] table = new short[names.length][][][];
		for (int row = 0; row < names.length; row++) {
			// Each frames row needs at least three entries. For example, row 4 is {2, 64, 32},
			// which gives count 2, w 64 and h 32. A negative count makes the next allocation throw
			// NegativeArraySizeException, and a count of 0 leaves every variant with an empty
			// frame array.
			short count = frames[row][0], w = frames[row][1], h = frames[row][2];
			// This allocates one slot per name, with count frame slots inside each, all null until
			// the inner loop fills them. Row 4 has three names, so it starts as a 3 by 2 array of
			// nulls.
			table[row] = new short[names[row].length][count][];
			// Every variant of a row gets identical rectangles, because res_frames has one entry
			// per row rather than one per name.
			for (int variant = 0; variant < names[row].length; variant++) {
				for (int frame = 0; frame < count; frame++) {
					// Frames sit side by side along y = 0, so frame k starts at x = k * w. Row 3,
					// with two 30x30 frames, gives {30, 30, 0, 0} and {30, 30, 30, 0}. The product
					// is computed as an int and narrowed to short, so a strip wider than 32767
					// pixels would wrap around. A new array per frame means that changing one
					// rectangle leaves the others as they are.
					table[row][variant][frame] = new short[] {w, h, (short) (frame * w), 0};
				}
			}
		}
		// The result has names.length rows, and table[r][v][f] is the rectangle of frame f in
		// variant v of row r.
		return table;
	}
}

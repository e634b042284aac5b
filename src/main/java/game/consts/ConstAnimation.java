package game.consts;

/**
 * Every field here is implicitly public static final and a compile-time constant, so javac copies
 * the value into each class that reads it. A changed number takes effect only after those classes
 * are recompiled. A class implementing this interface sees the names unqualified, and a field of
 * the same name in that class hides the one here.
 */
public interface ConstAnimation {

	/**
	 * Values repeat across groups, e.g. 0 is used by both index_sina_icon and
	 * index_campaign_background, and 4 and 5 each appear twice. A number alone therefore does not
	 * identify a constant, so look constants up by name, never by value.
	 */
	int index_sina_icon = 0;
	int index_renren_icon = 1;
	int index_facebook_icon = 2;

	/**
	 * Written as a sum, this still resolves to 273, the slot right after index_ToBeContinued (272)
	 * and before index_offical_1 (274).
	 */
	int index_KLLogo = 0 + 273;
	int index_ToBeContinued = 272;

	//国家选择
	int index_country_bg = 5;
	int index_country_title_word = 6;
	int index_country_word = 7;

	// 其它
	int index_store_enter = 4;
	int index_campaign_background = 0;
	int index_campaign_begin_bckground = 1;
	int index_campaign_campaign_name = 2;
	/**
	 * Thumbnails are 3 + n for n = 0..7, which ends at 10, just before index_campaign_back_jia
	 * (11).
	 */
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
	/**
	 * index_difficulty_bar takes 14, which lies between guanyuzhuan (13) and the lengend-of-guanyu
	 * word (15), despite its position in the list.
	 */
	int index_difficulty_bar = 14;
	int index_campaign_start_game = 180;
	int index_campaign_campaign_background = 181;
	int index_campaign_hign_honor_point = 182;
	int index_campaign_honor_point_unit = 183;
	int index_campaign_campaign_select = 184;
	int index_campaign_campaign_mode_background = 185;
	int index_campaign_campaign_mode = 186;
	int index_campaign_free_mask = 282;
	int index_campaign_join_store = 283;
		
	// bag
	int index_bag_bg0 = 8;
	int index_bag_bg1 = 9;
	/**
	 * The face, underscore and plain hero groups share one hero order, with a stride of 8. Guan Yu
	 * is 10, 18 and 26, and Zhang Jiao is 17, 25 and 33. Declaration order differs from value
	 * order, so read the numbers, not the line positions.
	 */
	int index_bag_hero_caocao_face = 13;
	int index_bag_hero_xiahoudun_face = 11;
	int index_bag_hero_ganning_face = 12;
	int index_bag_hero_guanyu_face = 10;
	int index_bag_hero_sunquan_face = 14;
	int index_bag_hero_liubei_face = 15;
	int index_bag_hero_menghuo_face = 16;
	int index_bag_hero_zhangjiao_face = 17;
	int index_campaign_choose_hero_word = 44;

	int index_difficulty_easy = 218;
	int index_difficulty_normal = 219;
	int index_difficulty_hell = 220;
	int index_arrow_base	  = 340;
	int index_crossbow_base	  = 341;
	int index_demolisher_base = 342;
	int index_blueprint_shade = 343;
	
	int index_menuGT_normal = 344;
	int index_menuGT_focus = 345;

	int index_tower_operation_enable = 346;
	int index_tower_operation_disable = 347;
	int index_tower_level = 348;
	int index_hero_aura = 349;
	int index_effect_coin_anim = 350;
	int index_effect_coin_plus = 351;
	int index_wave_indicator = 352;
	int index_game_ground_fire = 353;

	int index_bag_hero_xiahoudun = 27;
	int index_bag_hero_caocao = 29;
	int index_bag_hero_guanyu = 26;
	int index_bag_hero_ganning = 28;
	int index_bag_hero_sunquan = 30;
	int index_bag_hero_liubei = 31;
	int index_bag_hero_menghuo = 32;
	int index_bag_hero_zhangjiao = 33;
	int index_bag_hero_xiahoudun_ = 19;
	int index_bag_hero_caocao_ = 21;
	int index_bag_hero_guanyu_ = 18;
	int index_bag_hero_ganning_ = 20;
	int index_bag_hero_sunquan_ = 22;
	int index_bag_hero_liubei_ = 23;
	int index_bag_hero_menghuo_ = 24;
	int index_bag_hero_zhangjiao_ = 25;
	int index_bag_informaiton = 36;
	int index_bag_choose_kuang = 34;
	int index_bag_table = 35;
	/**
	 * Only the first three heroes have name entries (37 to 39), in the same order as the groups
	 * above.
	 */
	int index_bag_hero_xiahoudun_name = 38;
	int index_bag_hero_guanyu_name = 37;
	int index_bag_hero_ganning_name = 39;
	int index_bag_openbag_back = 40;
	int index_bag_openbag_word = 41;
	int index_bag_s_startgame_back = 42;
	int index_bag_w_startgame_back = 43;
	int index_bag_percent_symbol = 172;
	int index_bag_enter_store = 171;
	int index_bag_back_Frame = 170;
	int index_bag_frame_for_focus_item = 169;
	int index_bag_attr_desc = 168;
	int index_bag_current_item = 167;
	int index_bag_empty = 166;
	int index_setting_new_style_word = 165;
	int index_store_item_name_bracket = 164;
	int index_setting_item_small_bars = 122;
	int index_setting_item_big_bars = 121;
	int index_bag_plus_symbol = 173;
	int index_bag_minus_symbol = 174;
	int index_bag_item_desc = 175;
	int index_bag_item_usage = 176;
	int index_bag_hero_lv = 84;
	
	int index_bag_head_up_bg = 177;
	int index_bag_head_right_bg = 178;
	int index_bag_store_button_frame = 179;

	int index_store_black_shade = 144;
	int index_store_item_name = 145;
	int index_store_icons = 146;
	int index_store_word_tip = 148;
	
	int index_store_page1 = 149;	
	int index_store_page2 = 150;
	int index_store_page3 = 151;
	int index_store_page4 = 152;
	
	int index_store_hp_icon = 147;
	int index_store_hp_tips_word = 154;
	int index_store_honor_point_unit_k = 155;
	int index_store_open_bag = 156;
	
	int index_store_confirm_by = 160;
	int index_stoer_by_honor_point = 157;	
	int index_store_by_effect = 158;
	int index_store_yes_no = 161;
	int index_store_by_success = 162;
	int index_store_cash_exchage = 163;
	
	int index_store_exchange = 153;
	int index_store_msg_background = 159;
	int index_level_background = 191;
	int index_level_skip = 192;
	int index_level_word_00 = 187;
	int index_level_word_01 = 188;
	int index_level_word_02 = 189;
	int index_level_word_03 = 190;

	int index_lan_menu_background = 194;
	int index_level_campaign_name = 193;
	int index_cashTrade_0 = 196;
	int index_cashTrade_1 = 197;
	int index_cashTrade_2 = 198;
	int index_cashTrade_by_word = 199;

	int index_lesson_lesson_1 = 202;
	int index_lesson_lesson_2 = 203;
	int index_boss_MengHuo_anim = 204;
	int index_boss_MengHuo_name = 205;
	int index_victory_slide_in_bar = 206;
	int index_victory_slide_in_word = 207;
	int index_victory_blood = 208;
	int index_account_campaign = 209;
	int index_account_free = 210;
	int index_victory_firework = 211;
	int index_victory_perfect = 212;
	int index_victory_score_tag = 213;
	int index_victory_ok = 214;
	int index_victory_ok_selected = 215;
	int index_difficulty_frame = 216;
	int index_difficulty_rabbit = 217;
	int index_achievement_guanyu_background = 221;
	int index_achievement_xiahoudun_background = 222;
	int index_achievement_ganning_background = 223;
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
	/**
	 * Frame values 236 to 246 do not keep a fixed distance from their icons. Rigid is 225 with
	 * frame 236, horse is 235 with frame 242, and first is 231 with frame 243, so each frame must
	 * be paired by name.
	 */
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
	int index_ahievement_grid_frame = 258;
	int index_ahievement_grid_color = 259;
	int index_menu_openFeintIcon = 260;
	int index_caricature_1 = 261;
	int index_caricature_2 = 262;
	int index_caricature_3 = 263;
	int index_caricature_4 = 264;
	int index_caricature_5 = 265;
	int index_caricature_6 = 266;
	int index_caricature_7 = 267;
	/**
	 * The green right arrow (268) comes before the red one (269), while on the left the red one
	 * (270) comes before the green one (271).
	 */
	int index_caricature_arrow_right_red = 269;
	int index_caricature_arrow_right_green = 268;
	int index_caricature_arrow_left_red = 270;
	int index_caricature_arrow_left_green = 271;

	int index_achievement_back = 3;
	/**
	 * Icons 45 to 51, frames 52 to 58 and descriptions 59 to 65 keep the same order, so each frame
	 * is its icon + 7 and each description its icon + 14. For example, chibi is 46, 53 and 60.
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
	int index_achievement_desc_xiapi = 59;
	int index_achievement_desc_chibi = 60;
	int index_achievement_desc_cigar = 61;
	int index_achievement_desc_maiba = 62;
	int index_achievement_desc_qianli = 63;
	int index_achievement_desc_doukou = 64;
	int index_achievement_desc_hongyan = 65;
	/**
	 * The same pattern holds here with a stride of 6: jinyi is 66, 72 and 78.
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
	int index_achievement_desc_jinyi = 78;
	int index_achievement_desc_chulian = 79;
	int index_achievement_desc_beicui = 80;
	int index_achievement_desc_laoda = 81;
	int index_achievement_desc_nianshao = 82;
	int index_achievement_desc_daqi = 83;
	int index_achievement_arrow = 85;

	int index_secret_box = 86;
	int index_secret_bg = 87;
	int index_secret_hero_bg = 88;
	int index_secret_boli1 = 89;
	int index_secret_boli2 = 90;
	int index_secret_anniu = 91;
	int index_secret_diaoluo1 = 92;
	int index_secret_diaoluo2 = 93;
	int index_secret_jiantou = 94;
	int index_secret_tiaodong = 95;

	int index_clew = 96;
	int index_tower_venom = 97;
	int index_toushi_level2 = 99;
	int index_toushi_level3 = 100;

	int index_gameresult_bg = 101;
	int index_gameresult_blood = 102;
	int index_gameresult_battle = 103;
	int index_gameresult_battle_lose = 104;
	int index_gameresult_jiesuan_bg = 105;
	int index_gameresult_jiesuan_free_bg = 106;
	int index_gameresult_jiesuan_1num = 107;
	int index_gameresult_jiesuan_2num = 108;
	int index_gameresult_gamestrike_word = 109;
	int index_gameresult_strike_button = 110;
	int index_gameresult_strike_red_button = 111;

	int index_mainMenu_background = 112;
	int index_mainMenu_background_part2 = 113;
	int index_mainMenu_tap_to_start = 114;
	int index_mainMenu_word_tw = 115;
	int index_mainMenu_select_bar = 116;

	int index_setting_background = 117;
	int index_setting_black_bar = 118;
	int index_setting_title_background = 119;
	int index_setting_word = 120;
	int index_setting_back = 123;
	int index_setting_machine_right = 124;
	int index_setting_machine_left = 125;
	int index_setting_machine_disks = 126;
	int index_setting_machine_volumn = 127;
	int index_setting_arrow = 128;
	int index_setting_word_tip = 142;
	int index_setting_image_tip = 143;

	int index_desc_enemy = 129;
	int index_desc_hero = 130;
	int index_desc_tower = 131;
	int index_desc_skill_1 = 132;
	int index_desc_skill_2 = 133;
	int index_desc_skill_3 = 134;
	int index_desc_param = 135;
	int index_desc_about = 136;
	int index_desc_page_desc_tw = 137;
	int index_desc_page_arrow = 138;
	int index_desc_page_dot = 139;
	int index_desc_word_tips_skill = 140;
	int index_desc_word_tips_param = 141;

	int index_tower_icon_arrow = 290;
	int index_tower_icon_venom = 291;
	int index_tower_icon_demolisher = 292;
	int index_tower_icon_crossbow = 293;
	int index_tower_icon_drummer = 294;
	int index_tower_icon_frame = 295;
	int index_tower_icon_lock = 296;
	int index_skill_icons = 297;
	int index_skill_ready_frame = 298;	
	int index_wrath_icon = 299;
	int index_wrath_indicator = 300;
	int index_skill_blueprint = 301;
	int index_skill_blueprint_icon = 302;
	int index_venom_trajectory = 303;
	int index_skill_baonu = 98;	
	/**
	 * Tower sprites take consecutive blocks from 310, two frames per level for arrow, venom,
	 * demolisher and crossbow. For example, venom_level_2_1 = 316 + 2*(2-1) + 1 = 319. The drummer
	 * has one entry per level (334 to 336).
	 */
	int index_arrow_level_1_0 = 310;

	int index_gamesetting_word_background = 287;

	int index_arrow_level_1_1 = 311;
	int index_arrow_level_2_0 = 312;

	int index_game_pause_word = 286;
	/**
	 * 34*8+2 = 274 and 34*8+3 = 275, which fill the gap between index_KLLogo (273) and
	 * index_official_word (276).
	 */
	int index_offical_1 = 34*8+2;
	int index_offical_2 = 34*8+3;
	int index_official_word = 276;
	int index_official_frame = 277;
	int index_official_close = 278;
	int index_gamesetting_free = 281;
	int index_menu_buy_offical = 280;
	int index_menu_openFeintIcon_mask = 279;
	int index_shop_lengend_of_guanyu = 284;
	int index_shop_duihuan = 285;

	int index_lan_menu_word = 195;
	
	int index_mainmenu_confirm_new_game = 200;
	int index_mainmenu_box_shade = 201;
	
	/**
	 * 36*8+0 = 288 and 36*8+1 = 289, which sit between index_gamesetting_word_background (287) and
	 * index_tower_icon_arrow (290).
	 */
	int index_game_enemy_blood = 36*8+0;
	int index_game_eighttrigrams = 36*8+1;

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
	int index_demolisher_shade_trajectory = 306;
	int index_demolisher_trajectory = 305;
	/**
	 * The crossbow trajectory levels run 0 to 2 here, while the tower levels above run 1 to 3.
	 */
	int index_crossbow_trajectory_level_0 = 307;
	int index_crossbow_trajectory_level_1 = 308;
	int index_crossbow_trajectory_level_2 = 309;

	int index_venom_effect_aura = 304;
	int index_label_title_0 = 337;
	int index_label_title_1 = 338;
	int index_label_title_2 = 339;

	/**
	 * Only caricatures 1, 4, 5 and 7 have wei and wu versions, numbered in that order from 354 and
	 * from 358.
	 */
	int index_wei_caricature_1 = 354;
	int index_wei_caricature_4 = 355;
	int index_wei_caricature_5 = 356;
	int index_wei_caricature_7 = 357;
	int index_wu_caricature_1 = 358;
	int index_wu_caricature_4 = 359;
	int index_wu_caricature_5 = 360;
	int index_wu_caricature_7 = 361;

	int index_skill_XiaHouDun_icon = 362;
	int index_skill_XiaHou_BluePrint = 363;

	/**
	 * Loading characters use pairs: image = 364 + 2n and name = 365 + 2n, so character 8 is 380
	 * and 381.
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

	int index_boss_SunQuan_image = 382;
	int index_boss_SunQuan_name = 383;
	int index_slide_light = 384;
	int index_slide_aura = 385;
	int index_feather_effect = 386;

	int index_skill_GanNing_shade_icon = 387;
	int index_skill_CaoCao_shade_icon = 388;
	int index_skill_SunQuan_shade_icon = 389;
	int index_skill_LiuBei_shade_icon = 390;
	int index_skill_MengHuo_shade_icon = 391;
	int index_skill_ZhangJiao_shade_icon = 392;
	int index_skill_fire_blade_icon = 393;
	int index_skill_earth_quake = 394;
	int index_skill_LiuBei_Jump_Indicator = 395;

}

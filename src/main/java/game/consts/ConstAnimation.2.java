package game.consts;

/**
 * Holds resource-name data shared by implementers. Fields declared in an interface are implicitly
 * public, static and final, so any class that implements it sees res_list and matrix_list
 * unqualified. Only the references are final: the array elements can still be reassigned by any
 * code that holds them.
 */
public interface ConstAnimation {
	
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
	 * Filled by calling begin$matrix_list() when the interface is initialized. That happens the
	 * first time code reads a field here, because neither array is a compile-time constant. Static
	 * field initializers run in textual order, so res_list is already assigned while this call
	 * runs. Moving this line above res_list would let the call see res_list as null. The result
	 * has four levels of short arrays. Only the declared type fixes that depth; it says nothing of
	 * the sizes. If the call throws, interface initialization fails, and every later access to
	 * either field raises NoClassDefFoundError.
	 */
	short[][][][] matrix_list = begin$matrix_list();
}

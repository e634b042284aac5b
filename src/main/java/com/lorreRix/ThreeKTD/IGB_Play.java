package com.lorreRix.ThreeKTD;

import android.os.Bundle;

import belrafen.igb.billing.IGBKernel;

/**
 * The game's purchase screen: the billing kernel selling the product that the int extra "ITEM"
 * names. The game starts it with startActivityForResult(intent, 1) and credits only RESULT_OK.
 */
public class IGB_Play extends IGBKernel {
    /** By "ITEM": 0 and 1 the honour packs (LCashTrade), 2 one hero, 3 all heroes (LStore), 4 the full game (LMenu, LAccount). */
    private static final String[] PRODUCTS = {"honor_pack_0", "honor_pack_1", "hero_one", "hero_all", "full_game"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        productId = PRODUCTS[getIntent().getExtras().getInt("ITEM")];
        super.onCreate(savedInstanceState);
    }
}

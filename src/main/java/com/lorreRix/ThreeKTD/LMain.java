package com.lorreRix.ThreeKTD;

import engine.decoder.AnimationExPlayer;

import framework.ui.Animation;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.ui.LCashTrade;

/**
 * The game's resources: the images of ConstAnimation.res_list in the current language, the
 * campaign images of the current country, the second table that AnimationExPlayer plays, and the
 * sound manager. Loading a loaded slot and freeing an empty one do nothing.
 */
public class LMain {
    public static final Animation[] animations = new Animation[ConstAnimation.res_list.length];
    public static final Animation[] campaign_animations = new Animation[Const.campaign_res_list[0].length];
    /**
     * The second table, used at indices 22..64: strips named ex_INDEX, each laid out as
     * AnimationExPlayer.frameTable() gives.
     */
    public static final Animation[] animationsEx = new Animation[65];
    public static SoundManager sound;

    public static synchronized void loadAnimation(int i) {
        if (animations[i] == null) {
            animations[i] = load(ConstAnimation.res_list[i], ConstAnimation.matrix_list[i]);
        }
    }

    public static synchronized void disposeAnimation(int i) {
        animations[i] = dispose(animations[i]);
    }

    public static synchronized void loadAnimation_campaign(int i) {
        if (campaign_animations[i] == null) {
            int country = DataManager.instance.getCountryIndex();
            campaign_animations[i] = load(Const.campaign_res_list[country][i], Const.campaign_matrix_list[i]);
        }
    }

    public static synchronized void disposeCampaign_Animations(int i) {
        campaign_animations[i] = dispose(campaign_animations[i]);
    }

    public static synchronized void loadAnimationEx(int i) {
        if (animationsEx[i] == null) {
            animationsEx[i] = new Animation("ex_" + i, AnimationExPlayer.frameTable());
        }
    }

    public static synchronized void disposeAnimationEx(int i) {
        animationsEx[i] = dispose(animationsEx[i]);
    }

    /** Credits a bought pack of war merit, LCashTrade.hpCount[payIndex], and saves. */
    public static void cashTrade(int payIndex) {
        DataManager.instance.game_honor_point += LCashTrade.hpCount[payIndex];
        DataManager.instance.saveGameConfigData();
    }

    /** Loads again, in the language now set, each loaded image that has language variants. */
    public static synchronized void reloadRes() {
        for (int i = 0; i < animations.length; i++) {
            if (animations[i] != null && ConstAnimation.res_list[i].length > 1) {
                disposeAnimation(i);
                loadAnimation(i);
            }
        }
        for (int i = 0; i < campaign_animations.length; i++) {
            if (campaign_animations[i] != null && Const.campaign_res_list[0][i].length > 1) {
                disposeCampaign_Animations(i);
                loadAnimation_campaign(i);
            }
        }
    }

    /** Frees every loaded image. */
    public static synchronized void disposeAll() {
        for (int i = 0; i < animations.length; i++) {
            disposeAnimation(i);
        }
        for (int i = 0; i < campaign_animations.length; i++) {
            disposeCampaign_Animations(i);
        }
        for (int i = 0; i < animationsEx.length; i++) {
            disposeAnimationEx(i);
        }
    }

    /** One name per language, or one for all: the variant of the current language. */
    private static Animation load(String[] names, short[][][] frames) {
        int variant = names.length == 1 ? 0 : DataManager.instance.getLanIndex();
        return new Animation(names[variant], frames[variant]);
    }

    private static Animation dispose(Animation animation) {
        if (animation != null) {
            animation.dispose();
        }
        return null;
    }
}

/*
 * Keeps one shared sound object for background music and short effects, reached through the static
 * instance. The constructor replaces any earlier instance, releasing its pool, and loads every
 * effect from the raw resources into a SoundPool. Volumes are kept as levels from 0 to 6. Music
 * levels go through calcVolumeLevel to a percentage for Sound. Effect levels are looked up in
 * volumeLevel and scaled by a factor taken from the stored system volume step.
 */
package com.lorreRix.ThreeKTD;

import android.media.AudioManager;
import android.media.SoundPool;

import framework.ui.Level;
import framework.ui.Sound;

import game.tool.Trace;

import java.io.IOException;

public class SoundManager {
    public static final int ONCE = 1;
    public static final int REPEAT = 0;
    public static final byte TYPE_BGM = 2;
    public static final byte TYPE_SFX = 1;
    public static boolean bgmOpen;
    public static final int defaultMusicVolume = 3;
    public static final int defaultSfxVolume = 1;
    public static SoundManager instance = null;
    public static boolean sfxOpen;
    private static final int volumeMaxLevel = 6;
    public Sound SOUND_bgm;
    private int bgmVolumn;
    private int sfxVolumn;
    /**
     * Gain for each effect level; setSfxVolumn only accepts 0 to 6, so the lookups in playSound
     * stay within the first seven entries.
     */
    private float[] volumeLevel = {0.0f, 0.45f, 0.55f, 0.65f, 0.75f, 0.85f, 0.9f, 0.9f, 0.9f, 0.9f};
    SoundPool soundPool = null;
    public int sfx_AccountHP;
    public int sfx_arrow;
    public int sfx_attack;
    public int sfx_baonuSound;
    public int sfx_boom_shake;
    public int sfx_catapult;
    public int sfx_crossbow;
    public int sfx_dead01;
    public int sfx_dead03;
    public int sfx_dead05;
    public int sfx_dead06;
    public int sfx_dead08;
    public int sfx_down;
    public int sfx_elephant_stomp;
    public int sfx_fall_of_feather;
    public int sfx_fog_of_war;
    public int sfx_gyLvup;
    public int sfx_half_moon_slice;
    public int sfx_mating_call;
    public int sfx_perfect;
    public int sfx_poison;
    public int sfx_power_jump;
    public int sfx_power_slide;
    public int sfx_skill01;
    public int sfx_skill02;
    public int sfx_skill03;
    public int sfx_talisman_bomb;
    public int sfx_tlvup;
    public int sfx_touch;
    public int sfx_valor_aura;
    public int sfx_yan;
    public int sfx_zhuazi;
    private int systemVolume = 0;
    public static boolean tipShowFirst = true;
    public int preSoundIndex;
    public int preSoundTime;

    /**
     * Releasing the earlier pool before storing this one keeps a single live SoundPool; loading
     * starts here, so each sfx_ field holds the ID returned by load.
     */
    public SoundManager() {
        if (instance != null) {
            instance.soundPool.release();
            instance = null;
        }
        this.preSoundTime = 0;
        this.preSoundIndex = -1;
        instance = this;
        // At most 10 effects play at once, on the system stream.
        this.soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 1);
        this.sfx_touch = this.soundPool.load(Level.application, R.raw.se_touch, 0);
        this.sfx_tlvup = this.soundPool.load(Level.application, R.raw.se_tlvup, 0);
        this.sfx_arrow = this.soundPool.load(Level.application, R.raw.se_arrow, 0);
        this.sfx_poison = this.soundPool.load(Level.application, R.raw.se_poison, 0);
        this.sfx_crossbow = this.soundPool.load(Level.application, R.raw.se_crossbow, 0);
        this.sfx_catapult = this.soundPool.load(Level.application, R.raw.se_catapult, 0);
        this.sfx_dead01 = this.soundPool.load(Level.application, R.raw.se_dead01, 0);
        this.sfx_dead03 = this.soundPool.load(Level.application, R.raw.se_dead03, 0);
        this.sfx_dead05 = this.soundPool.load(Level.application, R.raw.se_dead05, 0);
        this.sfx_dead06 = this.soundPool.load(Level.application, R.raw.se_dead06, 0);
        this.sfx_dead08 = this.soundPool.load(Level.application, R.raw.se_dead08, 0);
        this.sfx_attack = this.soundPool.load(Level.application, R.raw.se_attack, 0);
        this.sfx_skill01 = this.soundPool.load(Level.application, R.raw.se_skill01, 0);
        this.sfx_skill02 = this.soundPool.load(Level.application, R.raw.se_skill02, 0);
        this.sfx_skill03 = this.soundPool.load(Level.application, R.raw.se_skill03, 0);
        this.sfx_baonuSound = this.soundPool.load(Level.application, R.raw.baonusound, 0);
        this.sfx_down = this.soundPool.load(Level.application, R.raw.se_down, 0);
        this.sfx_AccountHP = this.soundPool.load(Level.application, R.raw.accounthp, 0);
        this.sfx_gyLvup = this.soundPool.load(Level.application, R.raw.gylvup, 0);
        this.sfx_perfect = this.soundPool.load(Level.application, R.raw.perfect, 0);
        this.sfx_yan = this.soundPool.load(Level.application, R.raw.se_yan, 0);
        this.sfx_zhuazi = this.soundPool.load(Level.application, R.raw.se_zhuazi, 0);
        this.sfx_boom_shake = this.soundPool.load(Level.application, R.raw.se_boom_shake, 0);
        this.sfx_elephant_stomp = this.soundPool.load(Level.application, R.raw.se_elephant_stomp, 0);
        this.sfx_fall_of_feather = this.soundPool.load(Level.application, R.raw.se_fall_of_feather, 0);
        this.sfx_fog_of_war = this.soundPool.load(Level.application, R.raw.se_fog_of_war, 0);
        this.sfx_half_moon_slice = this.soundPool.load(Level.application, R.raw.se_half_moon_slice, 0);
        this.sfx_mating_call = this.soundPool.load(Level.application, R.raw.se_mating_call, 0);
        this.sfx_power_jump = this.soundPool.load(Level.application, R.raw.se_power_jump, 0);
        this.sfx_power_slide = this.soundPool.load(Level.application, R.raw.se_power_slide, 0);
        this.sfx_talisman_bomb = this.soundPool.load(Level.application, R.raw.se_talisman_bomb, 0);
        this.sfx_valor_aura = this.soundPool.load(Level.application, R.raw.se_valor_aura, 0);
    }

    /**
     * Out-of-range levels are ignored and leave the current volume unchanged; a valid level is
     * applied to Sound at once.
     */
    public void setMusicVolumn(int volumn) {
        if (volumn >= 0 && volumn <= volumeMaxLevel) {
            this.bgmVolumn = volumn;
            Sound.setVolume(calcVolumeLevel(this.bgmVolumn));
        }
    }

    public int getMusicVolumn() {
        return this.bgmVolumn;
    }

    public int getSfxVolumn() {
        return this.sfxVolumn;
    }

    /**
     * Only stores the level; playSound reads it at the next play, and out-of-range values are
     * dropped.
     */
    public void setSfxVolumn(int volumn) {
        if (volumn >= 0 && volumn <= volumeMaxLevel) {
            this.sfxVolumn = volumn;
        }
    }

    /**
     * Expects instance to be set; afterwards instance is null, so a new SoundManager must be built
     * before further use.
     */
    public static void disposeStatics() {
        instance.SOUND_bgm = null;
        instance.soundPool.release();
        instance.soundPool = null;
        instance = null;
    }

    /**
     * Integer percentage of the top level, e.g. level 3 gives 300 / 6 = 50 and level 6 gives 100.
     */
    public static int calcVolumeLevel(int volumnlv) {
        return (volumnlv * 100) / volumeMaxLevel;
    }

    public void disposeBGM() {
        if (this.SOUND_bgm != null) {
            Sound.stop();
            this.SOUND_bgm = null;
        }
    }

    /**
     * Does not store the result in SOUND_bgm; it returns null if Sound.create throws IOException,
     * so callers must check before assigning it.
     */
    public Sound getcreateBGM(String name) {
        Trace.println("SoundManager." + name);
        Sound bgmsound = null;
        try {
            bgmsound = Sound.create(name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bgmsound;
    }

    /**
     * Reapplies the music level before playing, so a change made while no music played takes
     * effect; SOUND_bgm must already be set.
     */
    public void playBGM(int times) {
        Sound.setVolume(calcVolumeLevel(this.bgmVolumn));
        this.SOUND_bgm.play(times);
    }

    /**
     * Gain is the level's entry times the system factor, e.g. level 3 (0.65) with step 9 (1.0)
     * gives 0.65. The attack and three death sounds are divided further, so attack plays at 0.65 /
     * 8, about 0.081. Each call plays once at priority 0 and normal rate.
     */
    public void playSound(int soundID, int volumn) {
        if (soundID == this.sfx_attack) {
            this.soundPool.play(soundID, (this.volumeLevel[this.sfxVolumn] * getSystemVolume()) / 8.0f, (this.volumeLevel[this.sfxVolumn] * getSystemVolume()) / 8.0f, 0, 0, 1.0f);
        } else if (soundID == this.sfx_dead01) {
            this.soundPool.play(soundID, (this.volumeLevel[this.sfxVolumn] * getSystemVolume()) / 5.0f, (this.volumeLevel[this.sfxVolumn] * getSystemVolume()) / 5.0f, 0, 0, 1.0f);
        } else if (soundID == this.sfx_dead03) {
            this.soundPool.play(soundID, (this.volumeLevel[this.sfxVolumn] * getSystemVolume()) / 6.0f, (this.volumeLevel[this.sfxVolumn] * getSystemVolume()) / 6.0f, 0, 0, 1.0f);
        } else if (soundID == this.sfx_dead05) {
            this.soundPool.play(soundID, (this.volumeLevel[this.sfxVolumn] * getSystemVolume()) / 2.0f, (this.volumeLevel[this.sfxVolumn] * getSystemVolume()) / 2.0f, 0, 0, 1.0f);
        } else {
            this.soundPool.play(soundID, this.volumeLevel[this.sfxVolumn] * getSystemVolume(), this.volumeLevel[this.sfxVolumn] * getSystemVolume(), 0, 0, 1.0f);
        }
    }

    public void dispose() {
    }

    public void setSystemMusic(int volume) {
        this.systemVolume = volume;
    }

    public int getSystemMusic() {
        return this.systemVolume;
    }

    /**
     * Clamps the stored step to 0..15 before indexing, so a step of 20 yields 1.5 and a negative
     * step yields 0, which mutes every effect.
     */
    public float getSystemVolume() {
        float[] factors = {0.0f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f, 1.6f};
        int step = getSystemMusic();
        if (step > 15) {
            step = 15;
        } else if (step < 0) {
            step = 0;
        }
        return factors[step];
    }
}

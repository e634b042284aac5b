/*
 * Holds the player's save in memory and moves it to and from Android SharedPreferences. The
 * constructor publishes itself as instance, opens the preferences file and calls load(), which
 * reads each key over the field's initial value, so anything never saved keeps its first-run
 * default. saveGameConfigData() copies the live sound settings from SoundManager, then writes
 * every field and LAchievement's arrays under the keys load() reads, all in one editor applied at
 * the end. Arrays travel as comma-joined strings through join() and read(); hero accessors take
 * ids 1..8, and passed() picks the country array that the two level scans walk.
 */
package game.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorreRix.ThreeKTD.SoundManager;

import game.ui.LAchievement;

import java.util.Arrays;

/**
 * The player's saved state: purchases, honour points, bag and equipment, heroes, campaign
 * progress, language, country and the sound settings. The start code creates the one instance
 * before any screen runs; it loads the save, and saveGameConfigData() writes all of it back to one
 * SharedPreferences file (scalars under their field names, arrays as comma-joined strings).
 * Countries: 0 Shu, 1 Wei, 2 Wu. Heroes: 1 GuanYu, 2 XiaHouDun, 3 GanNing, 4 CaoCao, 5 SunQuan,
 * 6 LiuBei, 7 MengHuo, 8 ZhangJiao. Languages: 0 traditional Chinese, 1 simplified, 2 English.
 */
public class DataManager {
    public static DataManager instance;

    /**
     * Name of the SharedPreferences file, used by both saving and loading; renaming it makes
     * load() find no keys, so every field falls back to its first-run default.
     */
    private static final String FILE = "game_data";
    /**
     * Campaigns per country, indices 0..6, and the length of every per-campaign array:
     * getNewestLevel scans 0..3 and getG_X_Level scans 4..6.
     */
    private static final int CAMPAIGNS = 7;
    /**
     * Bag slots; bagItems and bagItemCount share this length, and read() fills exactly that many
     * cells from the save.
     */
    private static final int BAG_SLOTS = 20;

    /** The full version: only a verified purchase sets it; false is the free version. */
    public boolean isBuyGames;
    /** Hero-legend pack bought, by country (= by hero 1..3 minus 1). */
    public boolean[] isBuyHero = new boolean[3];
    public int game_honor_point;
    /** Store items owned, by item id. */
    public boolean[] itemBought = new boolean[17];
    /** Item id per bag slot, -1 empty. */
    public int[] bagItems = filled(BAG_SLOTS, -1);
    /** Stack count per bag slot, for the useable items. */
    public int[] bagItemCount = new int[BAG_SLOTS];

    /** Worn weapon and mount per hero: item id, -1 none. */
    public int GuanYu_curEquipEquip = -1;
    public int XiaHouDun_curEquipEquip = -1;
    public int GanNing_curEquipEquip = -1;
    public int CaoCao_curEquipEquip = -1;
    public int SunQuan_curEquipEquip = -1;
    public int LiuBei_curEquipEquip = -1;
    public int MengHuo_curEquipEquip = -1;
    public int ZhangJiao_curEquipEquip = -1;
    public int GuanYu_CurEquipMount = -1;
    public int XiaHouDun_CurEquipMount = -1;
    public int GanNing_CurEquipMount = -1;
    public int CaoCao_CurEquipMount = -1;
    public int SunQuan_CurEquipMount = -1;
    public int LiuBei_CurEquipMount = -1;
    public int MengHuo_CurEquipMount = -1;
    public int ZhangJiao_CurEquipMount = -1;

    /** Heroes won on the store's turntable, 0..5. */
    public int buyHeroNum;
    /** Hero ids 4..8 in the order won, -1 empty. */
    public int[] hero_order = filled(5, -1);
    /** By hero id - 4: its turntable slot + 4. */
    public int[] heroOrderIndex = new int[5];
    public boolean hero_gofight;
    public boolean joincountry;

    /** Best difficulty passed per campaign: 0 none .. 3 hell. */
    public int[] shu_passed_difficulties = new int[CAMPAIGNS];
    public int[] wei_passed_difficulties = new int[CAMPAIGNS];
    public int[] wu_passed_difficulties = new int[CAMPAIGNS];
    /** The passed difficulty before its last rise, shown rising on the campaign screen. */
    public int[] shu_passed_difficulties_pre = new int[CAMPAIGNS];
    public int[] wei_passed_difficulties_pre = new int[CAMPAIGNS];
    public int[] wu_passed_difficulties_pre = new int[CAMPAIGNS];
    /** A rise not yet shown. */
    public boolean[] shu_difficulty_changes = new boolean[CAMPAIGNS];
    public boolean[] wei_difficulty_changes = new boolean[CAMPAIGNS];
    public boolean[] wu_difficulty_changes = new boolean[CAMPAIGNS];
    /** Best wave reached in free mode per campaign. */
    public int[] shu_game_free_top_waves = new int[CAMPAIGNS];
    public int[] wei_game_free_top_waves = new int[CAMPAIGNS];
    public int[] wu_game_free_top_waves = new int[CAMPAIGNS];

    public int cur_achievement_page;
    /**
     * Starts true, so a save that lacks this key also reads true.
     */
    public boolean firstTimeShowSetting = true;
    /** A game can be continued while gameSaved && !levelFinish, with the cache_* arguments. */
    public boolean gameSaved;
    public boolean levelFinish;
    public int cache_map_level;
    public int cache_map_mode;
    public int cache_using_Hero;
    public int cache_map_country;

    /**
     * First-run values are language 0, country 0 and hero 1, in the numbering of the class
     * comment; load() keeps them when the save has no such key.
     */
    private int lanIndex;
    private int countryIndex;
    private int heroType = 1;
    /** By hero id - 1. */
    private int[] heroLevel = filled(8, 1);
    private int[] heroExp = new int[8];

    /** SoundManager's settings as saved; applySound hands them to it. */
    private int musicVolume = SoundManager.defaultMusicVolume;
    private int sfxVolume = SoundManager.defaultSfxVolume;
    private boolean bgmOpen = true;
    private boolean sfxOpen = true;

    /**
     * Assigned in the constructor before load() runs, since load() and both read() helpers go
     * through it.
     */
    private final SharedPreferences prefs;

    /** Becomes the instance and loads the save from context's preferences. */
    public DataManager(Context context) {
        // Published before load(), so instance is already set while loading; a second construction
        // replaces it.
        instance = this;
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // Field initializers have already run at this point, so load() sees the first-run values
        // as its defaults.
        load();
    }

    public int getLanIndex() {
        return lanIndex;
    }

    /**
     * The byte widens to int; nothing here checks that it is one of the three language indices.
     */
    public void setLanIdx(byte lan) {
        lanIndex = lan;
    }

    public int getCountryIndex() {
        return countryIndex;
    }

    public void setCountryIndex(int country) {
        countryIndex = country;
    }

    public int getHeroType() {
        return heroType;
    }

    public void setHeroType(int hero) {
        heroType = hero;
    }

    /**
     * Hero ids run 1..8; id 0 or 9 indexes outside the eight-entry arrays and throws
     * ArrayIndexOutOfBoundsException, and the same holds for the three methods below.
     */
    public int getHeroLevel(int hero) {
        return heroLevel[hero - 1];
    }

    public int getHeroExp(int hero) {
        return heroExp[hero - 1];
    }

    public void setHeroLevel(int hero, int level) {
        heroLevel[hero - 1] = level;
    }

    public void setHeroExp(int hero, int exp) {
        heroExp[hero - 1] = exp;
    }

    /**
     * The newest of campaigns 0..3 of the country: the first not yet passed, or 4 when all are.
     * Campaigns before it are open in both modes, it is open in campaign mode only.
     */
    public int getNewestLevel(int country) {
        return firstUnpassed(passed(country), 0, 4);
    }

    /** The same for the hero-legend campaigns 4..6: the first not yet passed, or 7. */
    public int getG_X_Level(int country) {
        return firstUnpassed(passed(country), 4, 7);
    }

    private int[] passed(int country) {
        // Country 1 picks Wei and 2 picks Wu; any other value, including an out-of-range one,
        // falls back to Shu.
        switch (country) {
        case 1:
            return wei_passed_difficulties;
        case 2:
            return wu_passed_difficulties;
        default:
            return shu_passed_difficulties;
        }
    }

    /**
     * Counts up from from while the campaign has a passed difficulty above 0, stopping at the
     * first 0 or at to. Example for getNewestLevel with passed {2, 1, 0, 3, ...}: i = 0 and 1
     * pass, passed[2] is 0, so it returns 2 and the 3 beyond it is never looked at; with 0..3 all
     * above 0 it returns 4.
     */
    private static int firstUnpassed(int[] passed, int from, int to) {
        int i = from;
        while (i < to && passed[i] > 0) {
            i++;
        }
        return i;
    }

    /** Sets the sound's volumes and its on/off flags as saved. */
    public void applySound(SoundManager sound) {
        // The volumes go to the given SoundManager, while the on/off flags are static fields of
        // SoundManager, so they apply to every instance.
        sound.setMusicVolumn(musicVolume);
        sound.setSfxVolumn(sfxVolume);
        SoundManager.bgmOpen = bgmOpen;
        SoundManager.sfxOpen = sfxOpen;
    }

    /** Writes everything, with the sound settings of SoundManager.instance if there is one. */
    public void saveGameConfigData() {
        // Without a SoundManager instance, the sound values read by load() are written back
        // unchanged.
        if (SoundManager.instance != null) {
            musicVolume = SoundManager.instance.getMusicVolumn();
            sfxVolume = SoundManager.instance.getSfxVolumn();
            bgmOpen = SoundManager.bgmOpen;
            sfxOpen = SoundManager.sfxOpen;
        }
        // Every put below is batched in this editor, and nothing reaches the file until apply().
        // Each key must match the string load() reads, so a new field needs both a put here and a
        // read there under the same name.
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("isBuyGames", isBuyGames);
        e.putString("isBuyHero", join(isBuyHero));
        e.putInt("game_honor_point", game_honor_point);
        e.putString("itemBought", join(itemBought));
        e.putString("bagItems", join(bagItems));
        e.putString("bagItemCount", join(bagItemCount));
        e.putInt("GuanYu_curEquipEquip", GuanYu_curEquipEquip);
        e.putInt("XiaHouDun_curEquipEquip", XiaHouDun_curEquipEquip);
        e.putInt("GanNing_curEquipEquip", GanNing_curEquipEquip);
        e.putInt("CaoCao_curEquipEquip", CaoCao_curEquipEquip);
        e.putInt("SunQuan_curEquipEquip", SunQuan_curEquipEquip);
        e.putInt("LiuBei_curEquipEquip", LiuBei_curEquipEquip);
        e.putInt("MengHuo_curEquipEquip", MengHuo_curEquipEquip);
        e.putInt("ZhangJiao_curEquipEquip", ZhangJiao_curEquipEquip);
        e.putInt("GuanYu_CurEquipMount", GuanYu_CurEquipMount);
        e.putInt("XiaHouDun_CurEquipMount", XiaHouDun_CurEquipMount);
        e.putInt("GanNing_CurEquipMount", GanNing_CurEquipMount);
        e.putInt("CaoCao_CurEquipMount", CaoCao_CurEquipMount);
        e.putInt("SunQuan_CurEquipMount", SunQuan_CurEquipMount);
        e.putInt("LiuBei_CurEquipMount", LiuBei_CurEquipMount);
        e.putInt("MengHuo_CurEquipMount", MengHuo_CurEquipMount);
        e.putInt("ZhangJiao_CurEquipMount", ZhangJiao_CurEquipMount);
        e.putInt("buyHeroNum", buyHeroNum);
        e.putString("hero_order", join(hero_order));
        e.putString("heroOrderIndex", join(heroOrderIndex));
        e.putBoolean("hero_gofight", hero_gofight);
        e.putBoolean("joincountry", joincountry);
        e.putString("shu_passed_difficulties", join(shu_passed_difficulties));
        e.putString("wei_passed_difficulties", join(wei_passed_difficulties));
        e.putString("wu_passed_difficulties", join(wu_passed_difficulties));
        e.putString("shu_passed_difficulties_pre", join(shu_passed_difficulties_pre));
        e.putString("wei_passed_difficulties_pre", join(wei_passed_difficulties_pre));
        e.putString("wu_passed_difficulties_pre", join(wu_passed_difficulties_pre));
        e.putString("shu_difficulty_changes", join(shu_difficulty_changes));
        e.putString("wei_difficulty_changes", join(wei_difficulty_changes));
        e.putString("wu_difficulty_changes", join(wu_difficulty_changes));
        e.putString("shu_game_free_top_waves", join(shu_game_free_top_waves));
        e.putString("wei_game_free_top_waves", join(wei_game_free_top_waves));
        e.putString("wu_game_free_top_waves", join(wu_game_free_top_waves));
        e.putInt("cur_achievement_page", cur_achievement_page);
        e.putBoolean("firstTimeShowSetting", firstTimeShowSetting);
        e.putBoolean("gameSaved", gameSaved);
        e.putBoolean("levelFinish", levelFinish);
        e.putInt("cache_map_level", cache_map_level);
        e.putInt("cache_map_mode", cache_map_mode);
        e.putInt("cache_using_Hero", cache_using_Hero);
        e.putInt("cache_map_country", cache_map_country);
        e.putInt("lanIndex", lanIndex);
        e.putInt("countryIndex", countryIndex);
        e.putInt("heroType", heroType);
        e.putString("heroLevel", join(heroLevel));
        e.putString("heroExp", join(heroExp));
        e.putInt("musicVolume", musicVolume);
        e.putInt("sfxVolume", sfxVolume);
        e.putBoolean("bgmOpen", bgmOpen);
        e.putBoolean("sfxOpen", sfxOpen);
        // Writes one key per row of the two-dimensional step table (shu_archivement_steps0,
        // shu_archivement_steps1 and so on), as many as the table currently has rows.
        for (int i = 0; i < LAchievement.shu_archivement_steps.length; i++) {
            e.putString("shu_archivement_steps" + i, join(LAchievement.shu_archivement_steps[i]));
        }
        e.putString("wei_archivements", join(LAchievement.wei_archivements));
        e.putString("wu_archivements", join(LAchievement.wu_archivements));
        // apply() updates the in-memory preferences at once and writes the file in the background,
        // reporting no failure to the caller.
        e.apply();
    }

    /** Reads the save over the first-run values; what was never saved keeps them. */
    private void load() {
        // Each getter passes the field's current value as its default, so a missing key leaves the
        // first-run value; the key strings mirror saveGameConfigData().
        isBuyGames = prefs.getBoolean("isBuyGames", isBuyGames);
        read("isBuyHero", isBuyHero);
        game_honor_point = prefs.getInt("game_honor_point", game_honor_point);
        read("itemBought", itemBought);
        read("bagItems", bagItems);
        read("bagItemCount", bagItemCount);
        GuanYu_curEquipEquip = prefs.getInt("GuanYu_curEquipEquip", GuanYu_curEquipEquip);
        XiaHouDun_curEquipEquip = prefs.getInt("XiaHouDun_curEquipEquip", XiaHouDun_curEquipEquip);
        GanNing_curEquipEquip = prefs.getInt("GanNing_curEquipEquip", GanNing_curEquipEquip);
        CaoCao_curEquipEquip = prefs.getInt("CaoCao_curEquipEquip", CaoCao_curEquipEquip);
        SunQuan_curEquipEquip = prefs.getInt("SunQuan_curEquipEquip", SunQuan_curEquipEquip);
        LiuBei_curEquipEquip = prefs.getInt("LiuBei_curEquipEquip", LiuBei_curEquipEquip);
        MengHuo_curEquipEquip = prefs.getInt("MengHuo_curEquipEquip", MengHuo_curEquipEquip);
        ZhangJiao_curEquipEquip = prefs.getInt("ZhangJiao_curEquipEquip", ZhangJiao_curEquipEquip);
        GuanYu_CurEquipMount = prefs.getInt("GuanYu_CurEquipMount", GuanYu_CurEquipMount);
        XiaHouDun_CurEquipMount = prefs.getInt("XiaHouDun_CurEquipMount", XiaHouDun_CurEquipMount);
        GanNing_CurEquipMount = prefs.getInt("GanNing_CurEquipMount", GanNing_CurEquipMount);
        CaoCao_CurEquipMount = prefs.getInt("CaoCao_CurEquipMount", CaoCao_CurEquipMount);
        SunQuan_CurEquipMount = prefs.getInt("SunQuan_CurEquipMount", SunQuan_CurEquipMount);
        LiuBei_CurEquipMount = prefs.getInt("LiuBei_CurEquipMount", LiuBei_CurEquipMount);
        MengHuo_CurEquipMount = prefs.getInt("MengHuo_CurEquipMount", MengHuo_CurEquipMount);
        ZhangJiao_CurEquipMount = prefs.getInt("ZhangJiao_CurEquipMount", ZhangJiao_CurEquipMount);
        buyHeroNum = prefs.getInt("buyHeroNum", buyHeroNum);
        read("hero_order", hero_order);
        read("heroOrderIndex", heroOrderIndex);
        hero_gofight = prefs.getBoolean("hero_gofight", hero_gofight);
        joincountry = prefs.getBoolean("joincountry", joincountry);
        read("shu_passed_difficulties", shu_passed_difficulties);
        read("wei_passed_difficulties", wei_passed_difficulties);
        read("wu_passed_difficulties", wu_passed_difficulties);
        read("shu_passed_difficulties_pre", shu_passed_difficulties_pre);
        read("wei_passed_difficulties_pre", wei_passed_difficulties_pre);
        read("wu_passed_difficulties_pre", wu_passed_difficulties_pre);
        read("shu_difficulty_changes", shu_difficulty_changes);
        read("wei_difficulty_changes", wei_difficulty_changes);
        read("wu_difficulty_changes", wu_difficulty_changes);
        read("shu_game_free_top_waves", shu_game_free_top_waves);
        read("wei_game_free_top_waves", wei_game_free_top_waves);
        read("wu_game_free_top_waves", wu_game_free_top_waves);
        cur_achievement_page = prefs.getInt("cur_achievement_page", cur_achievement_page);
        firstTimeShowSetting = prefs.getBoolean("firstTimeShowSetting", firstTimeShowSetting);
        gameSaved = prefs.getBoolean("gameSaved", gameSaved);
        levelFinish = prefs.getBoolean("levelFinish", levelFinish);
        cache_map_level = prefs.getInt("cache_map_level", cache_map_level);
        cache_map_mode = prefs.getInt("cache_map_mode", cache_map_mode);
        cache_using_Hero = prefs.getInt("cache_using_Hero", cache_using_Hero);
        cache_map_country = prefs.getInt("cache_map_country", cache_map_country);
        lanIndex = prefs.getInt("lanIndex", lanIndex);
        countryIndex = prefs.getInt("countryIndex", countryIndex);
        heroType = prefs.getInt("heroType", heroType);
        read("heroLevel", heroLevel);
        read("heroExp", heroExp);
        musicVolume = prefs.getInt("musicVolume", musicVolume);
        sfxVolume = prefs.getInt("sfxVolume", sfxVolume);
        bgmOpen = prefs.getBoolean("bgmOpen", bgmOpen);
        sfxOpen = prefs.getBoolean("sfxOpen", sfxOpen);
        // Reads as many rows as LAchievement's table has, filling each row in place, so
        // LAchievement's own arrays receive the saved values.
        for (int i = 0; i < LAchievement.shu_archivement_steps.length; i++) {
            read("shu_archivement_steps" + i, LAchievement.shu_archivement_steps[i]);
        }
        read("wei_archivements", LAchievement.wei_archivements);
        read("wu_archivements", LAchievement.wu_archivements);
        // Runs after all achievement arrays are read, so it sees the loaded values rather than the
        // initial ones.
        LAchievement.updateAchievement();
    }

    /**
     * Supplies the -1 empty markers of bagItems and hero_order and the level-1 start of heroLevel.
     */
    private static int[] filled(int length, int value) {
        int[] a = new int[length];
        Arrays.fill(a, value);
        return a;
    }

    /**
     * Comma-joins without a trailing comma: {3, -1, 0} becomes "3,-1,0", and an empty array gives
     * an empty string.
     */
    private static String join(int[] a) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.length; i++) {
            s.append(i == 0 ? "" : ",").append(a[i]);
        }
        return s.toString();
    }

    /**
     * Writes each value as true or false, so {true, false} becomes "true,false", which read()
     * parses back.
     */
    private static String join(boolean[] a) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.length; i++) {
            s.append(i == 0 ? "" : ",").append(a[i]);
        }
        return s.toString();
    }

    /** Fills a from the saved comma-joined string under key, if there is one. */
    private void read(String key, int[] a) {
        // Null means the key was never saved, and the array keeps its initial contents.
        String saved = prefs.getString(key, null);
        if (saved != null) {
            // The saved string must hold at least a.length cells. Extra cells are ignored, too few
            // throws ArrayIndexOutOfBoundsException, and a cell that is not a number makes
            // parseInt throw NumberFormatException.
            String[] cells = saved.split(",");
            for (int i = 0; i < a.length; i++) {
                a[i] = Integer.parseInt(cells[i]);
            }
        }
    }

    private void read(String key, boolean[] a) {
        String saved = prefs.getString(key, null);
        if (saved != null) {
            String[] cells = saved.split(",");
            for (int i = 0; i < a.length; i++) {
                // parseBoolean returns true only for "true" in any letter case, so an unreadable
                // cell becomes false instead of throwing.
                a[i] = Boolean.parseBoolean(cells[i]);
            }
        }
    }
}

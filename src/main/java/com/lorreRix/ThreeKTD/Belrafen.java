package com.lorreRix.ThreeKTD;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import framework.ui.Level;

import game.data.DataManager;
import game.tool.Trace;
import game.ui.LLoadingMenu;
import game.ui.LLogo;
import game.ui.LMenu;
import game.ui.LStore;

/**
 * The launcher activity: loads the save and the sounds, shows the game canvas with a banner area
 * over it, and starts the game thread (the splash, then the menu). hRefresh takes the game
 * thread's requests: 3 shows the banner, 4 hides it, 0..2 tell in that language that a hero is
 * already bought.
 */
public class Belrafen extends Activity {
    public static Belrafen instance;
    private static final String[] heroOwnedNotice = {
        "已擁有武將，無法再購買全部武將", "已拥有武将，无法再购买全部武将",
        "A hero is already yours, so all heroes can't be bought together"};

    public AudioManager am;
    public Handler hRefresh;
    /** The banner: a plain placeholder, since the ad service is not part of the game. */
    TextView banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Level.application = this;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        am = (AudioManager) getSystemService(AUDIO_SERVICE);
        new DataManager(this);
        LMain.sound = new SoundManager();
        DataManager.instance.applySound(LMain.sound);
        LMain.sound.setSystemMusic(am.getStreamVolume(AudioManager.STREAM_MUSIC));

        banner = new TextView(this);
        banner.setText("AD");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.rgb(255, 214, 90));
        banner.setVisibility(View.GONE);
        hRefresh = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3) {
                    banner.setVisibility(View.VISIBLE);
                } else if (msg.what == 4) {
                    banner.setVisibility(View.GONE);
                } else if (msg.what >= 0 && msg.what <= 2) {
                    Toast.makeText(Belrafen.this, heroOwnedNotice[msg.what], Toast.LENGTH_LONG).show();
                }
            }
        };

        FrameLayout root = new FrameLayout(this);
        root.addView(Level.launch(this, new LLogo(), new LLoadingMenu(true)));
        root.addView(banner, new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        Level.canvas.requestFocus();
    }

    /** The banner's width in pixels, for the next time it shows; the flag changes nothing here. */
    public void setFrameWdith(final int width, boolean flag) {
        runOnUiThread(new Runnable() {
            public void run() {
                banner.getLayoutParams().width = width;
                banner.requestLayout();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Level.onResume = true;
    }

    /**
     * IGB_Play's result (request 1): only RESULT_OK credits, by the "ITEM" it was started with: 2
     * and 3 draw heroes in the store (LStore.isBuyAll says which), 4 buys the full game, which
     * then shows no banner. The active level gets the result too (LCashTrade credits 0 and 1).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            switch (data.getIntExtra("ITEM", -1)) {
            case 2:
            case 3:
                LStore.instance.payHero();
                break;
            case 4:
                DataManager.instance.isBuyGames = true;
                DataManager.instance.saveGameConfigData();
                Trace.println("Belrafen", "full game bought from " + (LMenu.getMenuCome() ? "the menu" : "the results"));
                hRefresh.sendEmptyMessage(4);
                break;
            }
        }
        Level.activityResult(requestCode, resultCode, data);
    }
}

package framework.ui;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/** The one background track, played from assets/. */
public class Sound {
    private static MediaPlayer current;
    private static int volume = 100;
    private final MediaPlayer player;

    private Sound(MediaPlayer player) {
        this.player = player;
    }

    public static Sound create(String name) throws IOException {
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor fd = Level.application.getAssets().openFd(name)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        }
        player.prepare();
        return new Sound(player);
    }

    /** Plays the track once (times 1) or looped (times 0), in place of the one playing. */
    public void play(int times) {
        synchronized (Sound.class) {
            if (current != null && current != player) {
                stop();
            }
            current = player;
            player.setLooping(times == 0);
            applyVolume();
            player.start();
        }
    }

    /** The volume, 0..100, of this track and the ones after it. */
    public static synchronized void setVolume(int percent) {
        volume = percent;
        applyVolume();
    }

    public static synchronized void stop() {
        if (current != null) {
            current.stop();
            current.release();
            current = null;
        }
    }

    private static void applyVolume() {
        if (current != null) {
            current.setVolume(volume / 100f, volume / 100f);
        }
    }
}

/*
 * Keeps one lazily created instance that holds at most one MediaPlayer. play releases any previous
 * player, builds a new one and starts it once preparation finishes. stop halts playback but keeps
 * the player, and onRelease frees it.
 */
package com.dralarel.doctor.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Plays one audio address at a time with a single MediaPlayer.
 */
public class MediaAudioHelper {
    private static MediaAudioHelper instance;
    private MediaPlayer player;

    public static synchronized MediaAudioHelper getInstance() {
        if (instance == null) {
            instance = new MediaAudioHelper();
        }
        return instance;
    }

    /** Stops what is playing and starts url once it is prepared. */
    public void play(Context context, String url) {
        // Releasing first stops any earlier audio, so two players never play at once.
        onRelease();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            player.setDataSource(context, Uri.parse(url));
            // prepareAsync returns at once, and playback begins later in onPrepared.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            LogUtil.e("audio failed: " + url + " " + e);
            // After a failure the player is null, so stop and onRelease then do nothing.
            onRelease();
        }
    }

    public void stop() {
        // stop keeps the player allocated; only onRelease or the next play frees it.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public void onRelease() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

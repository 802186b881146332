/*
 * play drops any earlier player, then loads the new path asynchronously; the prepared listener
 * sets prepared and starts the sound, which also shows the notification. prepared guards every
 * call that touches a loaded player, so playPause, pause and isPlaying do nothing before loading
 * ends. stop and each failure go through releasePlayer, which resets both the player and prepared.
 */
package com.evterio.base.musicplay;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.evterio.base.business.event.AudioPlayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays one Music at a time through MediaPlayer. Posts AudioPlayEvent type 2 when sound starts
 * and type 3 when it pauses, ends, stops or fails.
 */
public class PlayService {

    private static final String TAG = "PlayService";

    private final Context context;

    private MediaPlayer mediaPlayer;

    private Music playingMusic;

    /**
     * True only from onPrepared until releasePlayer resets it.
     */
    private boolean prepared;

    public PlayService(Context context) {
        this.context = context;
    }

    public void play(final Music music) {
        // Releasing first means a second play never leaves the earlier player loaded alongside the
        // new one.
        releasePlayer();
        playingMusic = music;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                post(3);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "play error " + what + "/" + extra + ": " + music.getPath());
                // Returning true tells MediaPlayer the error is handled, so it does not also call
                // the completion listener.
                stop();
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(music.getPath());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + music.getPath(), e);
            // setDataSource can throw for a bad path; stop releases the half-built player and
            // posts type 3.
            stop();
        }
    }

    /**
     * Pauses while playing, otherwise resumes the loaded music.
     */
    public void playPause() {
        if (isPlaying()) {
            pause();
        } else if (mediaPlayer != null && prepared) {
            start();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            post(3);
        }
    }

    /**
     * Ends playback and forgets the music.
     */
    public void stop() {
        releasePlayer();
        playingMusic = null;
        post(3);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public Music getPlayingMusic() {
        return playingMusic;
    }

    private void start() {
        mediaPlayer.start();
        Notifier.showPlay(context, playingMusic);
        post(2);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /**
     * Each call builds a new AudioPlayEvent on the default EventBus; type is the only field set.
     */
    private void post(int type) {
        AudioPlayEvent event = new AudioPlayEvent();
        event.type = type;
        EventBus.getDefault().post(event);
    }
}

/*
 * Checks PlayService through RippleApi with the plain Application. ShadowMediaPlayer is told about
 * the track's URL first, so no real media is needed. The test registers on EventBus and records
 * the type of each AudioPlayEvent. It then plays, pauses and resumes, and uses AudioPlayUtils to
 * keep playback when the same doc id opens and to stop it when another does.
 */
package com.evterio.base.musicplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evterio.base.RippleApi;
import com.evterio.base.business.AudioPlayUtils;
import com.evterio.base.business.event.AudioPlayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayServiceTest {

    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onAudio(AudioPlayEvent event) {
        events.add(event.type);
    }

    @Test
    public void playsPausesAndStopsWhenAnotherContentOpens() {
        String url = "http://localhost:8710/upload/radio1.mp3";
        // ShadowMediaPlayer needs media info registered for a data source before a player can use
        // it. This entry gives a 60000 ms duration and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        RippleApi.getInstance().init(RuntimeEnvironment.getApplication(), "test");
        PlayService service = RippleApi.getInstance().getPlayService();
        EventBus.getDefault().register(this);
        Music music = new Music();
        music.setId("doc1");
        music.setPath(url);
        music.setTitle("电台");

        service.play(music);
        // idle() runs the main-looper work queued by play() before isPlaying is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlaying());
        service.playPause();
        assertFalse(service.isPlaying());
        service.playPause();
        assertTrue(service.isPlaying());
        // Opening the same content keeps it playing; another one stops it.
        AudioPlayUtils.audioPlayContinueOrStop("doc1");
        assertTrue(service.isPlaying());
        // A different doc id stops playback and clears the playing music, so getPlayingMusic()
        // returns null.
        AudioPlayUtils.audioPlayContinueOrStop("doc2");
        assertFalse(service.isPlaying());
        assertNull(service.getPlayingMusic());
        // The expected string fixes both the number of events delivered while registered (four)
        // and their order.
        assertEquals("[2, 3, 2, 3]", events.toString());
        EventBus.getDefault().unregister(this);
    }
}

package com.evterio.base.business;

import com.evterio.base.RippleApi;
import com.evterio.base.musicplay.Notifier;
import com.evterio.base.musicplay.PlayService;

/**
 * Called when a content detail opens: the audio of that same content keeps playing, any other
 * audio stops.
 */
public class AudioPlayUtils {

    public static void audioPlayContinueOrStop(String docId) {
        PlayService service = RippleApi.getInstance().getPlayService();
        if (service != null && service.getPlayingMusic() != null
                && !service.getPlayingMusic().getId().equals(docId)) {
            service.stop();
            Notifier.cancel();
        }
    }
}

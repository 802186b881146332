/*
 * Passes three of the base player's state changes to an optional listener: playing, automatic
 * completion and error. Each is passed on only after the base class has handled it.
 */
package com.evterio.base.ui.player;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The standard player, also telling a PlayLisenter when playback starts, completes or fails.
 */
public class VideoPlayerStandard extends JZVideoPlayerStandard {

    /**
     * Null until setPlayLisenter is called, and it can be set back to null at any time. Each
     * callback checks it first, so with no listener the states go by unreported.
     */
    private PlayLisenter playLisenter;

    public VideoPlayerStandard(Context context) {
        super(context);
    }

    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayLisenter(PlayLisenter playLisenter) {
        this.playLisenter = playLisenter;
    }

    @Override
    public void onStatePlaying() {
        // The base handling runs before the listener is told, and the same order holds in all
        // three overrides.
        super.onStatePlaying();
        if (playLisenter != null) {
            playLisenter.onPlay();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (playLisenter != null) {
            playLisenter.onComplete();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (playLisenter != null) {
            playLisenter.onError();
        }
    }

    public interface PlayLisenter {
        void onPlay();

        void onComplete();

        void onError();
    }
}

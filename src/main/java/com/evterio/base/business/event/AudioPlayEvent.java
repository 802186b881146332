package com.evterio.base.business.event;

/**
 * type 1 asks the screens to stop the playing audio, 2 means sound started, 3 that it paused or stopped.
 */
public class AudioPlayEvent {
    public int type;
}

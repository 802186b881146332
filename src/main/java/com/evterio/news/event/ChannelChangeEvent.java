package com.evterio.news.event;

/**
 * Posted by ChannelControlActivity when it closes. data is the channel list json, changed tells
 * whether the subscribed columns were edited, position is the channel to show (-1 for none).
 */
public class ChannelChangeEvent {
    public String data;
    public boolean changed;
    public int position = -1;
}

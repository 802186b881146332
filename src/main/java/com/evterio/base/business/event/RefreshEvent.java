package com.evterio.base.business.event;

/**
 * Posted when the shown home tab is tapped again; the lists reload.
 */
public class RefreshEvent {
    public int refresh;
}

package com.evterio.base.business.event;

/**
 * The content height of the detail web page, in dp.
 */
public class WebviewHeightEvent {
    public int height;
}

package com.evterio.news.page.list;

/**
 * Posted after a follow state changed in a list row; refresh == 1 redraws the lists.
 */
public class FocusStatusEvent {
    public int refresh;
}

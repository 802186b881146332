package com.evterio.news.event;

/**
 * Posted after a comment is sent, so the comment lists reload their first page.
 */
public class CommentsUpdateEvent {
    public int type;
}

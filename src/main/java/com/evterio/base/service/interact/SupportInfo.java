package com.evterio.base.service.interact;

/**
 * The content a like or count is about: id and name of the content, its type ("content",
 * "videoLive" ...), the counter (countType "support", "share" ...), the parent sid, and the
 * ACTION code of the counter (2 for a share).
 */
public class SupportInfo {
    public String id;
    public String name;
    public String type;
    public String countType;
    public String sid;
    public int ACTION;
}

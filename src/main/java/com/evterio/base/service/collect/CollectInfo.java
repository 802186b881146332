package com.evterio.base.service.collect;

/**
 * One user action for the collect (analytics) service. Screens fill the fields that fit the
 * event: content events use domain/docid/url/content/title/shareDest, login and register the
 * third-party name/id/source.
 */
public class CollectInfo {
    public String eventType;
    public String domain;
    public String docid;
    public String url;
    public String content;
    public String title;
    public String shareDest;
    public String name;
    public String id;
    public String source;
    public boolean isThirdPlatform;
}

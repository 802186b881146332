package com.evterio.seedingmaster.model;

/**
 * One tab of the circle home page: its title and the kind of page it shows (1 members, 2 dynamics).
 */
public class TabInfo {
    private String title;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

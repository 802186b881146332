/*
 * Model of a TV room that adds a room name and a list of streams to the shared TV broadcast model.
 */
package com.evterio.sah.model;

import com.evterio.base.business.model.TvBroadModel;

import java.util.List;

/**
 * A TV room of the 电视 tab: its name and its streams.
 */
public class LiveInfoModel extends TvBroadModel {

    private String roomName;
    private List<LivesBean> lives;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<LivesBean> getLives() {
        return lives;
    }

    public void setLives(List<LivesBean> lives) {
        this.lives = lives;
    }

    /**
     * Adds no members; the stream fields come from the news module's LivesBean.
     */
    public static class LivesBean extends com.evterio.news.model.LiveInfoModel.LivesBean {
    }
}

/*
 * A plain bean for a live room, whose getters and setters store and return values unchanged. The
 * room holds one ViewSetBean for how its view count is displayed and a list of LivesBean, one per
 * stream, each with a selection flag. Ids, times and the view base are kept as the strings
 * received, so any arithmetic or date handling is left to the code that reads them.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * A live room. type is "stream", "H5" or "imgText"; menu lists the room's tabs; lives are the
 * streams of a stream room.
 */
public class LiveInfoModel {

    /**
     * The room id is kept under this underscored name, so its accessors are get_id and set_id.
     */
    private String _id;
    private String type;
    private String h5url;
    private String roomName;
    private String desc;
    private String listImg;
    /**
     * startTime and endTime are strings; nothing here converts them to times.
     */
    private String startTime;
    private String endTime;
    /**
     * The real view count, which is the part added to pvBase when pvShow is "yes".
     */
    private int viewCount;
    private ViewSetBean viewSet;
    /**
     * Null until set, like lives.
     */
    private List<String> menu;
    private List<LivesBean> lives;
    private String cuserId;
    private String cuserName;
    private String companyId;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public ViewSetBean getViewSet() {
        return viewSet;
    }

    public void setViewSet(ViewSetBean viewSet) {
        this.viewSet = viewSet;
    }

    public List<String> getMenu() {
        return menu;
    }

    public void setMenu(List<String> menu) {
        this.menu = menu;
    }

    public List<LivesBean> getLives() {
        return lives;
    }

    public void setLives(List<LivesBean> lives) {
        this.lives = lives;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getCuserName() {
        return cuserName;
    }

    public void setCuserName(String cuserName) {
        this.cuserName = cuserName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * View count setting: with pvShow "yes" the shown count is pvBase plus the real views.
     */
    public static class ViewSetBean {

        private String pvShow;
        /**
         * Held as a string, so it must be parsed before the sum: for example, pvBase "100" with 25
         * real views shows 125.
         */
        private String pvBase;

        public String getPvShow() {
            return pvShow;
        }

        public void setPvShow(String pvShow) {
            this.pvShow = pvShow;
        }

        public String getPvBase() {
            return pvBase;
        }

        public void setPvBase(String pvBase) {
            this.pvBase = pvBase;
        }
    }
    /**
     * One stream of the room; selected marks the one playing.
     */
    public static class LivesBean {

        private String name;
        private String thumbnail;
        private String stream;
        /**
         * Stays false until set.
         */
        private boolean selected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getStream() {
            return stream;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

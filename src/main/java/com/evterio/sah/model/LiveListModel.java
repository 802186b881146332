/*
 * Holds the two lists of a live-list response body, liveList and tvList; TvListApi reads only
 * tvList.
 */
package com.evterio.sah.model;

import java.util.List;

public class LiveListModel {

    List<LiveInfoModel> liveList;
    List<LiveInfoModel> tvList;

    public List<LiveInfoModel> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveInfoModel> liveList) {
        this.liveList = liveList;
    }

    public List<LiveInfoModel> getTvList() {
        return tvList;
    }

    public void setTvList(List<LiveInfoModel> tvList) {
        this.tvList = tvList;
    }
}

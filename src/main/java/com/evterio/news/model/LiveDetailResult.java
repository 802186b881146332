package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Reply of getLiveById: the live room.
 */
public class LiveDetailResult extends BaseBodyDataModel<LiveInfoModel> {
}

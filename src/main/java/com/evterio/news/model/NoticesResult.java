package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Reply of getLiveNotice4page: a page of a live room's notices.
 */
public class NoticesResult extends BaseBodyDataModel<NoticesModel> {
}

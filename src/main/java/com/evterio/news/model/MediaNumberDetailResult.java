package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.medianumber.model.MediaNumberDetailInfo;

/**
 * Answer of queryColorfulFansDetail: the media account that published a content.
 */
public class MediaNumberDetailResult extends BaseBodyDataModel<MediaNumberDetailInfo> {
}

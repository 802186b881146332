package com.evterio.news.model;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.model.BaseListModel;

/**
 * Channel list reply: {code, data:[ChannelItem]}.
 */
public class TabResult extends BaseListModel<ChannelItem> {
}

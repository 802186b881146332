/*
 * Specialises BaseListModel to ChannelItem entries and adds no members.
 */
package com.evterio.sah.model;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.model.BaseListModel;

public class TabResult extends BaseListModel<ChannelItem> {

}

/*
 * Response type whose data body is a LiveListModel, parsed by TvListApi.
 */
package com.evterio.sah.model;

import com.evterio.base.model.BaseBodyDataModel;

public class LiveListResult extends BaseBodyDataModel<LiveListModel> {
}

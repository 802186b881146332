/*
 * Binds the reply envelope's data to a ContentDetailModel and adds nothing else.
 */
package com.evterio.base.business.model;

import com.evterio.base.model.BaseBodyDataModel;

public class ContentDetailResult extends BaseBodyDataModel<ContentDetailModel> {
}

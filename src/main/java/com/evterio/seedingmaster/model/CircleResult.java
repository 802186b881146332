/*
 * Binds BaseBodyDataModel to CircleInfo as its payload type, adding no members.
 */
package com.evterio.seedingmaster.model;

import com.evterio.base.model.BaseBodyDataModel;

public class CircleResult extends BaseBodyDataModel<CircleInfo> {
}

package com.evterio.seedingmaster.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Reply of getDetailByMemberIdAndCircleId: the member's standing in the circle.
 */
public class SpeakStatusResult extends BaseBodyDataModel<SpeakStatusModel> {
}

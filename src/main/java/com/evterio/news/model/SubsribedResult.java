package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Subscribed (or subscribable) columns reply: {code, data:{columnList:[...]}}.
 */
public class SubsribedResult extends BaseBodyDataModel<SubsribedModel> {
}

package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

import java.util.List;

/**
 * Answer of queryRecommend: the contents related to a detail.
 */
public class ReleaseContentResult extends BaseBodyDataModel<List<ReleaseContentInfo>> {
}

package com.evterio.news.model;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.model.BaseBodyDataModel;

import java.util.List;

/**
 * One page of comments.
 */
public class CommentResult extends BaseBodyDataModel<List<CommentInfo>> {
}

package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Topic or column article page reply: {code, data:{results:[ArticleInfo]}}.
 */
public class TopicItemResult extends BaseBodyDataModel<ArticleInfoModel> {
}

package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Search reply: {code, data:{results:[ArticleInfo]}}.
 */
public class SearchResult extends BaseBodyDataModel<ArticleInfoModel> {
}

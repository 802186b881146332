/*
 * Holds one page of ArticleInfo items under results; getResults returns the stored list, or null
 * until it is set.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * A page of articles: {results:[...]}.
 */
public class ArticleInfoModel {

    private List<ArticleInfo> results;

    public List<ArticleInfo> getResults() {
        return results;
    }

    public void setResults(List<ArticleInfo> results) {
        this.results = results;
    }
}

package com.evterio.news.model;

import java.util.List;

/**
 * The topics of a horizontal strip: {results:[...]}.
 */
public class TopicModel {

    private List<TopicInfoModel> results;

    public List<TopicInfoModel> getResults() {
        return results;
    }

    public void setResults(List<TopicInfoModel> results) {
        this.results = results;
    }
}

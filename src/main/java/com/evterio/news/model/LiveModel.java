package com.evterio.news.model;

import java.util.List;

/**
 * The live rooms of a horizontal strip: {results:[...]}.
 */
public class LiveModel {

    private List<LiveInfoModel> results;

    public List<LiveInfoModel> getResults() {
        return results;
    }

    public void setResults(List<LiveInfoModel> results) {
        this.results = results;
    }
}

/*
 * Holds the results array of one page of notices; NoticesResult wraps it as its data.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * A page of notices: {results:[...]}.
 */
public class NoticesModel {

    private List<NoticesInfo> results;

    public List<NoticesInfo> getResults() {
        return results;
    }

    public void setResults(List<NoticesInfo> results) {
        this.results = results;
    }
}

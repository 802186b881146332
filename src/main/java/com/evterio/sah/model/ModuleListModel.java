/*
 * Holds the list a module query returns under its results key.
 */
package com.evterio.sah.model;

import com.evterio.base.business.model.ModuleModel;

import java.util.List;

/**
 * Data part of the module query: {results:[...]}.
 */
public class ModuleListModel {

    /**
     * Null when the reply carries no results.
     */
    private List<ModuleModel> results;

    public List<ModuleModel> getResults() {
        return results;
    }

    public void setResults(List<ModuleModel> results) {
        this.results = results;
    }
}

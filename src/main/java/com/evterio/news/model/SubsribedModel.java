/*
 * Bean for the data of a column list reply. ChannelControlActivity reads its columnList, and when
 * the list is null it leaves both of its grids untouched.
 */
package com.evterio.news.model;

import com.evterio.base.business.model.ChannelItem;

import java.util.ArrayList;

/**
 * Data of a column list reply: {columnList:[ChannelItem]}.
 */
public class SubsribedModel {

    private ArrayList<ChannelItem> columnList;

    public ArrayList<ChannelItem> getColumnList() {
        return columnList;
    }

    public void setColumnList(ArrayList<ChannelItem> columnList) {
        this.columnList = columnList;
    }
}

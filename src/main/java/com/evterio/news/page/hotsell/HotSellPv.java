package com.evterio.news.page.hotsell;

/**
 * EventBus event of a hot-sell commodity being viewed; the live room logs it when addPv is set.
 */
public class HotSellPv {
    private boolean addPv;
    private String id;
    private String companyId;
    private String name;

    public boolean isAddPv() {
        return addPv;
    }

    public String getId() {
        return id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getName() {
        return name;
    }
}

package com.evterio.base.business;

/**
 * The dynamic the user deleted on its detail screen (docId, delete) and the list row it was
 * opened from (position, page), for that list to drop the row.
 */
public class DynamicDeleteUtils {

    private String docId;

    private boolean delete;

    private int position = -1;

    private int page = -1;

    private DynamicDeleteUtils() {
    }

    public static DynamicDeleteUtils getInstance() {
        return Holder.INSTANCE;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPage(int page) {
        this.page = page;
    }

    private static class Holder {
        private static final DynamicDeleteUtils INSTANCE = new DynamicDeleteUtils();
    }
}

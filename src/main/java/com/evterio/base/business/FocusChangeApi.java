/*
 * Process-wide holder for focus-related values that one screen sets and another reads, reached
 * only through getInstance() since the constructor is private. Its methods only get and set;
 * nothing clears the fields, so a value stays until it is overwritten.
 */
package com.evterio.base.business;

public class FocusChangeApi {

    private boolean refreshItem = false;

    /**
     * Starts at -1, which is never a valid list index, until setItemPosition runs.
     */
    private int itemPosition = -1;

    private int viewCount =0;

    private FocusChangeApi() {}
    private int focusCount = 0;

    private int isAttention = 0;

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }


    private String pinYin;

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public void setFocusCount(int focusCount) {
        this.focusCount = focusCount;
    }

    public static FocusChangeApi getInstance(){
        return FocusChangeApiHolder.ourInstance;
    }

    public boolean isRefreshItem() {
        return refreshItem;
    }

    public void setRefreshItem(boolean refreshItem) {
        this.refreshItem = refreshItem;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * The JVM initializes this nested class on the first getInstance() call, so the instance is
     * created once and only when first needed.
     */
    private static class FocusChangeApiHolder{
        public static final FocusChangeApi ourInstance = new FocusChangeApi();
    }

}

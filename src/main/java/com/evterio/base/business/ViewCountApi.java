/*
 * Stores one item's view count, like state, like count, doc id, list position and change flags,
 * plus a page number whose named values are the four constants 1 to 4. Screens write and read
 * these through the shared instance and clear them with reset().
 */
package com.evterio.base.business;

/**
 * Process-wide singleton holding state shared between screens, created lazily through the holder
 * class like FocusChangeApi.
 */
public class ViewCountApi {

    public static final int FOCUS_FRAGMENT = 1;   //首页关注

    public static final int MASTER_SHOW_FRAGMENT = 2;  //播主首页关注

    public static final int MASTER_DETAIL_FRAGMENT = 3; //详情


    public static final int COMMONLIST_FRAGMENT = 4; //枢轴详情

    private ViewCountApi() {}

    /**
     * Starts at -1, outside the page constants 1 to 4, so it matches none of them until setPage is
     * called; reset() restores -1.
     */
    private int page = -1;

    private boolean refreshItem = false;

    private int itemPosition = -1;

    private int viewCount =0;

    private boolean isLiked = false;

    private String docId;

    /**
     * Public, unlike the other fields, so it can be written without setPinYin.
     */
    public String pinYin;

    private int likeCount = 0;

    public boolean isStatusChange() {
        return statusChange;
    }

    public void setStatusChange(boolean statusChange) {
        this.statusChange = statusChange;
    }

    private boolean statusChange = false;


    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }



    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }


    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocId() {
        return docId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public static ViewCountApi getInstance(){
        return ViewCountApiHolder.ourInstance;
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
     * Puts each field back to its initializer value except pinYin, so a pinYin set for one item is
     * still visible after reset.
     */
    public void reset(){
        page = -1;
        refreshItem = false;
        itemPosition = -1;
        viewCount =0;
        isLiked = false;
        docId = null;
        statusChange = false;
        likeCount = 0;
    }

    private static class ViewCountApiHolder{
        public static final ViewCountApi ourInstance = new ViewCountApi();
    }

}

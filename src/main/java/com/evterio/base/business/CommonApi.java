/*
 * Builds the app's endpoint and web-page URLs by string concatenation, with no state, so each call
 * recomputes from OnAirConsts. Server endpoints follow two patterns: comment host plus
 * pathCommonParam() plus a versioned path, or publicUrl() plus an api/xy path plus faBuAppCode().
 * Page URLs start at H5_HOST, add companyId and productId, and end with an empty id parameter such
 * as docid, _id or postId, so the caller appends the item id.
 */
package com.evterio.base.business;

import com.evterio.base.onair.OnAirConsts;

public class CommonApi {
    /**
     * getH5Url follows this directly with companyId=, so the result forms a query only if
     * NORMAL_CONTENT_DETAIL ends with ? or &; the same holds for the medianum and single-detail
     * constants used the same way.
     */
    private static String contentDetail() {
        return OnAirConsts.H5_HOST + OnAirConsts.NORMAL_CONTENT_DETAIL;
    }
    private static String mnContentDetail() {
        return OnAirConsts.H5_HOST + OnAirConsts.MEDIANUM_CONTENT_DETAIL;
    }
    //评论列表
    public static String queryComments(){
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v2/comment/queryCommentByJsonEfficient";
    }

    //添加新评论
    public static String addComment() {
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v4/comment/createCommentEfficient";
    }

    //动态评论接口
    public static String createCommentByApp() {
        // publicUrl() is joined to a path with no leading slash, so the address is well formed
        // only if publicUrl() ends with a separator.
        return OnAirConsts.publicUrl() + "api/xy/app/v1/createCommentByApp" + OnAirConsts.faBuAppCode();
    }
    //视听评论接口
    public static String createComment() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/createComment" + OnAirConsts.faBuAppCode();
    }


    //头条划走/社区新闻H5页面地址
    public static String getH5Url(){
        // Example: the result ends in &docid=, so getH5Url() + "42" gives
        // ...companyId=<COMPANY_ID>&productId=<PRODUCT_ID>&docid=42; appending an empty id leaves
        // docid blank.
        return contentDetail() + "companyId=" + OnAirConsts.COMPANY_ID +
                "&productId=" +
                OnAirConsts.PRODUCT_ID +
                "&docid=";
    }

    //视听h5
    public static String getH5LiveUrl(){
        // This page path carries no query, so the method opens one with ?companyId= itself; the
        // open parameter here is _id, not docid.
        return OnAirConsts.H5_HOST + "pages/liveDetails/detail.html" + "?companyId=" + OnAirConsts.COMPANY_ID + "&productId=" +
                OnAirConsts.PRODUCT_ID +
                "&_id=";
    }

    //媒体号KK号h5
    public static String getH5MNUrl(){
        return mnContentDetail() + "companyId=" + OnAirConsts.COMPANY_ID +
                "&productId=" +
                OnAirConsts.PRODUCT_ID +
                "&docid=";
    }
    //帖子h5
    public static String getPostH5Url() {
        return OnAirConsts.H5_HOST + "pages/postDetails/details.html" + "?companyId=" + OnAirConsts.COMPANY_ID + "&productId=" +
                OnAirConsts.PRODUCT_ID +
                "&postId=";
    }
    //微工地H5
    public static String getWorkMarkH5Url() {
        // The .html suffix is joined separately, giving
        // pages/workmark/workmark.html?companyId=...&_id=.
        return OnAirConsts.H5_HOST + "pages/workmark/workmark" + ".html" + "?companyId=" + OnAirConsts.COMPANY_ID + "&productId=" +
                OnAirConsts.PRODUCT_ID +
                "&_id=";
    }
    //详情轮播H5
    public static String getSingleDetailH5Url() {
        return OnAirConsts.H5_HOST + OnAirConsts.NORMAL_SINGLE_CONTENT_DETAIL+"companyId=" + OnAirConsts.COMPANY_ID + "&productId=" +
                OnAirConsts.PRODUCT_ID +
                "&docid=";
    }
    //媒体号KK号详情轮播页
    public static String getSingleMNDetailH5Url() {
        return OnAirConsts.H5_HOST + OnAirConsts.MEDIANUM_SINGLE_CONTENT_DETAIL +"companyId=" + OnAirConsts.COMPANY_ID + "&productId=" +
                OnAirConsts.PRODUCT_ID +
                "&docid=";
    }

    //我的动态
    public static String getDynamicDetailH5Url() {
        return OnAirConsts.H5_HOST + "pages/dynamicDetails/details.html" + "?companyId=" + OnAirConsts.COMPANY_ID +
                "&productId=" +
                OnAirConsts.PRODUCT_ID +
                "&docid=";
    }

    //检查是否已经关注
    public static String isFocus(){
        return OnAirConsts.publicUrl() + "api/xy/app/v1/checkFollow" + OnAirConsts.faBuAppCode();
    }

    //取消关注
    public static String cancelFocus(){
        return OnAirConsts.publicUrl() + "api/xy/app/v1/cancelFollowByApp" + OnAirConsts.faBuAppCode();
    }

    //添加关注
    public static String addFocus(){
        return OnAirConsts.publicUrl() + "api/xy/app/v1/createFollowByApp" + OnAirConsts.faBuAppCode();
    }

    //添加圈子关注
    public static String attention(){
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/attention" + OnAirConsts.faBuAppCode();
    }

    //取消圈子关注
    public static String unsubscribe(){
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/unsubscribe" + OnAirConsts.faBuAppCode();
    }

    //添加浏览数
    public static String addBrowse() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/createContentView" + OnAirConsts.faBuAppCode();
    }

    /**
     * checkLike, addLike and cancelLike use the comment host with pathCommonParam(), while
     * addLikeNew and cancelLikeNew go through publicUrl() and faBuAppCode().
     */
    public static String checkLike(){
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v2/pushUp/checkPushUp";
    }
    public static String addLike(){
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v2/pushUp/createPushUp";
    }
    //点赞新接口
    public static String addLikeNew(){
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/createLikeByApp" + OnAirConsts.faBuAppCode();
    }

    public static String cancelLike(){
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v2/pushUp/deletePushUp";
    }
    //取消新接口
    public static String cancelLikeNew(){
        return OnAirConsts.publicUrl() + "api/xy/app/v2/cancelLikeByApp" + OnAirConsts.faBuAppCode();
    }

    /**
     * The statistic endpoints stay on the comment host but skip pathCommonParam(), start their
     * path with a slash and end with faBuAppCode().
     */
    public static String addCount(){
        return OnAirConsts.COMMENT_HOST + "/api/statistic/v1/addCount" + OnAirConsts.faBuAppCode();
    }

    public static String queryStatisticNum(){
        return OnAirConsts.COMMENT_HOST + "/api/statistic/v1/queryStatisticNum" + OnAirConsts.faBuAppCode();
    }

    public static String querySupportNum(){
        return OnAirConsts.COMMENT_HOST + "/api/statistic/v1/querySupportNum" + OnAirConsts.faBuAppCode();
    }

    //查询主号下面List的浏览数
    public static String queryPvUvNumBatch(){
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryPvUvNumBatch" + OnAirConsts.faBuAppCode();
    }

    //查询是否关注
    public static String queryFansById(){
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/queryFansById" + OnAirConsts.faBuAppCode();
    }

    //查询是否在审核
    public static String queryHidePage(){
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryHidePage" + OnAirConsts.faBuAppCode();
    }
}

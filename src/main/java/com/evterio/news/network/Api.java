/*
 * Builds the full request URLs for the news module's endpoints. Each method joins a base host, a
 * fixed path and the `OnAirConsts.faBuAppCode()` suffix into one string, with no separator added
 * in between. Most paths sit under `OnAirConsts.publicUrl()`, but the statistics and pictext paths
 * use `OnAirConsts.COMMENT_HOST`, and `queryPvUvNumBatch` hands off to `CommonApi`. Nothing is
 * cached, so the base values are read again on every call.
 */
package com.evterio.news.network;

import com.evterio.base.business.CommonApi;
import com.evterio.base.onair.OnAirConsts;

/**
 * Has no state; callers such as `CommentDetailActivity.checkBanned` call a method and pass the
 * result straight to the HTTP layer as the target URL.
 */
public class Api {


    public static String getTopTabs() {
        // The base is a method call and the suffix comes from a method too, so changes to either
        // are picked up on the next call.
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/queryPages"+OnAirConsts.faBuAppCode();
    }

    public static String getModelsConfig() {
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/queryModules"+OnAirConsts.faBuAppCode();
    }

    public static String getDatas() {
        // Unlike the neighbouring `toc` paths, this one is under `v2`.
        return OnAirConsts.publicUrl()+"api/xy/toc/v2/queryDatas"+OnAirConsts.faBuAppCode();
    }
    public static String querySubscribersByOpenId() {
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/querySubscribersByOpenId"+OnAirConsts.faBuAppCode();
    }

    public static String getAllSubscribeColumn() {
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/getAllSubscribeColumn"+OnAirConsts.faBuAppCode();
    }

    public static  String queryArticleByDocId(){
        // The path built here is `queryConfig`, not a per-document lookup.
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/queryConfig"+OnAirConsts.faBuAppCode();
    }
    //获取统计数信息
    public static String queryStatisticNum(){
        // Uses the `COMMENT_HOST` constant rather than `publicUrl()`, so it is not affected by
        // whatever `publicUrl()` returns.
        return OnAirConsts.COMMENT_HOST+"api/statistic/v1/queryStatisticNum"+OnAirConsts.faBuAppCode();
    }
    public static String addCount() {
        // Same host and `statistic/v1` prefix as `queryStatisticNum`.
        return OnAirConsts.COMMENT_HOST+"api/statistic/v1/addCount"+OnAirConsts.faBuAppCode();
    }
    public static String getLiveById() {
        return OnAirConsts.publicUrl()+"api/xy/live/v1/getLiveById"+OnAirConsts.faBuAppCode();
    }

    public static String queryPictextList() {
        // The path is `queryPictext4Page` on the comment host.
        return OnAirConsts.COMMENT_HOST+"api/pictext/v1/queryPictext4Page"+OnAirConsts.faBuAppCode();
    }

    public static String queryMaterialByRoomId(){
        return OnAirConsts.publicUrl()+"api/xy/liveRoomMaterial/v1/queryMaterialByRoomId"+OnAirConsts.faBuAppCode();
    }

    public static String getLiveNotice4page() {
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/getLiveNotice4page"+OnAirConsts.faBuAppCode();
    }

    public static String querySpecialDocList() {
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/querySpecialDocList"+OnAirConsts.faBuAppCode();
    }

    public static String queryPvUvNumBatch(){
        // The URL comes entirely from `CommonApi`, so its host and suffix are whatever that class
        // builds.
        return CommonApi.queryPvUvNumBatch();
    }
    public static String search(){
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/queryContentGlobal"+OnAirConsts.faBuAppCode();
    }

    public static String queryArticleIsNoComment(){
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/queryArticleIsNoComment"+OnAirConsts.faBuAppCode();
    }
    public static String updateSubscribersByOpenId(){
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/updateSubscribersByOpenId"+OnAirConsts.faBuAppCode();
    }
    public static String queryContentByDocId(){
        return OnAirConsts.publicUrl()+"api/xy/content/v1/queryContentByDocId"+OnAirConsts.faBuAppCode();
    }
    /*
     * 发布内容查询
     * */
    public static String queryReleaseContent() {
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/queryReleaseContent"+OnAirConsts.faBuAppCode();
    }
    /*
     * 获取推荐内容
     * */
    public static String queryRecommend() {
        return OnAirConsts.publicUrl()+"api/xy/content/v1/queryRecommend"+OnAirConsts.faBuAppCode();
    }

    /*
     * PV,UV统计信息
     * */
    public static String queryPvUv() {
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/queryPvUv"+OnAirConsts.faBuAppCode();
    }

    /*
     * 七彩云详情
     * */
    public static String queryColorfulFansDetail() {
        // Uses `fans/v3`, while the attention-status endpoint below uses `fans/v2`.
        return OnAirConsts.publicUrl()+"api/xy/fans/v3/queryColorfulFansDetail"+OnAirConsts.faBuAppCode();
    }

    /*
     * 关注状态
     * */
    public static String queryColorfulFansAttentionStatus() {
        return OnAirConsts.publicUrl()+"api/xy/fans/v2/queryColorfulFansAttentionStatus"+OnAirConsts.faBuAppCode();
    }

    /*
     * 内容分发接口
     * */
    public static String broadcastContent(){
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/broadcastContent"+OnAirConsts.faBuAppCode();
    }

    /*
     * 内容数量查询
     * */
    public static String queryContentNum(){
        // The path has an extra `APP` segment between `v1` and the operation name.
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/APP/queryContentNum"+OnAirConsts.faBuAppCode();
    }
    /*
     * 精选商品
     * */
    public static String queryHotSellList() {
        // The path is `live/v1/querySelectedCommodity`.
        return OnAirConsts.publicUrl()+"api/xy/live/v1/querySelectedCommodity"+OnAirConsts.faBuAppCode();
    }

}

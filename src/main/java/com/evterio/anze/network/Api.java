/*
 * Builds endpoint URL strings by joining a host from OnAirConsts, a fixed path and an app-code
 * suffix. Nothing is requested here. Each call rebuilds its string, so the result follows the
 * current OnAirConsts values. The config and page-view methods end with faBuAppCode, while every
 * addActionLogBy method ends with appCode.
 */
package com.evterio.anze.network;

import com.evterio.base.onair.OnAirConsts;

public class Api {

    /**
     * 获取配置信息
     */
    public static String queryConfig() {
        // The suffix is appended directly after the path with no separator, so it must carry
        // whatever leading character the server expects.
        String url = OnAirConsts.publicUrl() + "api/xy/toc/v1/queryConfig" + OnAirConsts.faBuAppCode();
        return url;
    }


    /**
     * 公共库配置调用
     */
    //Pv记录
    public static String addPv() {
        // Unlike the other methods, this one starts from the COMMENT_HOST constant rather than
        // publicUrl().
        String url = OnAirConsts.COMMENT_HOST + "api/statistic/v1/addPv" + OnAirConsts.faBuAppCode();
        return url;
    }

    //导航栏项目上的pv量上报接口
    public static String addPvNew() {
        String url = OnAirConsts.publicUrl() +"api/xy/toc/v2/addPv"+ OnAirConsts.faBuAppCode();
        return url;
    }


    /**
     * 积分累计
     */
    /**
     * PV
     */
    public static String addActionLogByPv(String type) {
        // type becomes a path segment. For type "x" the URL is publicUrl() +
        // "api/xy/toc/x/v1/addActionLogByPv" + appCode(). A null type becomes the text null in the
        // path.
        String url = OnAirConsts.publicUrl() + "api/xy/toc/" + type + "/v1/addActionLogByPv" + OnAirConsts.appCode();
        return url;
    }

    /**
     * 分享奖励积分规则
     */
    public static String addActionLogByShare(String type) {
        String url = OnAirConsts.publicUrl() + "api/xy/toc/" + type + "/v1/addActionLogByShare" + OnAirConsts.appCode();
        return url;
    }

    /**
     * 每日登陆积分服务
     */
    public static String addActionLogByLogin() {
        String url = OnAirConsts.publicUrl() + "api/xy/toc/v1/addActionLogByLogin" + OnAirConsts.appCode();
        return url;
    }


    /**
     * 加关注积分服务
     */
    public static String addActionLogByAttention() {
        String url = OnAirConsts.publicUrl() + "api/xy/toc/v1/addActionLogByAttention" + OnAirConsts.appCode();
        return url;
    }


    /**
     * 用户评论积分服务
     */
    public static String addActionLogByComment() {
        String url = OnAirConsts.publicUrl() + "api/xy/toc/v1/addActionLogByComment" + OnAirConsts.appCode();
        return url;
    }


    /**
     * 点赞积分服务
     */
    public static String addActionLogByLike() {
        String url = OnAirConsts.publicUrl() + "api/xy/toc/v1/addActionLogByLike" + OnAirConsts.appCode();
        return url;
    }


    /**
     * 收藏积分服务
     */
    public static String addActionLogByKeep() {
        String url = OnAirConsts.publicUrl() + "api/xy/toc/v1/addActionLogByKeep" + OnAirConsts.appCode();
        return url;
    }


    /**
     * 推荐积分服务
     */
    public static String addActionLogByRecommend() {
        String url = OnAirConsts.publicUrl() + "api/xy/toc/v1/addActionLogByRecommend" + OnAirConsts.appCode();
        return url;
    }


}

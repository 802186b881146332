/*
 * Builds request URLs as plain strings. Each static method joins a base, a fixed endpoint path and
 * the value of OnAirConsts.faBuAppCode(), rebuilding the whole string on every call rather than
 * caching it. Every method except querySupportNumBatch takes its base from
 * OnAirConsts.publicUrl(). The class holds no state and sends no request itself.
 */
package com.evterio.seedingmaster.network;

import com.evterio.base.onair.OnAirConsts;

public class Api {
    public static String queryModuleLabel4Page() {
        return OnAirConsts.publicUrl() + "api/xy/app/v2/queryModuleLabel4Page" + OnAirConsts.faBuAppCode();
    }
    public static String queryPost4page() {
        return OnAirConsts.publicUrl() + "api/xy/app/v2/queryPost4page" + OnAirConsts.faBuAppCode();
    }
    public static String queryAppLabelInfo() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryAppLabelInfo" + OnAirConsts.faBuAppCode();
    }
    /**
     * Unlike the other methods, this one starts from OnAirConsts.COMMENT_HOST, and its path
     * carries its own leading slash while the publicUrl() paths carry none.
     */
    public static String querySupportNumBatch() {
        return OnAirConsts.COMMENT_HOST
                + "/api/statistic/v1/querySupportNumBatch" + OnAirConsts.faBuAppCode();
    }
    public static String getDetailByMemberIdAndCircleId() {
        return OnAirConsts.publicUrl() + "api/xy/circleMember/v1/getDetailByMemberIdAndCircleId" + OnAirConsts.faBuAppCode();
    }
    public static String listCircleMember() {
        return OnAirConsts.publicUrl() + "api/xy/circleMember/v1/listCircleMember" + OnAirConsts.faBuAppCode();
    }

    public static String getDynamicsOfCircleByOrder() {
        return OnAirConsts.publicUrl() + "api/xy/circle/v1/getDynamicsOfCircleByOrder" + OnAirConsts.faBuAppCode();
    }
    /**
     * getContentOfficial4Page and getContentOfficial4PageV2 build distinct URLs that differ in
     * both the version segment and the final path name.
     */
    public static String getContentOfficial4Page() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/getContentOfficial4Page" + OnAirConsts.faBuAppCode();
    }

    public static String getContentOfficial4PageV2() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v2/getContentOfficial4PageV2" + OnAirConsts.faBuAppCode();
    }

    public static String queryContentByDocId() {
        return OnAirConsts.publicUrl() + "api/xy/content/v1/queryContentByDocId" + OnAirConsts.faBuAppCode();
    }
    public static String queryFansInfo() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryFansInfo" + OnAirConsts.faBuAppCode();
    }
    public static String queryColorfulFansDetail() {
        return OnAirConsts.publicUrl() + "api/xy/fans/v3/queryColorfulFansDetail" + OnAirConsts.faBuAppCode();
    }

    public static String queryColorfulFansAttentionStatus() {
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/queryColorfulFansAttentionStatus" + OnAirConsts.faBuAppCode();
    }

    public static String getCircleById() {
        return OnAirConsts.publicUrl() + "api/xy/circle/v1/getCircleById" + OnAirConsts.faBuAppCode();
    }

}

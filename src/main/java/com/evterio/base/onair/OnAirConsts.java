package com.evterio.base.onair;

/**
 * Server addresses and the fixed ids of this app. Every host is the one server named by the
 * system property "anze.server" (default http://localhost:8710/), always ending with "/".
 */
public class OnAirConsts {

    public static final String COMPANY_ID = "anze";

    public static final String PRODUCT_ID = "anze_app";

    public static final String COMPANY_NAME = "安泽融媒";

    private static final String APP_CODE = "anze_app";

    public static final String ACCESS_TOKEN = "anze_access_token";

    public static final String APP_SECRECT = "anze_app_secret";

    public static final String APP_CODE_COLLECT = "anze_collect";

    public static final String COMPANY_ID_COLLECT = "anze";

    public static final String BUGLY_APP_ID = "anze_bugly";

    /**
     * H5 detail pages. Each ends ready for the caller's "companyId=...".
     */
    public static final String NORMAL_CONTENT_DETAIL = "pages/contentDetails/details.html?";

    public static final String MEDIANUM_CONTENT_DETAIL = "pages/mthContentDetails/details.html?";

    public static final String NORMAL_SINGLE_CONTENT_DETAIL = "pages/contentDetails/singleDetails.html?";

    public static final String MEDIANUM_SINGLE_CONTENT_DETAIL = "pages/mthContentDetails/singleDetails.html?";

    public static final String COMMENT_HOST = publicUrl();

    public static final String H5_HOST = publicUrl();

    public static String publicUrl() {
        String server = System.getProperty("anze.server", "http://localhost:8710/");
        return server.endsWith("/") ? server : server + "/";
    }

    public static String faBuAppCode() {
        return "?appCode=" + APP_CODE;
    }

    public static String appCode() {
        return "?appCode=" + APP_CODE;
    }

    public static String pathCommonParam() {
        return "comment";
    }
}

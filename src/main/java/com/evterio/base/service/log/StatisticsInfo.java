/*
 * Holds the fields of one statistics event, plus the code tables used to fill them. getDocType
 * turns the app's integer article type into a docType string, and the PAGE_ and SOURCE_ strings
 * sit alongside as fixed codes. ILog implementations receive this object.
 */
package com.evterio.base.service.log;

public class StatisticsInfo {

    /**
     * Integer article types, including negative values that are not ordered by meaning. getDocType
     * maps each of these ten to one doc-type string.
     */
    public static final int ARTICLE_TYPE_ARTICLE = 1;
    public static final int ARTICLE_TYPE_SHORTVIDEO = 4;
    public static final int ARTICLE_TYPE_PICS = 2;
    public static final int ARTICLE_TYPE_DYNAMIC = 0;
    public static final int ARTICLE_TYPE_LIVE = -1;
    public static final int ARTICLE_TYPE_UGC = -2;
    public static final int ARTICLE_TYPE_VIDEO = 3;
    public static final int ARTICLE_TYPE_MASTER = -3;  // 知识
    public static final int ARTICLE_TYPE_SPECIAL = -4;
    public static final int ARTICLE_TYPE_HOTSELL = -5;

    /**
     * docType strings as produced by getDocType. IMAGE_DOCTYPE is what the pics type 2 maps to,
     * and AUCHOR_DOCTYPE is what ARTICLE_TYPE_MASTER maps to.
     */
    public static final String IMAGE_DOCTYPE = "image";
    public static final String ARTICLE_DOCTYPE = "article";
    public static final String SHORTVIDEO_DOCTYPE = "smallVideo";
    public static final String VIDEO_DOCTYPE = "video";
    public static final String CONTENT_DOCTYPE = "content";
    public static final String SPECIAL_DOCTYPE = "special";
    public static final String UGC_DOCTYPE = "ugc";
    public static final String AUCHOR_DOCTYPE = "auchor";
    public static final String LIVEROOM_DOCTYPE = "liveRoom";
    public static final String HOTSELL_DOCTYPE = "commodity";
    //安卓端编码
    public static final String PAGE_DYNAMIC_DETAILS = "dynamicDetails";
    public static final String PAGE_IMAGE_DETAIL = "imageDetails";
    public static final String PAGE_ARTICLE_DETAIL = "articleDetails";
    public static final String PAGE_SHORTVIDEO_DETAIL = "shortVideoDetial";
    public static final String PAGE_VIDEO_DETAIL = "videoDetails";
    public static final String PAGE_UGC_DETAILS = "ugcDetails";//帖子详情
    public static final String PAGE_CIRCLE_SHOW = "circleShowList";//圈子精彩页面
    public static final String PAGE_CIRCLE_HOME = "circleHomePage";//圈子首页
    public static final String PAGE_ARTICLE_LIST = "articleList";//频道文章列表
    public static final String PAGE_OFFICIAL_HOME = "officialHomePage";//机构首页
    public static final String PAGE_SPECIAL_LIST = "specialList";//专栏列表
    public static final String PAGE_FOCUS_LIST = "focusList";//关注列表
    public static final String PAGE_MYFOCUS_LIST = "myFocusList";//我的关注列表
    public static final String PAGE_UGC_LIST = "ugcList";//圈子列表
    public static final String PAGE_COMMENTS_LIST = "commentsList";//评论列表
    public static final String PAGE_HOT_SELL = "commodityDetails";//热卖页面
    public static final String PAGE_LIVE_DETAIL = "liveDetails";//直播页面


    /**
     * SOURCE_UGC has the same text as UGC_DOCTYPE, so the string alone cannot tell a source from a
     * doc type.
     */
    public static final String SOURCE_UGC = "ugc";
    public static final String SOURCE_DAZZLE = "dazzle";
    public static final String SOURCE_OFFICIAL = "official";
    public static final String SOURCE_NORMAL = "normal";

    /**
     * All fields are public and start as null, and nothing in this class fills or checks them.
     */
    public String type;
    public String title;
    public String pageId;
    public String source;
    public String docType;
    public String docId;
    public String docCompanyId;
    public String docUserId;
    public String beAttentionCompanyId;
    public String beAttentionFansId;
    public String userName;
    public String userId;

    /**
     * Picks the docType by switch. For example, ARTICLE_TYPE_SHORTVIDEO (4) gives "smallVideo" and
     * ARTICLE_TYPE_LIVE (-1) gives "liveRoom". A value outside the ten constants, such as 5,
     * matches no case and returns the empty string set first, never null.
     */
    public static String getDocType(int articleType) {
        String type = "";
        switch (articleType) {
            case ARTICLE_TYPE_ARTICLE:
                type = ARTICLE_DOCTYPE;
                break;
            case ARTICLE_TYPE_SHORTVIDEO:
                type = SHORTVIDEO_DOCTYPE;
                break;
            case ARTICLE_TYPE_PICS:
                type = IMAGE_DOCTYPE;
                break;
            case ARTICLE_TYPE_DYNAMIC:
                type = CONTENT_DOCTYPE;
                break;
            case ARTICLE_TYPE_LIVE:
                type = LIVEROOM_DOCTYPE;
                break;
            case ARTICLE_TYPE_UGC:
                type = UGC_DOCTYPE;
                break;
            case ARTICLE_TYPE_VIDEO:
                type = VIDEO_DOCTYPE;
                break;
            case ARTICLE_TYPE_MASTER:
                type = AUCHOR_DOCTYPE;
                break;
            case ARTICLE_TYPE_SPECIAL:
                type = SPECIAL_DOCTYPE;
                break;
            case ARTICLE_TYPE_HOTSELL:
                type = HOTSELL_DOCTYPE;
                break;
        }
        return type;
    }
}

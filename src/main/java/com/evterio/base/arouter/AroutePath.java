/*
 * Route path constants of the form /group/Name; MASTER_HOME_CIRCLE_FRAGMENT and MASTER_CIRCLE
 * share the seedingmaster group but name different fragments.
 */
package com.evterio.base.arouter;

public class AroutePath {
    public static final String FOCUS_FRAGMENT = "/medianum/FocusFragment";//进入关注Fragment

    public static final String USER_SECRET_ACTIVITY = "/usercenter/UserAgreementActivity";//用户服务协议

    public static final String MASTER_HOME_CIRCLE_FRAGMENT = "/seedingmaster/SeedingMasterHomeFragment";//进入圈子主页

    public static final String MASTER_CIRCLE = "/seedingmaster/NewMasterHomeFragment";//进入圈子主页

    public static final String BROKE_NEWS = "/ugc/UgcCommonActivity";//爆料、报料

    public static final String NEWS_LIST = "/news/CommonListFragment";//新闻列表
}

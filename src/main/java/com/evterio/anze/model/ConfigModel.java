/*
 * Holds one record of string, long and nested-object values. Each of its twenty-two private fields
 * has a getter that returns it and a setter that stores the given value with no check, conversion
 * or copy. Ids, times and the isDel flag are kept as the strings supplied. The logo,
 * appDownloadMap, comment, share, welcomePage and navigationBar fields each hold a nested object,
 * the last of them a NavigationBarBean. No method derives one field from another.
 */
package com.evterio.anze.model;

public class ConfigModel {

    /**
     * Pairs with get_id and set_id, keeping the underscore in the accessor names.
     */
    private String _id;
    private String serviceCode;
    private String companyId;
    private String productId;
    private String appCode;
    private String componentAppId;
    /**
     * A String rather than a boolean, so callers compare its text; no value is interpreted here.
     */
    private String isDel;
    private String baseMap;
    private LogoBean logo;
    private AppDownloadMapBean appDownloadMap;
    private CommentBean comment;
    private String cuserId;
    private String ctime;
    private String uuserId;
    private String utime;
    private String loadingGif;
    private String browserTitle;
    /**
     * The only primitive field: it reads 0 until set, whereas every other field reads null.
     */
    private long order;
    private ShareConfigModel share;
    private WelcomeModel welcomePage;
    private NavigationBarBean navigationBar;
    /**
     * Kept as raw text; no colour format is parsed or checked here.
     */
    private String color;

    public ShareConfigModel getShare() {
        return share;
    }

    /**
     * Stores the passed reference itself, so later changes to that ShareConfigModel are visible
     * through getShare.
     */
    public void setShare(ShareConfigModel share) {
        this.share = share;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUuserId() {
        return uuserId;
    }

    public void setUuserId(String uuserId) {
        this.uuserId = uuserId;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    /**
     * Returns the stored object itself, so changing its show or upglide changes this model too.
     */
    public NavigationBarBean getNavigationBar() {
        return navigationBar;
    }

    public void setNavigationBar(NavigationBarBean navigationBar) {
        this.navigationBar = navigationBar;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public WelcomeModel getWelcomePage() {
        return welcomePage;
    }

    public void setWelcomePage(WelcomeModel welcomePage) {
        this.welcomePage = welcomePage;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBrowserTitle() {
        return browserTitle;
    }

    public void setBrowserTitle(String browserTitle) {
        this.browserTitle = browserTitle;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }
    public String getLoadingGif() {
        return loadingGif;
    }

    public void setLoadingGif(String loadingGif) {
        this.loadingGif = loadingGif;
    }

    public String getComponentAppId() {
        return componentAppId;
    }

    public void setComponentAppId(String componentAppId) {
        this.componentAppId = componentAppId;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getBaseMap() {
        return baseMap;
    }

    public void setBaseMap(String baseMap) {
        this.baseMap = baseMap;
    }

    public LogoBean getLogo() {
        return logo;
    }

    public void setLogo(LogoBean logo) {
        this.logo = logo;
    }

    public AppDownloadMapBean getAppDownloadMap() {
        return appDownloadMap;
    }

    public void setAppDownloadMap(AppDownloadMapBean appDownloadMap) {
        this.appDownloadMap = appDownloadMap;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }
}

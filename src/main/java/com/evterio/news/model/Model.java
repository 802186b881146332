/*
 * Bean that fastjson fills from each element of a channel page's results array: CommonListApi
 * parses every element into this class. The reply sets type, src and the one content member that
 * matches src, and every other member stays null. subModels makes the structure recursive, so a
 * row can hold child rows of the same shape. Apart from its getters and setters the class has no
 * logic, so choosing which member to read is the caller's job.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * One row of a channel list. type picks the row view (see CommonListAdapter) and src the kind of
 * content inside it; only the member of that kind is set.
 */
public class Model {

    /**
     * Selects the row view. As a primitive int it reads 0 when the reply omits the key, so a
     * missing type and an explicit 0 cannot be told apart.
     */
    private int type;
    /**
     * The content kind is kept as text, so a check against a kind code must compare strings by
     * value.
     */
    private String src;
    private String moduleName;
    private int viewCount;
    /**
     * This is the same ArticleInfoModel type that SearchResult and TopicItemResult document as
     * {results:[ArticleInfo]}, so the banner articles sit in its results list rather than directly
     * here.
     */
    private ArticleInfoModel banners;
    /**
     * The newer banner form: each slide picks its own target through its own src, independently of
     * this row's src.
     */
    private List<NewBannerInfo> newBannerInfos;
    private CustomPicModel customPicModel;
    /**
     * It shares its type with banners, so a scrolling article notice also reads its items from a
     * results list.
     */
    private ArticleInfoModel scrollNoticeArticleModel;
    private ScrollNoticeTextModel scrollNoticeTextModel;
    private TopicModel topicModel;
    /**
     * The wrapper for a horizontal strip of live rooms. liveInfoModel below holds a single room
     * for a one-room row.
     */
    private LiveModel liveModel;
    /**
     * Holds a single topic. topicModel above holds the strip form, whose results list contains
     * entries of this same type.
     */
    private TopicInfoModel topicInfoModel;
    private LiveInfoModel liveInfoModel;
    private ArticleInfo articleModel;
    private ShortVideoInfoModel shortVideoInfoModel;
    private PicsCollectionInfo picsCollectionInfo;
    private ArticlesListInfo articlesListInfo;
    private H5LinkInfo h5LinkInfo;
    private MediaNumInfo mediaNumInfo;
    /**
     * Child rows of the same class, so nesting can repeat to any depth. It is null, not empty,
     * when the reply has no such key.
     */
    private List<Model> subModels;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public ArticleInfoModel getBanners() {
        return banners;
    }

    public void setBanners(ArticleInfoModel banners) {
        this.banners = banners;
    }

    public List<NewBannerInfo> getNewBannerInfos() {
        return newBannerInfos;
    }

    public void setNewBannerInfos(List<NewBannerInfo> newBannerInfos) {
        this.newBannerInfos = newBannerInfos;
    }

    public CustomPicModel getCustomPicModel() {
        return customPicModel;
    }

    public void setCustomPicModel(CustomPicModel customPicModel) {
        this.customPicModel = customPicModel;
    }

    public ArticleInfoModel getScrollNoticeArticleModel() {
        return scrollNoticeArticleModel;
    }

    public void setScrollNoticeArticleModel(ArticleInfoModel scrollNoticeArticleModel) {
        this.scrollNoticeArticleModel = scrollNoticeArticleModel;
    }

    public ScrollNoticeTextModel getScrollNoticeTextModel() {
        return scrollNoticeTextModel;
    }

    public void setScrollNoticeTextModel(ScrollNoticeTextModel scrollNoticeTextModel) {
        this.scrollNoticeTextModel = scrollNoticeTextModel;
    }

    public TopicModel getTopicModel() {
        return topicModel;
    }

    public void setTopicModel(TopicModel topicModel) {
        this.topicModel = topicModel;
    }

    public LiveModel getLiveModel() {
        return liveModel;
    }

    public void setLiveModel(LiveModel liveModel) {
        this.liveModel = liveModel;
    }

    public TopicInfoModel getTopicInfoModel() {
        return topicInfoModel;
    }

    public void setTopicInfoModel(TopicInfoModel topicInfoModel) {
        this.topicInfoModel = topicInfoModel;
    }

    public LiveInfoModel getLiveInfoModel() {
        return liveInfoModel;
    }

    public void setLiveInfoModel(LiveInfoModel liveInfoModel) {
        this.liveInfoModel = liveInfoModel;
    }

    public ArticleInfo getArticleModel() {
        return articleModel;
    }

    public void setArticleModel(ArticleInfo articleModel) {
        this.articleModel = articleModel;
    }

    public ShortVideoInfoModel getShortVideoInfoModel() {
        return shortVideoInfoModel;
    }

    public void setShortVideoInfoModel(ShortVideoInfoModel shortVideoInfoModel) {
        this.shortVideoInfoModel = shortVideoInfoModel;
    }

    public PicsCollectionInfo getPicsCollectionInfo() {
        return picsCollectionInfo;
    }

    public void setPicsCollectionInfo(PicsCollectionInfo picsCollectionInfo) {
        this.picsCollectionInfo = picsCollectionInfo;
    }

    public ArticlesListInfo getArticlesListInfo() {
        return articlesListInfo;
    }

    public void setArticlesListInfo(ArticlesListInfo articlesListInfo) {
        this.articlesListInfo = articlesListInfo;
    }

    public H5LinkInfo getH5LinkInfo() {
        return h5LinkInfo;
    }

    public void setH5LinkInfo(H5LinkInfo h5LinkInfo) {
        this.h5LinkInfo = h5LinkInfo;
    }

    public MediaNumInfo getMediaNumInfo() {
        return mediaNumInfo;
    }

    public void setMediaNumInfo(MediaNumInfo mediaNumInfo) {
        this.mediaNumInfo = mediaNumInfo;
    }

    public List<Model> getSubModels() {
        return subModels;
    }

    public void setSubModels(List<Model> subModels) {
        this.subModels = subModels;
    }
}

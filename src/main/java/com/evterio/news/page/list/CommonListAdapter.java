/*
 * Feeds a RecyclerView from one list of Model rows, and each row's integer type picks the item
 * view class used to show it. getItemViewType returns that type, onCreateViewHolder builds the
 * matching custom view, and onBindViewHolder casts holder.itemView back to that class and hands it
 * the part of the Model it needs. Both switches must therefore map every type to the same class,
 * or the cast during binding fails. The isFour flag is read by both switches and changes which
 * class type 9 builds and binds.
 */
package com.evterio.news.page.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.news.R;
import com.evterio.news.model.ArticleInfoModel;
import com.evterio.news.model.Model;
import com.evterio.news.model.ShortVideoInfoModel;
import com.evterio.news.page.list.items.ItemArticlesListView;
import com.evterio.news.page.list.items.ItemBanner;
import com.evterio.news.page.list.items.ItemBigPicView;
import com.evterio.news.page.list.items.ItemCustomPicView;
import com.evterio.news.page.list.items.ItemH5LinkView;
import com.evterio.news.page.list.items.ItemHoriPicsView;
import com.evterio.news.page.list.items.ItemLeftTextRightPicView;
import com.evterio.news.page.list.items.ItemNewBanner;
import com.evterio.news.page.list.items.ItemPicsCollectionView;
import com.evterio.news.page.list.items.ItemScrollNoticeView;
import com.evterio.news.page.list.items.ItemShortVideoView;
import com.evterio.news.page.list.items.ItemSmallPicsGovernmentView;
import com.evterio.news.page.list.items.ItemSmallPicsView;
import com.evterio.news.page.list.items.ItemSomePicsView;

import java.util.ArrayList;
import java.util.List;

public class CommonListAdapter extends RecyclerView.Adapter<CommonListAdapter.ViewHolder> {
    /**
     * Backing list of rows. It stays null until getModels or setModels first runs, and
     * getItemCount reports 0 while it is null.
     */
    private List<Model> models;
    /**
     * When true, type 9 rows use ItemSmallPicsGovernmentView instead of ItemSmallPicsView. Set it
     * before any holder is created, because binding casts to whichever class this flag selected at
     * creation.
     */
    private boolean isFour;

    public CommonListAdapter() {
    }

    /**
     * Creates the list on first use so callers can always read or clear it. The fragment clears
     * through here before calling setModels, so its later setModels calls append into this
     * adapter-owned list.
     */
    public List<Model> getModels() {
        if (models == null) {
            models = new ArrayList<>();
        }
        return models;
    }

    /**
     * If no list exists yet, the caller's list object itself becomes the backing list. Any later
     * call appends to the existing list, so replacing the content means clearing via getModels
     * first, and callers must call a notify method afterwards.
     */
    public void setModels(List<Model> models) {
        if (this.models == null) {
            this.models = models;
        } else {
            this.models.addAll(models);
        }
    }


    /**
     * Binds by the holder's view type rather than by re-reading the model's type, and passes
     * position to several views. Only type 0 checks its data for null; the other types pass their
     * model part straight through.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Model model = models.get(position);
        String src = model.getSrc();
        switch (holder.getItemViewType()) {
            case 0://banner
                ArticleInfoModel articleInfoModel = model.getBanners();
                ItemBanner itemBanner = (ItemBanner) holder.itemView;
                if (articleInfoModel != null) {
                    itemBanner.loadData(articleInfoModel.getResults());
                }
                break;
            case 1://自定义图片
                ItemCustomPicView itemCustomPicView = (ItemCustomPicView) holder.itemView;
                itemCustomPicView.setCustomPic(model.getCustomPicModel(), position);
                break;
            case 2://滚动咨询
                ItemScrollNoticeView itemScrollNoticeView = (ItemScrollNoticeView) holder.itemView;
                itemScrollNoticeView.setSrc(src);
                // An src of "1" takes notices from the article model's results; any other src uses
                // the text notice model.
                if ("1".equals(src)) {
                    itemScrollNoticeView.setNotices(model.getScrollNoticeArticleModel().getResults());
                } else {
                    itemScrollNoticeView.setNotices(model.getScrollNoticeTextModel());
                }
                break;
            case 3://横向滑动项（直播、专题）
                ItemHoriPicsView itemHoriPicsView = (ItemHoriPicsView) holder.itemView;
                itemHoriPicsView.setSrc(src);
                // An src of "3" loads topic results and any other value loads live results; type 4
                // below makes the same choice using single info models.
                if ("3".equals(src)) {
                    itemHoriPicsView.setTopicData(model.getTopicModel().getResults());
                } else {
                    itemHoriPicsView.setLiveData(model.getLiveModel().getResults());
                }
                break;
            case 4://大图栏目
                ItemBigPicView itemBigPicView = (ItemBigPicView) holder.itemView;
                itemBigPicView.setSrc(src);
                if ("3".equals(src)) {
                    itemBigPicView.setTopicData(model.getTopicInfoModel(), position);
                } else {
                    itemBigPicView.setLiveData(model.getLiveInfoModel(), position);
                }
                break;
            case 5://左文右图
                ItemLeftTextRightPicView itemLeftTextRightPicView = (ItemLeftTextRightPicView) holder.itemView;
                itemLeftTextRightPicView.setData(model.getArticleModel(), position);
                break;
            // Types 6 and 12 share one view class, and the fragment's onResume also treats both as
            // short video rows when it patches like counts.
            case 6://短视频
            case 12://短视频
                ItemShortVideoView itemShortVideoView = (ItemShortVideoView) holder.itemView;
                ShortVideoInfoModel shortVideoInfoModel = model.getShortVideoInfoModel();
                itemShortVideoView.setData(shortVideoInfoModel,position);
                break;
            case 7://组图样式
                ItemSomePicsView itemSomePicsView = (ItemSomePicsView) holder.itemView;
                itemSomePicsView.setData(model.getArticleModel());
                break;
            case 8://三小图
                ItemSmallPicsView itemSmallPicsView = (ItemSmallPicsView) holder.itemView;
                itemSmallPicsView.setData(model);

                break;
            case 9://政务三图
                // This must match the branch onCreateViewHolder took for type 9, since the cast
                // depends on which class was built there.
                if (isFour) {
                    ItemSmallPicsGovernmentView itemSmallPicsGovernmentView = (ItemSmallPicsGovernmentView) holder.itemView;

                    itemSmallPicsGovernmentView.setData(model);
                } else {
                    ItemSmallPicsView itemSmallPicsView1 = (ItemSmallPicsView) holder.itemView;

                    itemSmallPicsView1.setData(model);
                }


                break;
            case 10://图片合集
            case 11:
                ItemPicsCollectionView itemPicsCollectionView = (ItemPicsCollectionView) holder.itemView;
                itemPicsCollectionView.setData(model.getPicsCollectionInfo(), position);
                break;
            case 13://文章列表
                ItemArticlesListView itemArticlesListView = (ItemArticlesListView) holder.itemView;
                itemArticlesListView.setData(model.getArticlesListInfo(), position);
                break;
            case 15://H5
                ItemH5LinkView h5LinkView = (ItemH5LinkView) holder.itemView;
                h5LinkView.setData(model);
                break;
            case 16://新banner
                ItemNewBanner itemNewBanner = (ItemNewBanner) holder.itemView;
                itemNewBanner.loadData(model.getNewBannerInfos());
                break;

            // Unknown types, including 14, get the placeholder layout from onCreateViewHolder and
            // are left unbound here.
            default:

                break;

        }


    }

    /**
     * Returns -1 when no list exists; getItemCount is 0 in that case, so the RecyclerView asks for
     * no positions.
     */
    @Override
    public int getItemViewType(int position) {
        if (models != null) {
            return models.get(position).getType();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * Each type gets a new custom view built from the parent's context; types 6 and 12, and types
     * 10 and 11, share view classes.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0://banner
                view = new ItemBanner(parent.getContext());
                break;
            case 1://自定义图片
                view = new ItemCustomPicView(parent.getContext());
                break;
            case 2://滚动咨询
                view = new ItemScrollNoticeView(parent.getContext());
                break;
            case 3://横向滑动项（直播、专题）
                view = new ItemHoriPicsView(parent.getContext());
                break;
            case 4://大图栏目
                view = new ItemBigPicView(parent.getContext());
                break;
            case 5://左文右图
                view = new ItemLeftTextRightPicView(parent.getContext());
                break;
            case 6://短视频
            case 12://短视频
                view = new ItemShortVideoView(parent.getContext());
                break;
            case 7://组图样式
                view = new ItemSomePicsView(parent.getContext());
                break;
            case 8://三小图
                view = new ItemSmallPicsView(parent.getContext());
                break;
            case 9://政务三图
                if (isFour) {
                    view = new ItemSmallPicsGovernmentView(parent.getContext());
                }else {
                    view = new ItemSmallPicsView(parent.getContext());
                }

                break;
            case 10://图片合集
            case 11:
                view = new ItemPicsCollectionView(parent.getContext());
                break;
            case 13://文章列表
                view = new ItemArticlesListView(parent.getContext());
                break;
            case 15://H5
                view = new ItemH5LinkView(parent.getContext());
                break;
            case 16://新banner
                view = new ItemNewBanner(parent.getContext());
                break;
            // Any type without a case, such as 14 or -1, inflates the placeholder layout with no
            // parent, and onBindViewHolder leaves it untouched.
            default:
                view = View.inflate(parent.getContext(), R.layout.fehome_commonlist_item_none, null);
                break;

        }

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * The fragment calls this right after constructing the adapter in getAdapter, before returning
     * it.
     */
    public void setIsFour(boolean isFour) {
        this.isFour = isFour;
    }

    /**
     * A plain holder; all per-type state lives in the custom item views themselves.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}

/*
 * Shows one channel tab as a paged list. newInstance stores the channel and tab index in the
 * fragment arguments, and getDataFromBundle reads them and builds a CommonListApi that reports
 * back through loadSucceeded and loadFailed. Those callbacks fill the CommonListAdapter, replacing
 * its rows on page 1 and appending on later pages, and report page sizes to the base fragment.
 * EventBus events, and flags on shared singletons checked in onResume, trigger scroll-to-top
 * refreshes, like animations and rebinding. Video playback is released when the row holding the
 * playing video is detached from the window.
 */
package com.evterio.news.page.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.base.RippleApi;
import com.evterio.base.business.FocusStateChageUtil;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.event.AddLikeEvent;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.model.ShortVideoInfoModel;
import com.evterio.news.network.CommonListApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Expects arguments holding both keys that newInstance writes, since getDataFromBundle reads both
 * of them.
 */
@Route(path = "/news/CommonListFragment")
public class CommonListFragment extends BaseRecyclerViewFragment implements CommonListApi.GetDataListener {
    private CommonListApi commonListApi;
    private static final String TAG = CommonListFragment.class.getSimpleName();

    private static final String TAB_MODEL = "tab_model";
    private static final String TAB_POSITION="tab_position";//记录tab的索引
    private CommonListAdapter adapter;
    /**
     * True only for the channel whose name equals the fixed name checked in getDataFromBundle.
     * getAdapter copies it into the adapter once, so it must be set before the adapter is created.
     */
    private boolean isFour = false;
    /**
     * Tab index this fragment was created for; onRefresh compares it with the shared current tab
     * index.
     */
    private int position;

    public static CommonListFragment newInstance(ChannelItem model,int pos) {
        CommonListFragment fragment = new CommonListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAB_MODEL, model);
        bundle.putInt(TAB_POSITION,pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void addAction() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only rows that contain a player view are checked. The URL is read from the
                // default entry of the player's first data source map.
                VideoPlayerStandard jzVideoPlayerStandard = view.findViewById(R.id.jz_video);
                Object[] dataSourceObjects = jzVideoPlayerStandard != null ? jzVideoPlayerStandard.dataSourceObjects : null;
                LinkedHashMap url = dataSourceObjects != null ? (LinkedHashMap) dataSourceObjects[0] : null;
                String videoUrlString = url != null ? (String) url.get("URL_KEY_DEFAULT") : "";
                String url_dafault = (String) JZMediaManager.getCurrentDataSource();
                // Releases every player only when the detached row's URL contains the current data
                // source, so detaching a row whose video is not playing leaves playback alone.
                if (jzVideoPlayerStandard != null && !TextUtils.isEmpty(videoUrlString) && videoUrlString.contains(TextUtils.isEmpty(url_dafault) ? "111" : url_dafault)) {
                    JZVideoPlayer.releaseAllVideos();
                }
            }
        });
    }

    @Override
    public void getDataFromBundle() {
        ChannelItem model = getArguments().getParcelable(TAB_MODEL);
        // Only this channel name sets isFour, which switches type 9 rows to
        // ItemSmallPicsGovernmentView and turns item decoration off.
        if(TextUtils.equals(model.getName(),"政务")){
           isFour = true;
        }

        position = getArguments().getInt(TAB_POSITION);
        commonListApi = new CommonListApi(model);

        commonListApi.setListener(this);
        ARouter.getInstance().inject(this);
        // The isRegistered check stops a second call from registering twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void requestData(int pageNo) {
        // Resets the focus-state tracker before each page request. Results arrive through the
        // listener set in getDataFromBundle.
        FocusStateChageUtil.getInstance().reset();
        commonListApi.requestData(pageNo);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new CommonListAdapter();
        adapter.setIsFour(isFour);
        return adapter;
    }

    @Override
    public void loadFailed(int pageNo) {
        // A failed first page empties the list and shows the empty state. A failed later page is
        // reported to the base fragment as zero new items, and the rows already loaded stay in
        // place.
        if (pageNo == 1) {
            adapter.getModels().clear();
            adapter.notifyDataSetChanged();
            requestEmpty();
        } else {
            parsePageDataHome(0, pageNo);
        }

    }

    @Override
    public void loadSucceeded(int pageNo, ArrayList<Model> models) {

        if (models != null && models.size() > 0) {
            // On page 1 the old rows are dropped before appending, so setModels, which appends
            // once the list exists, acts as a replace. For example, 20 rows on page 1 leave
            // exactly 20, and 20 more on page 2 make 40.
            if (pageNo == 1) {
                requestComplete();
                adapter.getModels().clear();
                adapter.notifyDataSetChanged();
            }
            parsePageDataHome(models.size(), pageNo);
            adapter.setModels(models);
            adapter.notifyDataSetChanged();
        } else {
            // An empty result is handled like a failure: page 1 shows the empty state, and later
            // pages report zero items.
            if (pageNo == 1) {
                adapter.getModels().clear();
                adapter.notifyDataSetChanged();
                requestEmpty();
            } else {
            parsePageDataHome(0, pageNo);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (RippleApi.getInstance().isFontSizeChange()) {//更改字体后 需要更新界面中字体的大小
            adapter.notifyDataSetChanged();
            RippleApi.getInstance().setFontSizeChange(false);
        }

        if (FocusStateChageUtil.getInstance().isFocusStateChange()) {//是否改变订阅状态
            // Rebinds only when a user id is set; the focus-state flag is not cleared here.
            if(!TextUtils.isEmpty(FocusStateChageUtil.getInstance().getUserId())) {
                adapter.notifyDataSetChanged();
            }
        }

        // Patches a single row with the like count and liked state that ViewCountApi recorded.
        if(ViewCountApi.getInstance().isStatusChange()) {
            // Only results for page code 4 with a row index inside this list are applied to it.
            if(ViewCountApi.COMMONLIST_FRAGMENT == ViewCountApi.getInstance().getPage() &&
                    ViewCountApi.getInstance().getItemPosition() >= 0) {
                List<Model> models = adapter.getModels();
                // This local index shadows the tab index field.
                int position = ViewCountApi.getInstance().getItemPosition();
                // An index past the end skips the update, but the pending state is still reset
                // below.
                if (models != null && position < models.size()) {
                    Model model = models.get(position);
                    if(model != null) {
                        int type = model.getType();
                        if(type == 6 || type == 12) {//短视频
                            ShortVideoInfoModel shortVideoInfoModel = model.getShortVideoInfoModel();
                            if(shortVideoInfoModel != null) {
                                shortVideoInfoModel.setLikeNum(ViewCountApi.getInstance().getLikeCount());
                                // The liked state is stored as the string "yes" or "no".
                                shortVideoInfoModel.setIsPushUp(ViewCountApi.getInstance().isLiked() ? "yes" : "no");
                            }
                            model.setShortVideoInfoModel(shortVideoInfoModel);
                        }
                        models.set(position, model);
                    }

                    // The row is rebound whatever its type, even when only short video rows had
                    // data changed.
                    adapter.notifyItemChanged(position);
                }
                // Reset runs only for this page code; when the page code differs, the pending
                // state stays set.
                ViewCountApi.getInstance().reset();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解绑事件
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefresh(RefreshEvent refreshEvent) {
        // Only the fragment whose tab index matches the shared current tab reacts, so one
        // broadcast event refreshes a single tab.
        if (position == RippleApi.getInstance().getTabPosition()) {
            // Scrolls to the top only when rows exist, then starts the refresh.
            if (recyclerView != null && adapter.getItemCount() > 0) {
                recyclerView.scrollToPosition(0);
            }
            startRefresh();
        }
    }

    @Override
    public boolean isNeedItemDecoration() {
        //政务不要间距
        if (isFour){
            return false;
        }

        return super.isNeedItemDecoration();
    }

    @Subscribe
    public void onLikeAnimPlay(AddLikeEvent addLikeEvent) {
        // Only an add value of 1 plays the like animation.
        if (addLikeEvent.add == 1){
            showLikeAnim();
        }
    }

    @Subscribe
    public void refreshList(FocusStatusEvent event) {
        // Rebinds every row when refresh is 1; any other value is ignored.
        if (event.refresh == 1) {
            adapter.notifyDataSetChanged();
        }
    }
}

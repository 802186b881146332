/*
 * Shows a TV live list with a video player above it (type 0) or a broadcast list with an audio
 * card (any other type), in a two-column grid with pull-to-refresh. Becoming visible sets pageShow
 * and calls requestData. The reply fills the grid, makes the first entry current in tvBroadModel
 * and posts runnbale, so start runs a second later. start hands a TV entry's first stream to the
 * video player or a broadcast entry to initMusic, and either one begins playing only while
 * pageShow is true. Taps, retries and refreshes reuse start and requestData.
 */
package com.evterio.sah.page.list;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.RippleApi;
import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.business.model.TvBroadModel;
import com.evterio.base.musicplay.Music;
import com.evterio.base.musicplay.PlayService;
import com.evterio.base.ui.firsteyerefresh.DefaultRefreshView;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.HandlerUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.ViewUtils;
import com.evterio.sah.R;
import com.evterio.sah.api.BroadApi;
import com.evterio.sah.api.TvListApi;
import com.evterio.sah.model.LiveInfoModel;
import com.evterio.sah.model.TeleLiveModel;

import java.util.ArrayList;
import java.util.List;

public class TeleLiveListFragment extends BasePageFragment implements View.OnClickListener {
    /**
     * Calls start; created in onCreateView, posted by firstStart, and removed in onDestroy.
     */
    Runnable runnbale;
    private static final String TAG = "TeleLiveListFragment";
    private static final String TYPE = "type";
    protected DefaultRefreshView headerView;
    private int channelType;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout empty_view;
    private LinearLayout net_error_view;
    private View rootView;
    private TeleLiveModel livesBeans;
    private TeleLivesListAdapter teleAdapter;
    private List<TvBroadModel> itemlists;
    private boolean isVideoPlaying = false;
    private VideoPlayerStandard jz_video;
    private int height;
    private int index = 0;
    private AnimationDrawable animationDrawable;

    /**
     * 页面是否显示
     */
    private boolean pageShow = false;
    private TvListApi liveListApi;

    /**
     * Type 0 gives the TV page; the pager passes 1 for broadcast, and any non-zero value behaves
     * as broadcast.
     */
    public static TeleLiveListFragment getInstance(int type) {
        TeleLiveListFragment teleLiveListFragment = new TeleLiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        teleLiveListFragment.setArguments(bundle);
        return teleLiveListFragment;
    }

    @Override
    protected void onPageShow() {
        super.onPageShow();
        pageShow = true;
        requestData();
    }

    @Override
    protected void onPageHide() {
        super.onPageHide();
        // Clearing this does not stop playback that is already running; it only keeps later start
        // or initMusic calls from beginning new playback.
        pageShow = false;
    }

    /**
     * Delays start by 1000 ms through the shared handler, so a list reply or item tap begins
     * playback a second later.
     */
    public void firstStart() {
        HandlerUtils.postDelay(runnbale, 1000);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sah_tele_live_list_layout, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            channelType = arguments.getInt(TYPE);
        }
        height = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
        initview(rootView);
        // Built after initview; firstStart is reached only from list replies and item taps, which
        // come after the view exists.
        runnbale = new Runnable() {
            @Override
            public void run() {
                start();
            }
        };
        return rootView;
    }

    private void initview(View rootView) {
        jz_video = rootView.findViewById(R.id.jz_video);
        ViewGroup.LayoutParams jz_video_params = jz_video.getLayoutParams();
        jz_video_params.width = DPUtils.getScreenWidth(getActivity());
        // Keeps a 16:9 box: on a 1080 px wide screen the height is 9 * 1080 / 16 = 607.5, cut to
        // 607.
        jz_video_params.height = (int) (9 * jz_video_params.width * 1.0 / 16);

        jz_video.progressBar.setEnabled(false);
        jz_video.backButton.setVisibility(View.GONE);

        refreshLayout = rootView.findViewById(R.id.list_root);
        initRefresh();
        empty_view = rootView.findViewById(com.evterio.base.R.id.empty_view);
        net_error_view = rootView.findViewById(com.evterio.base.R.id.net_error_view);
        RelativeLayout rl_music = rootView.findViewById(R.id.rl_music);
        ivMusicBg = rootView.findViewById(R.id.iv_music_bg);
        playIcon = rootView.findViewById(R.id.play_icon);
        // Type 0 shows the video player; any other type shows the audio card instead.
        if (channelType == 0) {
            jz_video.setVisibility(View.VISIBLE);
            rl_music.setVisibility(View.GONE);
        } else {
            jz_video.setVisibility(View.GONE);
            rl_music.setVisibility(View.VISIBLE);
        }
        playIcon.setOnClickListener(this);
        initBind();
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) recyclerView.getLayoutParams();
        // These margins are raw pixels, unlike the dp-converted item offsets below.
        layoutParams.setMargins(16, 0, 16, 0);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each cell gets 20 dp above it and 13 dp on each side, so two neighbouring cells
                // are 26 dp apart.
                outRect.top = DPUtils.dp2px(20);
                outRect.bottom = 0;
                outRect.left = DPUtils.dp2px(13);
                outRect.right = DPUtils.dp2px(13);
            }
        });
        teleAdapter = new TeleLivesListAdapter();
        recyclerView.setAdapter(teleAdapter);
        // Broadcast lists start with no highlighted item; the first reply selects item 0.
        if (channelType != 0) {
            teleAdapter.setSelected(-1);
        }

        teleAdapter.setListener(new TeleLivesListAdapter.OnItemOnClickListener() {
            @Override
            public void onItemOnclick(int position, TvBroadModel tvBroadModel) {
                // A tap makes the tapped entry current; TV waits a second through firstStart,
                // while broadcast plays at once through initMusic.
                TeleLiveListFragment.this.tvBroadModel = tvBroadModel;
                if (channelType == 0) {
                    isVideoPlaying = true;
                    firstStart();
                } else {
                    initMusic();
                }
            }
        });
        
    }

    private BroadApi moduleApi;
    private TvBroadModel tvBroadModel;
    private ImageView ivMusicBg;
    private ImageView playIcon;

    /**
     * Broadcast reply: clears both lists and selects item 0, and when items exist it makes the
     * first one current and posts start. On an empty reply the empty view shows and the previous
     * tvBroadModel stays set.
     */
    private BroadApi.ModuleListener moduleListener = new BroadApi.ModuleListener() {
        @Override
        public void onSuccess(List<TvBroadModel> modules) {
            requestComplete();
            teleAdapter.getLives().clear();
            itemlists.clear();
            teleAdapter.setSelected(0);
            if (modules == null || modules.isEmpty()) {
                requestEmpty();
            } else {
                itemlists.addAll(modules);
                tvBroadModel = modules.get(0);
                firstStart();
            }
            teleAdapter.setLives(modules);
        }
    };

    /**
     * Builds both request objects at once, whichever type asked, plus itemlists, which both
     * listeners fill; requestData calls it only while the object it needs is still null.
     */
    private void initNet() {
        itemlists = new ArrayList<>();
        moduleApi = new BroadApi();
        moduleApi.setListener(moduleListener);
        liveListApi = new TvListApi();
        liveListApi.setListener(new TvListApi.MastNoteListener() {
            @Override
            public void onSuccess(int pageNo, List<TvBroadModel> modules, boolean hasMore) {
                requestComplete();
                itemlists.clear();
                teleAdapter.getLives().clear();
                if (modules != null && modules.size() > 0) {
                    itemlists.addAll(modules);
                    tvBroadModel = modules.get(0);
                    teleAdapter.setSelected(0);
                } else {
                    tvBroadModel = null;
                    requestEmpty();
                }
                teleAdapter.setLives(itemlists);
                firstStart();
            }
        });
    }

    /**
     * Tracks whether initMusic started audio, so the play icon knows whether to start or pause.
     */
    private boolean isPlaying = false;

    private void initMusic() {
        // Only ModuleModel entries carry audio; anything else, or no current entry, does nothing.
        if (tvBroadModel == null || !(tvBroadModel instanceof ModuleModel)) {
            return;
        }

        ModuleModel moduleModel = (ModuleModel) tvBroadModel;
        if (moduleModel == null) {
            return;
        }

        ImageBinder.bind(ivMusicBg, moduleModel.getThumbnailUrl(), R.drawable.default_img);
        // The stream address is read from the remark field; the entry's id and name become the
        // Music id and title.
        String videoUrl = moduleModel.getRemark();
        if (!TextUtils.isEmpty(videoUrl)) {
            Music music = new Music();
            music.setId(moduleModel.get_id());
            music.setPath(videoUrl);
            music.setTitle(moduleModel.getName());
            // While the page is hidden nothing plays and isPlaying stays false, so the next tap on
            // the icon tries again.
            if (pageShow) {
                RippleApi.getInstance().getPlayService().play(music);
                playIcon.setImageResource(R.drawable.sah_tele_icon_start);
                isPlaying = true;
            }
        } else {
            ToastUtils.show("播放地址无效！");
        }
    }

    /**
     * Puts the animated play-status drawable on the icon and keeps a reference to it so onDestroy
     * can stop it.
     */
    private void addAnim() {
        playIcon.setImageResource(R.drawable.animatior_play_status);
        animationDrawable = (AnimationDrawable) playIcon.getDrawable();
        animationDrawable.start();
    }

    private void initBind() {
        // Both retry buttons hide their own panel, retry playback of the current entry, then
        // refetch the list.
        ViewUtils.bindSingleClick(empty_view, com.evterio.base.R.id.btn_retry, new ViewUtils.SingleOnClicklistener() {
            @Override
            public void onClick(View view) {
                ViewUtils.setVisibility(rootView, com.evterio.base.R.id.empty_view, View.GONE);
                start();
                requestData();
            }
        });
        ViewUtils.bindSingleClick(rootView.findViewById(com.evterio.base.R.id.net_error_view), com.evterio.base.R.id.btn_retry, new ViewUtils.SingleOnClicklistener() {
            @Override
            public void onClick(View view) {
                ViewUtils.setVisibility(rootView, com.evterio.base.R.id.net_error_view, View.GONE);
                start();
                requestData();
            }
        });
    }

    private void initRefresh() {
        headerView = buildRefreshHeader();
        refreshLayout.setRefreshHeader(headerView);
        // The header may be dragged to 1.5 times its set height, and
        // setDisableContentWhenRefresh(false) keeps the list usable during a refresh.
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setHeaderHeight(50);
        refreshLayout.setDragRate(1.0f);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int height, int maxDragHeight) {
                headerView.setVisibility(View.VISIBLE);
                super.onHeaderPulling(header, percent, offset, height, maxDragHeight);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh restarts the current entry at once and then refetches, and the reply
                // posts another start a second later.
                start();
                requestData();
            }
        });
    }

    private void requestData() {
        // Clears leftover state before each fetch; the list itself is cleared only when the reply
        // arrives, so old items stay visible meanwhile.
        index = 0;
        livesBeans = null;
        if (channelType == 0) {
            if (liveListApi == null) {
                initNet();
            }
            liveListApi.queryLiveByModuleType(1);
        } else {
            if (moduleApi == null) {
                initNet();
            }
            moduleApi.queryAppModule4page();
        }
    }

    private void requestEmpty() {
        empty_view.setVisibility(View.VISIBLE);
    }

    /**
     * 网络请求完成
     */
    public void requestComplete() {
        // Both reply listeners call this first, so the refresh spinner stops and any earlier empty
        // panel is hidden before the new result is applied.
        refreshLayout.finishRefresh();
        empty_view.setVisibility(View.GONE);
    }

    public DefaultRefreshView buildRefreshHeader() {
        return new DefaultRefreshView(getContext(), refreshLayout);
    }

    /**
     * Loads the thumbnail and stream into the player every time, but starts it only while the page
     * is shown.
     */
    private void setPlayerUI(String title, String thumb, String url) {
        ImageBinder.bind(jz_video.thumbImageView, thumb, R.drawable.default_img);
        jz_video.setUp(url, 0, title);
        if (pageShow) {
            jz_video.startVideo();
        }
    }

    private void start() {
        if (tvBroadModel == null) {
            return;
        }
        // On the TV page only the first stream of a LiveInfoModel is played; an entry with no
        // streams plays nothing.
        if (channelType == 0 && tvBroadModel instanceof LiveInfoModel) {
            LiveInfoModel liveInfoModel = (LiveInfoModel) tvBroadModel;
            if (liveInfoModel == null) {
                return;
            }
            List<LiveInfoModel.LivesBean> lives = liveInfoModel.getLives();
            if (lives == null || lives.isEmpty()) {
                return;
            }
            LiveInfoModel.LivesBean liveInfo = lives.get(0);
            setPlayerUI(liveInfo.getName(), liveInfo.getThumbnail(), liveInfo.getStream());
        } else if (tvBroadModel instanceof ModuleModel) {
            ModuleModel moduleModel = (ModuleModel) tvBroadModel;
            if (moduleModel == null) {
                return;
            }
            String path = moduleModel.getThumbnailUrl();
            ImageBinder.bind(ivMusicBg, path, R.drawable.default_img);
            initMusic();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable keeps a delayed start from reaching views or players after
        // destruction.
        HandlerUtils.removeCallbacks(runnbale);
        JZVideoPlayer.releaseAllVideos();
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        PlayService playService = RippleApi.getInstance().getPlayService();
        if (playService != null) {
            playService.playPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // These orientation values are static on JZVideoPlayer and so apply to every player;
        // resume fixes fullscreen to landscape, and pause switches it to sensor landscape.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Going into the background stops all videos, not only this fragment's player.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        // The icon toggles audio: while isPlaying is false it goes through initMusic, which still
        // does nothing while the page is hidden; otherwise it pauses and shows the stop icon.
        if (v == this.playIcon) {
            if (tvBroadModel == null) {
                return;
            }
            if (!isPlaying) {
                initMusic();
            } else {
                RippleApi.getInstance().getPlayService().playPause();
                isPlaying = false;
                playIcon.setImageResource(R.drawable.sah_tele_icon_stop);
            }
        }
    }
}

/*
 * Shows the detail screen of one live room whose id comes from newInstance. onCreateView inflates
 * the layout, wires views and listeners, checks whether a logged-in user may comment, then posts a
 * JSON request for the room's details. The response fills the title, cover, tab pager and
 * description, then starts a view-count request and a page-view statistics log that both read
 * fields it stored. Comment replies and hot-sell page views arrive through EventBus subscribers;
 * share results arrive through service listeners registered in doShare. Both kinds are released in
 * onDestroy. The comment, share and logging paths read title, companyId and liveInfoModel, so
 * before the detail response arrives they see empty or null values.
 */
package com.evterio.news.page.livedetail;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.add_comment.CommentDialog;
import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.BeComment;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.PvCallback;
import com.evterio.base.service.interact.PvInfo;
import com.evterio.base.service.interact.SupportInfo;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.log.StatisticsInfo;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.service.userdata.CallBack;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.view.StateFrameLayout;
import com.evterio.base.utils.CopyUtils;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.event.CommentsUpdateEvent;
import com.evterio.news.model.LiveDetailResult;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.network.Api;
import com.evterio.news.page.hotsell.HotSellPv;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveImageDetailFragment extends Fragment implements View.OnClickListener {

    private TextView tvPingLun;
    private TabLayout tab;
    private ViewPager viewPager;
    private ImageView ivThumb;
    private TextView tvTitle;
    private TextView viewCount;
    private AppBarLayout appBarLayout;
    private ImageView backImage;

    //UI end
    private LiveDetailPageAdapter mPageAdapter;
    /**
     * Room name from the detail response; null until it arrives, and then used by the comment
     * bundle, the share info and the view report.
     */
    private String title;
    private String thumb;
    /**
     * Share description; starts empty and is replaced by the description from the detail response.
     */
    private String desc = "";
    private String liveId;
    /**
     * Base view count from the response's view settings; queryPv adds it only when baseCountOpend
     * equals "yes".
     */
    private int baseCount;
    private String baseCountOpend;
    /**
     * Full detail data, stored after the detail response; pvUploadLog and shareUploadLog return
     * early while it is null.
     */
    private LiveInfoModel liveInfoModel;

    /**
     * Comment being replied to; replayComment sets it only while the dialog bundle is built and
     * then clears it, so a later tap on the comment box opens a top-level comment.
     */
    private BeComment beComment;
    private ImageView share_pic;
    private String companyId;
    private CommentDialog commentDialog;
    private StateFrameLayout stateFrameLayout;
    /**
     * Pixel height of the cover image, set by setBgHeight; the app bar offset listener compares
     * against it to hide the view count.
     */
    private int heiht;


    /**
     * Stores the id under "liveId", which onCreateView reads back with an empty-string default.
     */
    public static LiveImageDetailFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("liveId", id);
        LiveImageDetailFragment fragment = new LiveImageDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_liveimagedetail, container, false);
        // liveId must be read before initViews, which passes it to the page adapter.
        liveId = getArguments().getString("liveId", "");
        initViews(view);
        addListener();
        // Only logged-in users get the speak-status query, which enables the comment box or
        // disables it with a not-allowed hint; for logged-out users the box stays enabled and a
        // tap opens login.
        if (IService.getService(IUserData.class).isLogined()) {
            IService.getService(IUserData.class).querySpeakStatus(new CallBack() {
                @Override
                public void status(boolean bCan) {
                    if (bCan) {
                        tvPingLun.setEnabled(true);
                        tvPingLun.setHint("写评论...");
                    } else {
                        tvPingLun.setEnabled(false);
                        tvPingLun.setHint(getResources().getString(R.string.cannot_speak));
                    }
                }
            });
        }

        queryDetailData();
        // The isRegistered check avoids registering twice when the view is recreated for the same
        // fragment instance, because only onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }


    /**
     * Posts the room id with the access token and a millisecond timestamp as a JSON body. On
     * result code 0 it fills the header, builds the tabs and loads the cover, then runs queryPv
     * and pvUploadLog in that order.
     */
    private void queryDetailData() {
        String url = Api.getLiveById();
        JSONObject object = new JSONObject();
        object.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        object.put("timeStamp", System.currentTimeMillis());
        object.put("id", liveId);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, object.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                // An answer that comes after the screen was destroyed (turned while loading) is
                // dropped; the image loader refuses a destroyed activity.
                if (!isAdded()) {
                    return;
                }
                stateFrameLayout.hideStateView();
                // A null parse result leaves the state view hidden and nothing filled in; a
                // non-zero code shows the server message as a toast.
                LiveDetailResult detailResult = JSON.parseObject(response, LiveDetailResult.class);
                if (detailResult != null) {
                    if (detailResult.getCode() == 0) {
                        title = detailResult.getData().getRoomName();
                        tvTitle.setText(title + "");
                        desc = detailResult.getData().getDesc();
                        companyId = detailResult.getData().getCompanyId();
                        initTab(detailResult.getData().getMenu(), detailResult.getData().getCuserId());
                        thumb = detailResult.getData().getListImg();
                        ImageBinder.bind(ivThumb, thumb, R.drawable.default_img);

                        // These must be set before queryPv, whose callbacks read them to add the
                        // base count.
                        baseCountOpend = detailResult.getData().getViewSet().getPvShow();
                        baseCount = Integer.valueOf(detailResult.getData().getViewSet().getPvBase());
                        queryPv();
                        // Assigned before pvUploadLog, which returns early while it is null.
                        liveInfoModel = detailResult.getData();
                        pvUploadLog();
                    } else {
                        ToastUtils.show(detailResult.getMessage());
                    }
                }
            }

            @Override
            public void onResponseError(Throwable error) {
                // On any failure the error view is shown; its click handler, set in addListener,
                // shows loading and requests again.
                error.printStackTrace();
                stateFrameLayout.hideStateView();
                stateFrameLayout.showErrorDataView();
            }
        });
    }

    /**
     * Reports one view of the room and shows the returned count. Example: the service returns 120,
     * baseCountOpend is "yes" and baseCount is 500, so the label shows 620 with the participant
     * suffix; for any other baseCountOpend it shows 120.
     */
    private void queryPv() {
        PvInfo pvInfo = new PvInfo();
        pvInfo.id = liveId;
        pvInfo.name = title;
        pvInfo.type = "videoLivePv";
        IService.getService(IInteract.class).addPv(pvInfo, new PvCallback() {
            @Override
            public void onSuccess(int pv) {
                Log.d("live detail:", "num：" + pv);

                if ("yes".equals(baseCountOpend)) {
                    pv += baseCount;
                }

                viewCount.setText(pv + "人参与");
            }

            @Override
            public void onError(String error) {

                // If reporting fails, the label shows the base count alone when enabled, otherwise
                // 0.
                int num = 0;

                if ("yes".equals(baseCountOpend)) {
                    num += baseCount;
                }

                viewCount.setText(num + "人参与");
            }

        });
    }

    /**
     * Maps each menu type to a tab title and drops types that getTabName does not know. Example:
     * menus [imgText, other, comment] give two titles, for the first and third entries.
     */
    private void initTab(List<String> menus, String id) {
        List<String> tabList = new ArrayList<>();
        for (int i = 0; i < menus.size(); i++) {
            String name = getTabName(menus.get(i));
            if (!TextUtils.isEmpty(name)) {
                tabList.add(name);
            }
        }
        // Tells the adapter whether the current user is the room creator by comparing the user id
        // with the creator id from the response.
        mPageAdapter.setSelf(IService.getService(IUserData.class).getUserId().equals(id));
        mPageAdapter.setmTab(tabList);
        mPageAdapter.notifyDataSetChanged();
    }

    /**
     * Returns an empty string for an unknown type, which initTab treats as a tab to skip.
     */
    private String getTabName(String type) {
        String name = "";
        switch (type) {
            case "imgText":
                name = "看现场";
                break;

            case "review":
                name = "精彩回顾";
                break;

            case "comment":
                name = "热门评论";
                break;

            case "hotSell":
                name = "热卖";
                break;
        }
        return name;
    }

    private void addListener() {
        share_pic.setOnClickListener(this);
        backImage.setOnClickListener(this);


        stateFrameLayout.setClickLoad(new StateFrameLayout.ClickLoad() {
            @Override
            public void loadData() {
                // Retry after an error: shows loading and repeats the whole detail request.
                stateFrameLayout.showLoadingDataView();
                queryDetailData();
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the app bar is fully expanded and goes negative as it
                // collapses. At minus the cover height (e.g. -405 on a 720-pixel-wide screen) the
                // view count becomes invisible but keeps its layout space.
                if (i <= -heiht) {
                    viewCount.setVisibility(View.INVISIBLE);
                } else {
                    viewCount.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * EventBus subscriber for hot-sell page-view events; it logs only events flagged to add a page
     * view.
     */
    @Subscribe
    public void pvPotSell(HotSellPv potSellPv) {
        if (potSellPv.isAddPv()) {
            pvHotSellUploadLog(potSellPv);
        }
    }

    /**
     * EventBus subscriber for a reply request. Replying to a comment whose target is the current
     * user shows a toast and stops; otherwise the comment is held only while showCommentDialog
     * builds a reply bundle.
     */
    @Subscribe
    public void replayComment(BeComment comment) {
        beComment = comment;
        if (comment.getBeCommentedId().equals(IService.getService(IUserData.class).getUserId())) {
            ToastUtils.show("不能回复自己～");
            beComment = null;
            return;
        }
        if (beComment != null) {
            showCommentDialog();
            beComment = null;
        }
    }

    private void initViews(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        backImage = view.findViewById(R.id.backImage);
        ivThumb = view.findViewById(R.id.iv_live_top);
        viewCount = view.findViewById(R.id.viewCount);
        tab = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.viewPager);
        appBarLayout = view.findViewById(R.id.live_appbar_layout);
        // The adapter gets the room id here and receives its tab titles later from initTab.
        mPageAdapter = new LiveDetailPageAdapter(getChildFragmentManager(), liveId);
        viewPager.setAdapter(mPageAdapter);
        // Keeps up to two pages on each side of the current one alive instead of rebuilding them
        // on swipe.
        viewPager.setOffscreenPageLimit(2);
        tab.setupWithViewPager(viewPager);
        tvPingLun = view.findViewById(R.id.editview);
        share_pic = view.findViewById(R.id.share_pic);
        stateFrameLayout = view.findViewById(R.id.live_detail_state_layout);
        // Must run after ivThumb is found, because it reads the cover's layout params.
        setBgHeight();
        // A tap opens a top-level comment dialog for logged-in users and the login screen
        // otherwise.
        tvPingLun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IService.getService(IUserData.class).isLogined()) {
                    showCommentDialog();
                } else {
                    Router.launchLoginActivity(v.getContext());
                }
            }
        });
    }

    /**
     * The bundle reflects beComment at call time, so a reply must set beComment before this call;
     * the result listener is attached after show.
     */
    private void showCommentDialog() {
        Bundle bundle = buidlBundle();
        commentDialog = CommentDialog.newInstance(bundle);
        commentDialog.show(getChildFragmentManager(), "COMMENT");
        commentDialog.setListener(resultListener);
    }


    private CommentDialog.CommentResultListener resultListener = new CommentDialog.CommentResultListener() {
        @Override
        public void onSuccess() {
            // On a successful post, closes the dialog and posts a CommentsUpdateEvent with type 1
            // on EventBus.
            commentDialog.dismiss();
            //发送更新评论事件
            final CommentsUpdateEvent event = new CommentsUpdateEvent();
            event.type = 1;
            EventBus.getDefault().post(event);
        }
    };


    /**
     * A top-level comment uses stype videoLive, the room id as pid and empty target fields. A
     * reply sets secondComment, uses stype comment and takes commentId, target id and name from
     * beComment. Both share the room id as sid, the title, the H5 base URL plus room id as link,
     * the company id and sourceType 2.
     */
    private Bundle buidlBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("sid", liveId);
        boolean secondComment = false;
        String stype = "videoLive";
        if (beComment == null) {
            bundle.putString("pid", liveId);
            bundle.putString("beCommentedId", "");
            bundle.putString("beCommentedName", "");
        } else {
            secondComment = true;
            stype = "comment";
            bundle.putString("commentId", beComment.getPid());
            bundle.putString("beCommentedId", beComment.getBeCommentedId());
            bundle.putString("beCommentedName", beComment.getBeCommentedName());
        }
        bundle.putBoolean("secondComment", secondComment);
        bundle.putString("stype", stype);
        bundle.putString("title", title);
        bundle.putString("commentLink", CommonApi.getH5Url() + liveId);
        bundle.putBoolean("oldInterface", false);
        bundle.putString("companyId", companyId);
        bundle.putInt("sourceType", 2);
        return bundle;
    }


    @Override
    public void onClick(View view) {
        if (view == share_pic) {
            doShare(view);
        } else if (view == backImage) {
            // Closes the whole hosting activity, not just this fragment.
            getActivity().finish();
        }
    }

    /**
     * The listeners are registered on the shared IShare service. Each share replaces the previous
     * share and copy listeners, and onDestroy clears them. The clicked view's context must be an
     * Activity for the cast below.
     */
    private void doShare(final View view) {
        final ShareInfo shareInfo = new ShareInfo();
        shareInfo.imgUrl = thumb;
        shareInfo.title = title;
        shareInfo.description = desc;

        // The link is the H5 live base followed by the room id and a downloadTips flag; the copy
        // action copies this same link.
        final String currentUrl = CommonApi.getH5LiveUrl() + liveId + "&downloadTips=true";
        shareInfo.pathUrl = currentUrl;
        IService.getService(IShare.class).addShareListener(new IShare.IShareListener() {
            @Override
            public void start(IShare.Platform platform) {
                // The attempt is logged at start; only a successful share also increments the
                // server-side share count.
                shareUploadLog();
            }

            @Override
            public void onSuccess(IShare.Platform platform, ShareInfo shareInfo) {
                ToastUtils.show("分享成功！");
                addShareCount();
            }

            @Override
            public void onError() {
                ToastUtils.show("分享失败！");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享！");
            }
        });
        shareInfo.copyShow = true;
        IService.getService(IShare.class).addActionListener(new IShare.IActionListener() {
            @Override
            public void copy() {
                CopyUtils.copy(getContext(), currentUrl);
                ToastUtils.show("复制成功");
            }
        });
        IService.getService(IShare.class).share((Activity) view.getContext(), shareInfo);
    }

    /**
     * Adds one share to the room's counter through the interaction service with a null callback,
     * so the result is not observed here.
     */
    private void addShareCount() {
        SupportInfo supportInfo = new SupportInfo();
        supportInfo.id = liveId;
        supportInfo.name = title;
        supportInfo.type = "videoLive";
        supportInfo.countType = "share";
        supportInfo.sid = "";
        supportInfo.ACTION = 2;
        IService.getService(IInteract.class).addOneCount(supportInfo, 1, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView; it runs when the fragment is destroyed, not
        // when its view is.
        EventBus.getDefault().unregister(this);
        IService.getService(IShare.class).addShareListener(null);
        IService.getService(IShare.class).removeActionListener();
    }


    /**
     * Sizes the cover to the full screen width at 16:9 with integer division, e.g. 1080 wide gives
     * 607 high. The parent must be a LinearLayout for the cast.
     */
    private void setBgHeight() {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivThumb.getLayoutParams();
        layoutParams.width = DPUtils.getScreenWidth(getActivity());
        layoutParams.height = layoutParams.width * 9 / 16;
        ivThumb.setLayoutParams(layoutParams);
        heiht = layoutParams.height;

    }

    /**
     * Builds a commodity page-view record from the event's id, company id and name, but takes the
     * author id and name from the room's detail data.
     */
    private void pvHotSellUploadLog(HotSellPv potSellPv) {
        if (potSellPv == null) return;
        StatisticsInfo statisticsInfo = new StatisticsInfo();
        statisticsInfo.docId = potSellPv.getId();
        statisticsInfo.source = "dazzle";
        statisticsInfo.userId = IService.getService(IUserData.class).getUserId();
        statisticsInfo.docCompanyId = potSellPv.getCompanyId();
        statisticsInfo.docType = StatisticsInfo.getDocType(StatisticsInfo.ARTICLE_TYPE_HOTSELL);
        statisticsInfo.title = potSellPv.getName();
        statisticsInfo.type = "commodity";
        statisticsInfo.pageId = "commodityDetails";
        statisticsInfo.docUserId = liveInfoModel.getCuserId();
        statisticsInfo.userName = liveInfoModel.getCuserName();
        IService.getService(ILog.class).addActionLogByPv(statisticsInfo);
    }

    /**
     * Sends the same record as shareUploadLog, but through the page-view log call instead of the
     * share log call.
     */
    private void pvUploadLog() {
        if (liveInfoModel == null) return;
        StatisticsInfo statisticsInfo = new StatisticsInfo();
        statisticsInfo.docId = liveId;
        statisticsInfo.source = "dazzle";
        statisticsInfo.userId =  IService.getService(IUserData.class).getUserId();
        statisticsInfo.docCompanyId = liveInfoModel.getCompanyId();
        statisticsInfo.docType = StatisticsInfo.getDocType(StatisticsInfo.ARTICLE_TYPE_LIVE);
        statisticsInfo.title = liveInfoModel.getRoomName();
        statisticsInfo.type = "videoLive";
        statisticsInfo.pageId = "liveDetails";
        statisticsInfo.docUserId = liveInfoModel.getCuserId();
        statisticsInfo.userName = liveInfoModel.getCuserName();
        IService.getService(ILog.class).addActionLogByPv(statisticsInfo);
    }

    private void shareUploadLog() {
        if (liveInfoModel == null) return;
        StatisticsInfo statisticsInfo = new StatisticsInfo();
        statisticsInfo.docId = liveId;
        statisticsInfo.source = "dazzle";
        statisticsInfo.userId =  IService.getService(IUserData.class).getUserId();
        statisticsInfo.docCompanyId = liveInfoModel.getCompanyId();
        statisticsInfo.docType = StatisticsInfo.getDocType(StatisticsInfo.ARTICLE_TYPE_LIVE);
        statisticsInfo.title = liveInfoModel.getRoomName();
        statisticsInfo.type = "videoLive";
        statisticsInfo.pageId = "liveDetails";
        statisticsInfo.docUserId = liveInfoModel.getCuserId();
        statisticsInfo.userName = liveInfoModel.getCuserName();
        IService.getService(ILog.class).addActionLogByShare(statisticsInfo);
    }
}

/*
 * Shows one news article by its docId and lets the reader like, collect, follow, share, comment on
 * and listen to it. onCreateView starts the content query through CommonNewsDetailApi and several
 * independent requests. The detail callback picks the media-account or ordinary-news layout and
 * then calls initTitle, which loads the H5 body into webHeader. When that page first finishes
 * loading, the view count is fetched and, after one second, a related-content header and its items
 * are added to showModels, the list the adapter shares. EventBus events, registered in
 * onCreateView and unregistered in onDestroy, drive reply dialogs, the like animation, the audio
 * button and the web view height.
 */
package com.evterio.news.page.newsdetail;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.add_comment.CommentDialog;
import com.evterio.base.RippleApi;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.FocusChangeApi;
import com.evterio.base.business.FocusStateChageUtil;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.event.AddLikeEvent;
import com.evterio.base.business.event.AudioPlayEvent;
import com.evterio.base.business.event.WebviewHeightEvent;
import com.evterio.base.business.listener.AppBarStateChangeListener;
import com.evterio.base.business.model.ContentDetailModel;
import com.evterio.base.business.model.ContentDetailResult;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.BeComment;
import com.evterio.base.musicplay.Music;
import com.evterio.base.musicplay.Notifier;
import com.evterio.base.musicplay.PlayService;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.collect.CollectInfo;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportCallback;
import com.evterio.base.service.interact.SupportInfo;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.service.userdata.CallBack;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.recyclerextension.HFRecyclerControl;
import com.evterio.base.utils.CopyUtils;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.HandlerUtils;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.base.utils.ViewUtils;
import com.evterio.news.R;
import com.evterio.news.model.CommonDetailShowModel;
import com.evterio.news.model.MediaNumberDetailResult;
import com.evterio.news.model.ReleaseContentInfo;
import com.evterio.news.model.ReleaseContentResult;
import com.evterio.news.network.Api;
import com.evterio.news.network.CommentApi;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.widget.DragFloatActionButton;
import com.mancj.slideup.SlideUp;
import com.mancj.slideup.SlideUpBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener, so most buttons go through the single onClick below, which
 * switches on the view id.
 */
public class CommonNewsDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Key for nearly every request made here: content, likes, comments, collection, voice,
     * recommendations, and the share and H5 URLs.
     */
    private String docId;
    /**
     * Author account id, set when the detail arrives from userid, or from cuserId when userid is
     * empty; it is null before that, and follow, avatar and like requests read it as is.
     */
    private String mediaId;
    private TextView title;

    private RecyclerView recyclerView;
    private CommonNewsDetailAdapter adapter;

    private RelativeLayout like_layout;

    private Toolbar toolbar;

    private ImageView companyPic;
    private TextView newsTitle;
    private TextView companyName;
    private TextView time;
    private TextView focus;
    private TextView wordType;

    private NewDetailWebView webHeader;
    private View emptyView, emptyView2;

    private ImageView moreAction;
    private LinearLayout companyInfoLayout, mediaInfoLayout;

    private ImageView companyPicTop;
    private TextView companyNameTop;
    private TextView timeTop;
    private TextView focusTop;
    private TextView viewCount;

    private ImageView likePic;
    private TextView likeSize;
    private LinearLayout viewCountLayout;

    private EditText editview1;
    private RelativeLayout comment_layout;

    private ImageView focusPic;
    private ImageView sharePic;
    /**
     * The adapter holds this same list object, so entries appended later by the web-load runnable,
     * handleSuccess and addNoReleaseContent appear after notifyDataSetChanged without another
     * setShowModels call.
     */
    private List<CommonDetailShowModel> showModels;

    private CommonNewsDetailApi commonNewsDetailApi;
    /**
     * True when src equals "媒体号" or contentType equals "official"; it selects the media-account
     * layout, the MN URL variants and the "mthContent" comment type.
     */
    private boolean isMediaNum = false;

    /**
     * Whether this document is in the user's collection; checkIsFocused, addFocus("collection")
     * and cancelFocus set it, and it picks the focusPic icon and which request a tap sends.
     */
    private boolean isCollected = false;
    /**
     * Current like state, written only by updateLikepicStatus; a like tap cancels when it is true
     * and adds when it is false.
     */
    private boolean checkFlag = false;

    private View rootView;
    /**
     * Whether the user follows the media account mediaId, taken from focusStatus; it is separate
     * from isCollected, which concerns the document.
     */
    private boolean isFocused;
    private AppBarLayout appBarLayout;

    private String thumbnail;
    private String summary;
    private String author;
    private DragFloatActionButton voiceBtn;
    /**
     * Audio address from queryVoice; while it is empty the voice button stays hidden.
     */
    private String voiceUrl = "";
    private String cbId,cbName;
    private int commentSize;
    private HFRecyclerControl hfRecyclerControl;
    /**
     * Raw article content; doShare turns it into plain text for the description when summary is
     * empty.
     */
    private String srcContent = "";
    private int currentSupportNum =0;
    /**
     * Ids in display order for the related section; the list is created in onDetailInfoSuccess and
     * begins with the placeholder "1" for the header entry.
     */
    private List<String> contentIds;

    private TextView totalSize;

    private RelativeLayout wordTypeLayout;
    private CommentDialog commentDialog;
    /**
     * Reply target set by replayComment, read by buidlBundle and then cleared, so the next plain
     * comment goes to the document itself.
     */
    private BeComment beComment;
    private View inputLayout;
    protected LottieAnimationView lottieView;
    protected FrameLayout baseLikeAnimLayout;

    //定义工厂方法
    public static CommonNewsDetailFragment newInstance(String docId) {
        // docId travels in the arguments Bundle, which the framework keeps when it recreates the
        // fragment; onCreateView reads it back from there.
        CommonNewsDetailFragment fragment = new CommonNewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("docId", docId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment_commonnew_detail_layout, container, false);
        docId = this.getArguments().getString("docId");
        // initViews must run first because addListener dereferences the fields it fills, such as
        // toolbar, appBarLayout and emptyView.
        initViews(view);
        addListener(view);
        // The listener is attached before the first query, so the detail response always has
        // somewhere to go.
        commonNewsDetailApi = new CommonNewsDetailApi(docId);
        commonNewsDetailApi.setListener(commonNewsDetailListener);
        // These requests are issued one after another without waiting for each other; each
        // callback updates only its own views, so their answers may arrive in any order.
        queryContentByDocId();

        checkLike();

        checkBanned();

        queryArticleConfig();

        // The speaking check runs only for logged-in users. checkBanned also sets the enabled
        // state and hint of editview1, so whichever of the two answers arrives last decides what
        // the box shows.
        if (IService.getService(IUserData.class).isLogined()) {
            IService.getService(IUserData.class).querySpeakStatus(new CallBack() {
                @Override
                public void status(boolean yes) {
                    if (yes) {
                        editview1.setEnabled(true);
                        editview1.setHint("写评论...");
                    } else {
                        editview1.setEnabled(false);
                        editview1.setHint(getResources().getString(R.string.cannot_speak));
                    }
                }
            });
        }

        // Guests skip the collection check and keep the default focusPic icon from the layout.
        if (IService.getService(IUserData.class).isLogined())
            checkIsFocused();
        // The matching unregister is in onDestroy, so events are delivered until the fragment is
        // destroyed, not just until its view goes away; a view made again keeps that registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }

    private void checkLike() {
        // The answer comes back in supportCallback.supportStatus with the current state and count.
        IService.getService(IInteract.class).checkSupport(docId,supportCallback);
    }
    /**
     * Re-enables like_layout, which the like tap disables, and then switches the icon to match the
     * stored state.
     */
    private void updateLikepicStatus(boolean status){
        checkFlag = status;
        like_layout.setEnabled(true);
        if (checkFlag) {
            likePic.setImageResource(R.drawable.base_icon_like_select);
        } else {
            likePic.setImageResource(R.drawable.base_icon_like);
        }
    }

    /**
     * One callback serves checkLike, addLike and cancelLike; every path re-enables like_layout,
     * either through updateLikepicStatus or in failed.
     */
    private SupportCallback supportCallback =new SupportCallback() {
        @Override
        public void supportStatus(boolean checkFlag, int supportNum) {
            currentSupportNum = supportNum;
            updateLikepicStatus(checkFlag);
            // A count of zero or less shows an empty label instead of "0"; for example 3 shows "3"
            // and 0 shows "".
            likeSize.setText(supportNum > 0 ? supportNum + "" : "");
        }

        @Override
        public void addSupportSuccess(int val) {
          updateLikepicStatus(true);
          showLikeAnim();
          currentSupportNum = val;
          likeSize.setText(currentSupportNum > 0 ? currentSupportNum + "" : "");
            // The shared ViewCountApi singleton records that the like state changed, the new state
            // and the new count.
            ViewCountApi.getInstance().setStatusChange(true);
            ViewCountApi.getInstance().setLiked(true);
            ViewCountApi.getInstance().setLikeCount(val);
        }

        @Override
        public void cancelSupportSuccess(int val) {
          updateLikepicStatus(false);
            likeSize.setText(val > 0 ? val + "" : "");
            ViewCountApi.getInstance().setStatusChange(true);
            ViewCountApi.getInstance().setLiked(false);
            ViewCountApi.getInstance().setLikeCount(val);
        }

        @Override
        public void failed(boolean isAdd) {
            like_layout.setEnabled(true);
        }
    };

    private void queryContentByDocId() {
        commonNewsDetailApi.queryContentByDocId();
    }

    private CommonNewsDetailApi.CommonNewsDetailListener commonNewsDetailListener = new CommonNewsDetailApi.CommonNewsDetailListener() {
        @Override
        public void onDetailInfoSuccess(String result) {
            Log.d("TAG", "/queryContentByDocId: " + result);
            // Only code 0 is handled; any other code, or a null parse, leaves the screen as it is.
            ContentDetailResult contentDetailResult = JSON.parseObject(result, ContentDetailResult.class);
            if (contentDetailResult != null && contentDetailResult.getCode() == 0) {
                String src = contentDetailResult.getData().getSrc();
                String conttype = contentDetailResult.getData().getContentType();
                 if ("媒体号".equals(src) || "official".equals(conttype)) {
                    isMediaNum = true;
                } else {
                    isMediaNum = false;
                }
                thumbnail = contentDetailResult.getData().getThumbnail();
                summary = contentDetailResult.getData().getSummary();
                author = contentDetailResult.getData().getAuthor();
                // Fresh lists are made on every success, so a repeated success drops any related
                // entries added before it.
                showModels = new ArrayList<>();
                contentIds = new ArrayList<>();

                // Only the first cibiao entry is used; its id and name feed the wordType label and
                // the word-mark page opened by tapping it.
                if(contentDetailResult.getData().getCibiao()!=null&& contentDetailResult.getData().getCibiao().size()>0) {
                    cbId = contentDetailResult.getData().getCibiao().get(0).getCbid();
                    cbName = contentDetailResult.getData().getCibiao().get(0).getCbname();
                }
                adapter.setShowModels(showModels);
                adapter.notifyDataSetChanged();

                // Example: userid "" and cuserId "u9" give mediaId "u9"; a non-empty userid always
                // wins.
                mediaId = (!TextUtils.isEmpty(contentDetailResult.getData().getUserid()))?contentDetailResult.getData().getUserid():
                        contentDetailResult.getData().getCuserId();
                if (isMediaNum) {//媒体号
                    // Tells the comment panel whether the viewer is this media account, and then
                    // asks for the account profile and follow state, which arrive in
                    // onMediaNumInfo and focusStatus.
                    commentLayout.setSelf(IService.getService(IUserData.class).getUserId().equals(mediaId));
                    commonNewsDetailApi.queryMediaNumDetail(mediaId);
                    commonNewsDetailApi.queryFocus(mediaId);

                    // Viewers cannot follow themselves, so both follow buttons are hidden on their
                    // own account.
                    if (IService.getService(IUserData.class).getUserId().equals(mediaId)) {//是自己
                        focus.setVisibility(View.GONE);
                        focusTop.setVisibility(View.GONE);
                    } else {
                        focus.setVisibility(View.VISIBLE);
                        focusTop.setVisibility(View.VISIBLE);
                    }

                } else {//普通新闻
                    // For ordinary news the toolbar shows the source. The word-mark chip shows
                    // cbName or nothing, and its background is tinted with the main color in
                    // SRC_IN mode, so the drawable keeps its shape but takes that color.
                    title.setText(contentDetailResult.getData().getSource());
                    if (!TextUtils.isEmpty(cbName)) {//有词条
                        wordType.setText(cbName);
                    } else {
                        wordType.setText("");
                    }
                    wordType.getBackground().setColorFilter(MainColorUtils.getMainColor(getContext()), PorterDuff.Mode.SRC_IN);
                }

                // This runs last because initTitle reads isMediaNum and the stored fields and then
                // starts the H5 load.
                initTitle(contentDetailResult.getData());

            }
        }

        @Override
        public void onMediaNumInfo(String result) {
            // An answer that comes after the screen was destroyed (turned while loading) is
            // dropped; the image loader refuses a destroyed activity.
            if (!isAdded()) {
                return;
            }
            // The fan count is kept in currentFocusCount so that focusStatus can adjust it locally
            // later.
            MediaNumberDetailResult detailResult = JSON.parseObject(result, MediaNumberDetailResult.class);
            if (detailResult != null && detailResult.getCode() == 0) {
                companyName.setText(detailResult.getData().getColorfulCloudName());
                companyNameTop.setText(detailResult.getData().getColorfulCloudName());
                title.setText(detailResult.getData().getColorfulCloudName());
                currentFocusCount = detailResult.getData().getVolumeOfFollowed();
                timeTop.setText(currentFocusCount + "粉丝");
                ImageBinder.bind(companyPic, detailResult.getData().getThumbnail(), R.drawable.default_img);
                ImageBinder.bind(companyPicTop, detailResult.getData().getThumbnail(), R.drawable.default_img);
            }
        }

        @Override
        public void focusStatus(boolean addFocusChange, boolean isFocus) {
            // The buttons always follow isFocus. The fan count changes only when addFocusChange is
            // true: 10 fans plus a follow gives "11粉丝", and an unfollow at 0 stays at 0 rather
            // than going negative.
            isFocused = isFocus;
            updateFocusBtn(isFocus);
            if (addFocusChange){
                if (isFocused) {
                    currentFocusCount = (currentFocusCount + 1);
                }else {
                    if (currentFocusCount >0)
                        currentFocusCount = (currentFocusCount - 1);
                }
                timeTop.setText(currentFocusCount+"粉丝");
            }
        }

        @Override
        public void focusFail() {
            ToastUtils.show("关注失败");
        }

        @Override
        public void cancelFocusFail() {
            ToastUtils.show("取关失败");
        }
    };
   /**
    * H5 address of the article, set by initTitle and read by collectInfo; it stays empty until the
    * detail arrives.
    */
   String url ="";
    private void updateFocusBtn(boolean isFocus) {
        // Before restyling, the new state is published to the FocusStateChageUtil singleton with
        // the account id and a changed flag.
        FocusStateChageUtil.getInstance().setUserId(mediaId);
        FocusStateChageUtil.getInstance().setFocusStateChange(true);
        FocusStateChageUtil.getInstance().setCurrentFocusState(isFocus);
        if (isFocus) {
            focus.setText("已关注");
            focusTop.setText("已关注");
            focus.setTextColor(getActivity().getResources().getColor(R.color.main_gray_color));
            focus.setBackgroundResource(R.drawable.news_focus_btn_selected_bg);
            focusTop.setBackgroundResource(R.drawable.news_focustop_btn_selected_bg);
        } else {
            focus.setText("关注");
            focusTop.setText("关注");
            focus.setTextColor(getActivity().getResources().getColor(R.color.white));
            focus.setBackgroundResource(R.drawable.news_focustop_btn_normal_bg);
            focusTop.setBackgroundResource(R.drawable.news_focustop_btn_normal_bg);
        }
    }

    /**
     * Asks for the page-view count of docId. Only code 0 updates viewCount with data.pv, and
     * errors are ignored. The web-load listener calls it only on the first finish.
     */
    private void queryPvUv() {
        String pvUrl = Api.queryPvUv();
        Map<String, String> params = new HashMap<>();
        params.put("beCountId", docId);
        params.put("token", "TOKEN");
        DefaultHttpManager.getInstance().callForStringData(1, pvUrl, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                Log.d("TAG", "/queryPvUv: " + result);
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    int pv = jsonObject.getJSONObject("data").getInteger("pv");

                    viewCount.setText(pv + "");

                }
            }

            @Override
            public void onResponseError(Throwable throwable) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getCommentSizeTaskNew();
    }

    /**
     * Zero hides the badge, 1 to 99 show the number and anything above 99 shows "..."; for example
     * 120 shows "...".
     */
    public   void updateCommentSize(int size) {
        commentSize = size;
        Log.d("TAG", "comment size ;"+size);
        if (size != 0) {
            totalSize.setVisibility(View.VISIBLE);
            if(size > 99)
            {
                totalSize.setText("...");
            }
            else{
                totalSize.setText("" + size);
            }
        }else{
            totalSize.setVisibility(View.GONE);
        }
    }

    private void getCommentSizeTaskNew() {
        CommentApi.getCommentSizeTaskNew(docId, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    int num = jsonObject.getJSONObject("data").getInteger("num");
                        updateCommentSize(num);
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                // A failed request counts as zero comments, which hides the badge.
                updateCommentSize(0);
                Log.e("TAG", "" + throwable.getMessage());
                throwable.printStackTrace();
            }
        });
    }

    private void initTitle(ContentDetailModel data) {
        if(data == null )
        {
            return ;
        }
         // hasVoice -1 hides the voice button without a request; any other value lets queryVoice
         // decide from the returned URL.
         if(data.getHasVoice()==-1)
         {
             voiceBtn.setVisibility(View.GONE);
         }
         else {
             queryVoice();
         }
         // cDetail and srcContent are stored for collectInfo and doShare.
         cDetail = data.getCDetail();
         srcContent = data.getSrcontent();
        title.setVisibility(View.VISIBLE);
        newsTitle.setText(data.getTitle());
        // The title size follows the font size currently set in RippleApi.
        int fontSize = RippleApi.getInstance().getCurrentFontSize();
        newsTitle.setTextSize(fontSize);
        // The company strip starts hidden; the app-bar listener shows it again only when the bar
        // collapses on a media-account article.
        companyInfoLayout.setVisibility(View.GONE);
        if (isMediaNum) {
            wordTypeLayout.setVisibility(View.GONE);
                mediaInfoLayout.setVisibility(View.VISIBLE);
                companyName.setText(data.getAuthor());
                time.setText(RelativeDateFormat.format(data.getPushtime()));
                companyNameTop.setText(data.getAuthor());
                timeTop.setText(currentFocusCount + "粉丝");
            // The H5 URL is the base address, then docid, then "&isNew=yes"; media accounts use
            // the MN base.
            url =CommonApi.getSingleMNDetailH5Url() + data.getDocid() + "&isNew=yes";
        } else {
            url =CommonApi.getSingleDetailH5Url() + data.getDocid() + "&isNew=yes";
            wordTypeLayout.setVisibility(View.VISIBLE);
            mediaInfoLayout.setVisibility(View.GONE);
        }
        // When this load finishes, the OnLoadFinishListener set in initViews fetches the view
        // count and builds the related section.
        webHeader.load(url);
        // Both calls read newsTitle and companyNameTop, so they come after those texts are set
        // above; the browse record is written on every detail load.
        collectInfo(null, "read");
        addFocus("browse");
    }

    private void queryVoice() {
        // Posts the docid as JSON. On code 0 it reads data.url, and the button is shown only when
        // that URL is non-empty; a failed request leaves the button as it was.
        String voiceApiUrl = Api.broadcastContent();
        JSONObject params = new JSONObject();
        params.put("docid", docId);
        DefaultHttpManager.getInstance().postJsonStringForData(2, voiceApiUrl, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    if(jsonObject.containsKey("data") && jsonObject.getJSONObject("data")!=null) {
                        voiceUrl = jsonObject.getJSONObject("data").getString("url");
                    }
                    if (!TextUtils.isEmpty(voiceUrl)) {
                        voiceBtn.setVisibility(View.VISIBLE);
                    }else{
                        voiceBtn.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void collectInfo(IShare.Platform platform, String eventType) {
        // Builds one analytics event; the content is cDetail's text when present, otherwise the
        // title, and shareDest is the platform name or "" when no platform is given.
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.eventType =  eventType;
        collectInfo.domain = OnAirConsts.H5_HOST;
        collectInfo.docid = docId;
        collectInfo.url = url;
        collectInfo.content = cDetail!=null?cDetail.getContent():newsTitle.getText().toString();
        collectInfo.title = newsTitle.getText().toString();
        collectInfo.shareDest = platform!=null? platform.toString():"";
        IService.getService(ICollect.class).publishEvent(collectInfo);
    }

    private void addListener(View view) {
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        // The navigation icon closes the whole activity, not just this fragment.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Expanded always shows the toolbar title. Collapsed swaps in the company strip only for
        // media accounts, and other states change nothing.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    companyInfoLayout.setVisibility(View.GONE);
                    title.setVisibility(View.VISIBLE);
                } else if (state == State.COLLAPSED) {
                    if (isMediaNum) {
                        companyInfoLayout.setVisibility(View.VISIBLE);
                        title.setVisibility(View.GONE);

                    }
                }
            }
        });


        emptyView.setOnClickListener(this);
        emptyView2.setOnClickListener(this);
        comment_layout.setOnClickListener(this);
        focusPic.setOnClickListener(this);
        sharePic.setOnClickListener(this);
        moreAction.setOnClickListener(this);
        wordType.setOnClickListener(this);
        companyPic.setOnClickListener(this);
        companyPicTop.setOnClickListener(this);

        focus.setOnClickListener(this);
        focusTop.setOnClickListener(this);
        // The tap disables like_layout until a callback re-enables it. A disabled view gets no
        // clicks, so a second like request cannot start while one is pending.
        ViewUtils.bindSingleClick(view, R.id.like_layout, new ViewUtils.SingleOnClicklistener() {
            @Override
            public void onClick(View view) {
                like_layout.setEnabled(false);
                if (checkFlag) {
                    cancelLike();
                } else {
                    addLike();
                }
            }
        });

    }

    private void initViews(View view) {
        baseLikeAnimLayout = view.findViewById(R.id.baseLikeAnimLayout);
        rootView = view.findViewById(R.id.rootView);
        commentLayout = view.findViewById(R.id.commentLayout);
        // Deleting a comment in the panel fetches the count again, so the badge stays correct.
        commentLayout.setOnDeleteListener(new CommentsListLayout.OnDeleteListener() {
            @Override
            public void onDelete() {
                getCommentSizeTaskNew();
            }
        });

        // The panel spans the screen width and two thirds of its height; on a 1920 px tall screen
        // that is 1280 px. It starts invisible to match the HIDDEN start state of SlideUp.
        int screenHeight = DPUtils.getScreenHeight(getActivity());
        ViewGroup.LayoutParams layoutParams = commentLayout.getLayoutParams();
        layoutParams.width = DPUtils.getScreenWidth(getActivity());
        layoutParams.height = screenHeight * 2 / 3;
        commentLayout.setLayoutParams(layoutParams);
        commentLayout.setVisibility(View.INVISIBLE);
        commentLayout.setBackgroundResource(R.drawable.news_comments_layout_bg);

        int commentLayoutHeight = layoutParams.height;
        // The visibility listener keeps the tap catcher emptyView2 and the enabled state of
        // rootView in step with the panel. emptyView2 is looked up further down, which works
        // because the listener only reads it when it fires.
        slideUp = new SlideUpBuilder(commentLayout)
                .withListeners(new SlideUp.Listener.Events() {
                    @Override
                    public void onSlide(float percent) {
                        Log.d("TAG", "percent: " + percent);
                    }

                    @Override
                    public void onVisibilityChanged(int visibility) {
                        if (visibility == View.GONE) {
                            emptyView2.setVisibility(View.GONE);
                            rootView.setEnabled(false);
                        } else {
                            rootView.setEnabled(true);
                            emptyView2.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .withTouchableAreaPx(commentLayoutHeight)
                .withStartGravity(Gravity.BOTTOM)
                .withLoggingEnabled(true)
                .withGesturesEnabled(true)
                .withStartState(SlideUp.State.HIDDEN)
                .build();
        // The animation view comes from the base module's resources, not this module's R.
        lottieView = view.findViewById(com.evterio.base.R.id.lottieView);
        inputLayout  = view.findViewById(R.id.inputLayout);

        emptyView = view.findViewById(R.id.emptyView);
        emptyView2 = view.findViewById(R.id.emptyView2);
        toolbar = view.findViewById(R.id.toolbar);
        title = view.findViewById(R.id.title);
        moreAction = view.findViewById(R.id.moreAction);
        companyPic = view.findViewById(R.id.companyPic);
        newsTitle = view.findViewById(R.id.newsTitle);
        companyName = view.findViewById(R.id.companyName);
        time = view.findViewById(R.id.time);
        focus = view.findViewById(R.id.focus);


        webHeader = view.findViewById(R.id.webHeader);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CommonNewsDetailAdapter();
        hfRecyclerControl = new HFRecyclerControl();
        // The adapter is attached through HFRecyclerControl rather than set on the RecyclerView
        // directly.
        hfRecyclerControl.setAdapter(recyclerView, adapter);

        appBarLayout = view.findViewById(R.id.appBarLayout);
        companyInfoLayout = view.findViewById(R.id.companyInfoLayout);
        mediaInfoLayout = view.findViewById(R.id.mediaInfoLayout);

        companyPicTop = view.findViewById(R.id.companyPicTop);
        companyNameTop = view.findViewById(R.id.companyNameTop);
        timeTop = view.findViewById(R.id.timeTop);
        focusTop = view.findViewById(R.id.focusTop);
        viewCount = view.findViewById(R.id.viewCount);
        wordType = view.findViewById(R.id.wordType);

        like_layout = view.findViewById(R.id.like_layout);
        likePic = view.findViewById(R.id.likePic);
        likeSize = view.findViewById(R.id.likeSize);
        viewCountLayout = view.findViewById(R.id.viewCountLayout);

        webHeader.setOnLoadFinishListener(new NewDetailWebView.OnLoadFinishListener() {
            @Override
            public void onFinish() {
                // The flag makes the view-count query and the related section run only once,
                // however many times a load finishes.
                if (!isQueryRelatived) {
                    queryPvUv();
                    isQueryRelatived = true;
                    // After 1000 ms the related header is appended, with "1" in contentIds to
                    // match it. relatedShow starts as "no", so related items are requested only if
                    // queryArticleConfig has set another value by then; otherwise the adapter is
                    // told not to show them.
                    HandlerUtils.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            CommonDetailShowModel itemModel = new CommonDetailShowModel();
                            itemModel.setType(CommonNewsDetailAdapter.TYPE_RELATED_HEADER);
                            if (showModels == null) {
                                showModels = new ArrayList<>();
                            }
                            showModels.add(itemModel);
                            contentIds.add("1");
                            if (!"no".equals(relatedShow)) {
                                queryReleaseContent(relatedNum);
                            } else if ("no".equals(relatedShow)) {
                                adapter.setSeeShow(false);
                            } else {
                                addNoReleaseContent(true);
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }, 1000);

                }
            }
        });
        editview1 = view.findViewById(R.id.editview1);
        comment_layout = view.findViewById(R.id.comment_layout);
        focusPic = view.findViewById(R.id.focusPic);
        sharePic = view.findViewById(R.id.sharePic);
        totalSize = view.findViewById(R.id.totalSize);
        wordTypeLayout = view.findViewById(R.id.wordTypeLayout);

        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // The overlay is hidden when an animation ends; showLikeAnim and showCollectAnim
                // show it again.
                baseLikeAnimLayout.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        editview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box opens CommentDialog, which is where the comment is actually
                // written.
                showCommentDialog();
            }
        });

        commentLayout.setCloseListener(new CommentsListLayout.CloseListener() {
            @Override
            public void close() {
                // The panel's close button hides the tap catcher as well as sliding the panel
                // away.
                emptyView2.setVisibility(View.GONE);
                slideUp.hide();
            }
        });
        // rootView stays disabled while the panel is hidden; showComments and the SlideUp listener
        // enable it.
        rootView.setEnabled(false);
        voiceBtn = view.findViewById(R.id.voiceBtn);
        voiceBtn.setOnClickListener(this);
        // The voice button starts out matching the player, so audio already playing shows the
        // animated icon.
        PlayService service = RippleApi.getInstance().getPlayService();
        if(service!=null)
        {
            playBtn(service.isPlaying());
        }
    }


    private void showCommentDialog() {
        // The bundle is built at the moment the dialog opens, so it carries any reply target
        // stored in beComment at that time.
        commentDialog = CommentDialog.newInstance(buidlBundle());
        commentDialog.show(getChildFragmentManager(),"COMMENT");
        commentDialog.setListener(resultListener);
    }

    private Bundle buidlBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("sid",docId);
        boolean secondComment = false;
        String stype = isMediaNum?"mthContent":"content";
        // With no reply target the comment goes to the document, with pid set to docId and an
        // empty target. With a target, commentId, the target id and name are sent and
        // secondComment becomes true.
        if (beComment == null) {
            bundle.putString("pid", docId);
            bundle.putString("beCommentedId", "");
            bundle.putString("beCommentedName", "");
        } else {
            secondComment = true;
            bundle.putString("commentId", beComment.getPid());
            bundle.putString("beCommentedId", beComment.getBeCommentedId());
            bundle.putString("beCommentedName", beComment.getBeCommentedName());
        }
        bundle.putBoolean("secondComment", secondComment);
        bundle.putString("stype",stype);
        bundle.putString("title",newsTitle.getText().toString());
        bundle.putString("commentLink",CommonApi.getH5Url()+docId);
        bundle.putBoolean("oldInterface",false);
        bundle.putInt("sourceType", 0);
        return  bundle;
    }

    private void checkBanned() {
        // Sends docId in a "docids" list; a non-empty data array means comments are closed for it
        // and the box is disabled, while an empty one re-enables it. Errors change nothing.
        String banUrl = Api.queryArticleIsNoComment();
        List<String> docIdList = new ArrayList<>();
        docIdList.add(docId);
        JSONObject params = new JSONObject();
        params.put("docids", docIdList);
        DefaultHttpManager.getInstance().postJsonStringForData(2, banUrl, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                Log.e("yap","----"+result);
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        editview1.setHint("评论已关闭");
                        editview1.setEnabled(false);
                    } else {
                        editview1.setHint(R.string.comment_hint);
                        editview1.setEnabled(true);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {

            }
        });
    }

    private void queryArticleConfig() {
        // Reads the docDetailPage settings. relatedNum and relatedShow are kept as strings, and
        // pvShow and workMarkShow are true only for the exact text "yes".
        CommentApi.requestCommentConfig(new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                Log.e("TAG","article config："+result);
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    if (jsonObject.containsKey("data")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        if (jsonObject1 != null && jsonObject1.containsKey("docDetailPage")) {
                            relatedNum = jsonObject1.getJSONObject("docDetailPage").getString("relatedNum");
                            relatedShow = jsonObject1.getJSONObject("docDetailPage").getString("relatedShow");
                            pvShow = "yes".equals(jsonObject1.getJSONObject("docDetailPage").getString("pvShow"));
                            workMarkShow = "yes".equals(jsonObject1.getJSONObject("docDetailPage").getString("workMarkShow"));
                            viewCountLayout.setVisibility(pvShow?View.VISIBLE:View.GONE);
                            // The chip's visibility is changed only when it already has text, so a
                            // config that arrives before the detail leaves the chip as the layout
                            // set it.
                            if (!TextUtils.isEmpty(wordType.getText().toString())){
                                wordType.setVisibility(workMarkShow?View.VISIBLE:View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                Log.e("TAG", "" + throwable.getMessage());
                throwable.printStackTrace();
            }
        });
    }

    private void checkIsFocused() {
        // Checks whether this document (beFollowedId is docId) is in the user's collection, then
        // sets isCollected and the focusPic icon.
        String focusUrl = CommonApi.isFocus();
        JSONObject params = new JSONObject();
        params.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        params.put("timeStamp", System.currentTimeMillis());
        params.put("beFollowedId", docId);
        DefaultHttpManager.getInstance().postJsonStringForData(2, focusUrl, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                Log.d("TAG", "" + result);
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    isCollected = jsonObject.getJSONObject("data").getBoolean("checkFlag");
                    if (isCollected) {
                        focusPic.setImageResource(R.drawable.news_icon_collection_s);
                    } else {
                        focusPic.setImageResource(R.drawable.base_icon_save);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                Log.e("TAG", "" + throwable.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // emptyView hides the keyboard, and emptyView2, the dimmed area over the panel, closes the
        // comment panel.
        if (id == R.id.emptyView) {
            KeyboardUtils.hideSoftKeyboard(getActivity());
        }else if(id == R.id.emptyView2){
            hideComments();
        } else if (id == R.id.comment_layout) {
            if (!slideUp.isVisible()) {
                showComments();
            } else {
                hideComments();
            }
        } else if (id == R.id.focusPic) {
            // Collecting requires login; guests are sent to the login screen instead.
            if (!IService.getService(IUserData.class).isLogined()) {
                Router.launchLoginActivity(v.getContext());
            } else {
                if (isCollected) {
                    cancelFocus();
                } else {
                    addFocus("collection");
                }
            }
        } else if (id == R.id.sharePic || id == R.id.moreAction) {
            doShare(v);
        } else if (id == R.id.wordType) {
            // Opens the word-mark page built from cbId, with cbName as its title.
            String url = CommonApi.getWorkMarkH5Url() + cbId;
            WebViewActivity.launch(v.getContext(), url, cbName);
        } else if (id == R.id.companyPic || id == R.id.companyPicTop) {
            // The same mediaId goes under both keys expected by the media-account page.
            Bundle bundle = new Bundle();
            bundle.putString("MEDIA_NUM_ID", mediaId);
            bundle.putString("FANS_ID", mediaId);
            Router.launchUserMediaNumDetailActivity(v.getContext(), bundle);

        } else if (id == R.id.focus || id == R.id.focusTop) {
            // FocusChangeApi is flagged for refresh first; the follow result then arrives in
            // focusStatus.
            FocusChangeApi.getInstance().setRefreshItem(true);
            if (isFocused) {
                commonNewsDetailApi.cancelFocus(mediaId);
            } else {
                commonNewsDetailApi.addFocus(mediaId);
            }
        }else if (id == R.id.voiceBtn){
            PlayService service = RippleApi.getInstance().getPlayService();
            if(service!=null)
            {
                // When idle with nothing loaded, a Music item is built from this document and
                // played. When idle with something loaded, playPause resumes that item. When
                // playing, playPause pauses it. The icon updates right away without waiting for
                // the player.
                if(!service.isPlaying()) {
                    if(service.getPlayingMusic()==null) {
                        Music music = new Music();
                        music.setType(Music.Type.NEWS);
                        music.setId(docId);
                        music.setCoverPath(thumbnail);
                        music.setTitle(newsTitle.getText().toString());
                        music.setPath(voiceUrl);
                        service.play(music);
                    }
                    else
                    {
                        service.playPause();
                    }
                    playBtn(true);
                }
                else
                {
                    service.playPause();
                    playBtn(false);
                }
            }


        }
    }

    private void  playBtn(boolean play)
    {
        if(play)
        {
            // While playing the button shows an animated GIF; otherwise it shows the static audio
            // icon.
            ImageBinder.bindLocalGif(voiceBtn,R.drawable.news_audio_play_gif,0);
        }
        else {
            voiceBtn.setImageResource(R.drawable.news_audio_icon);
        }

    }

    private void addLike() {
        // Both id and name are docId, and the author mediaId is sent as sid; cancelLike sends the
        // same fields without sid.
        SupportInfo supportInfo  = new SupportInfo();
        supportInfo.id = docId;
        supportInfo.name = docId;
        supportInfo.type = "content";
        supportInfo.countType = "support";
        supportInfo.sid = mediaId;
        IService.getService(IInteract.class).addSupportNew(supportInfo,supportCallback);
    }

    private void cancelLike() {
        SupportInfo supportInfo  = new SupportInfo();
        supportInfo.id = docId;
        supportInfo.name = docId;
        supportInfo.type = "content";
        supportInfo.countType = "support";
        IService.getService(IInteract.class).cancelSupportNew(supportInfo,supportCallback);
    }


    private void showComments() {
        // A hidden panel is loaded with setDocId(docId, true) and slid up. An open panel instead
        // has its count and list refreshed with setDocId(docId, false), which is the path the
        // comment dialog uses after posting.
        if (!slideUp.isVisible()) {
            rootView.setEnabled(true);
            emptyView2.setVisibility(View.VISIBLE);
            commentLayout.setDocId(docId, true);
            slideUp.show();
        } else {
            commentLayout.queryCommentsCount(docId);
            commentLayout.setDocId(docId, false);
        }
    }
    /**
     * Returns the panel to its hidden state: root disabled, tap catcher gone, panel slid down.
     */
    private void hideComments() {
        rootView.setEnabled(false);
        emptyView2.setVisibility(View.GONE);
        slideUp.hide();
    }

    private void doShare(View view) {

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.imgUrl = thumbnail;
        shareInfo.copyShow = true;
        shareInfo.title = newsTitle.getText().toString();
        String des = "";
        // The description is the summary if there is one, otherwise the plain text of srcContent,
        // otherwise "".
        if (TextUtils.isEmpty(summary)) {
            String desStr = UtilsTools.Html2Text(srcContent);
            if (!TextUtils.isEmpty(desStr)) {
                des = desStr;
            }
        } else {
            des = summary;
        }
        shareInfo.description = des;

        String url = "";
        if (isMediaNum) {
            url = CommonApi.getH5MNUrl()+ docId + "&isNew=yes";
        } else {
            url = CommonApi.getH5Url() + docId +"&isNew=yes";
        }
        // Example share link: base URL, then docId, then "&isNew=yes&downloadTips=true".
        url = url+ "&downloadTips=true";//下载提示条
        shareInfo.pathUrl = url;
        shareInfo.reportShow = false;
        // The listeners are registered each time share opens; a successful share logs an analytics
        // event and adds one to the share count.
        IService.getService(IShare.class).addShareListener(new IShare.IShareListener() {
            @Override
            public void onSuccess(IShare.Platform platform, ShareInfo shareInfo) {
                collectInfo(platform,"share");
                addShareCount();
            }

            @Override
            public void start(IShare.Platform platform) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }
        });
        IService.getService(IShare.class).addActionListener(new IShare.IActionListener() {
            @Override
            public void copy() {
                // Copy builds the same link as the share URL above and puts it on the clipboard.
                String url = "";
                if (isMediaNum) {
                    url = CommonApi.getH5MNUrl() + docId + "&isNew=yes";
                } else {
                    url = CommonApi.getH5Url() + docId + "&isNew=yes";
                }
                url = url+ "&downloadTips=true";//下载提示条
                CopyUtils.copy(getActivity(), url);
                ToastUtils.show("复制成功");
            }
        });
        IService.getService(IShare.class).share((Activity) view.getContext(), shareInfo);
    }

    private void addShareCount() {
        // Adds one share to the document's count with ACTION 2 and an empty sid; no callback is
        // passed, so the result is not handled.
        SupportInfo supportInfo = new SupportInfo();
        supportInfo.id = docId;
        supportInfo.name = newsTitle.getText().toString();
        supportInfo.type = "content";
        supportInfo.countType = "share";
        supportInfo.sid = "";
        supportInfo.ACTION = 2;
        IService.getService(IInteract.class).addOneCount(supportInfo,1,null);
    }
    /**
     * 取消收藏
     */
    private void cancelFocus() {
        // On code 0 the document is marked as not collected and the icon is reset; a failed
        // request shows a toast and leaves the state unchanged.
        String cancelUrl = CommonApi.cancelFocus();
        JSONObject params = new JSONObject();
        params.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        params.put("timeStamp", System.currentTimeMillis());
        params.put("beFollowedId", docId);
        DefaultHttpManager.getInstance().postJsonStringForData(2, cancelUrl, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                Log.e("TAG", "" + result);
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    isCollected = false;
                    focusPic.setImageResource(R.drawable.base_icon_save);
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                ToastUtils.show("取消收藏失败");
            }
        });
    }

    /**
     * 添加收藏或浏览记录
     */
    private void addFocus(final String beFollowedType) {
        // One body serves two endpoints: "browse" goes to addBrowse and any other type to
        // addFocus. The others object carries the thumbnail, the share URL and the author, sent
        // empty when companyNameTop still reads "详情".
        JSONObject params = new JSONObject();
        params.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        params.put("timeStamp", System.currentTimeMillis() + "");
        params.put("beFollowedId", docId);
        params.put("beFollowedName", newsTitle.getText().toString());
        params.put("beFollowedType", beFollowedType);
        //构造其他信息
        JSONObject otherDataJsonObj = new JSONObject();
        otherDataJsonObj.put("thumbnail", thumbnail);
        String url = "";
        if (isMediaNum) {
            url = CommonApi.getH5MNUrl() + docId + "&isNew=yes";
        } else {
            url = CommonApi.getH5Url() + docId + "&isNew=yes";
        }
        otherDataJsonObj.put("url", url);
        otherDataJsonObj.put("type", "CLOUDTYPE");
        otherDataJsonObj.put("author", ("详情".equals(companyNameTop.getText().toString())) ? "" : companyNameTop.getText().toString());
        otherDataJsonObj.put("isNew", "yes");
        params.put("others", otherDataJsonObj);
        String addUrl = "";
        if ("browse".equals(beFollowedType)) {
            addUrl = CommonApi.addBrowse();
        } else {
            addUrl = CommonApi.addFocus();
        }
        Log.d("http", "url: " + addUrl);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, addUrl, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                Log.e("TAG", "" + result);
                // Only collection responses are acted on; browse responses are just logged.
                if ("collection".equals(beFollowedType)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                        isCollected = true;
                        focusPic.setImageResource(R.drawable.news_icon_collection_s);
                        collectInfo(null,"collect");
                        showCollectAnim();
                    }
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                ToastUtils.show("收藏失败");
            }
        });
    }
    private CommentsListLayout commentLayout;
    private SlideUp slideUp;

    /**
     * Filled by queryArticleConfig; until then relatedNum is null, relatedShow is "no" and both
     * flags are true.
     */
    String relatedNum;
    String relatedShow = "no";
    boolean pvShow = true;
    boolean workMarkShow = true;
    /**
     * Fan count from onMediaNumInfo; focusStatus adds or subtracts one when the follow state
     * changes.
     */
    private int currentFocusCount;
    private boolean isQueryRelatived =false;
    ContentDetailModel.CDetailBean cDetail;
    /**
     * After a posted comment the dialog closes, the panel opens or refreshes, and the badge count
     * is fetched again.
     */
    private CommentDialog.CommentResultListener resultListener = new CommentDialog.CommentResultListener() {
        @Override
        public void onSuccess() {
            commentDialog.dismiss();
            showComments();
            getCommentSizeTaskNew();
        }
    };
    @Subscribe
    public void replayComment(BeComment beComment) {
        // A reply asked for on another detail screen above this one is not for this document.
        if (!isResumed()) return;
        // The target is stored before the check because showCommentDialog reads it while building
        // the bundle. A reply to oneself is refused and the target cleared; otherwise the dialog
        // opens and the target is cleared after it is built.
        this.beComment = beComment;
        if (IService.getService(IUserData.class).getUserId().equals(beComment.getBeCommentedId())) {
            ToastUtils.show("不能回复自己～");
            this.beComment = null;
        } else {
          if(beComment!=null) {
              showCommentDialog();
              this.beComment = null;
          }

        }
    }


    private void queryReleaseContent(String num) {
        // Requests recommendations for docId; a non-empty list is added after the header by
        // handleSuccess.
        String recommendUrl = Api.queryRecommend();
        Map<String, String> params = new HashMap<>();
        params.put("docId", docId);
        DefaultHttpManager.getInstance().callForStringData(1, recommendUrl, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                Log.d("TAG", "/queryReleaseContent: " + result);
                ReleaseContentResult releaseContentResult = JSON.parseObject(result, ReleaseContentResult.class);
                // An error code, a null list or an empty list all fall back to the 4099 no-content
                // item, and so does a failed request (onResponseError).
                if (releaseContentResult != null && releaseContentResult.getCode() == 0 && releaseContentResult.getData() != null
                        && releaseContentResult.getData().size() > 0) {
                    handleSuccess(releaseContentResult.getData());
                } else {
                    addNoReleaseContent(true);
                    adapter.setShowModels(showModels);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                addNoReleaseContent(true);
            }
        });
    }

    private void addNoReleaseContent(boolean isShow) {
        // Appends an entry of type 4099, the no-content item, and passes isShow to the adapter's
        // setSeeShow.
        CommonDetailShowModel noContentModel = new CommonDetailShowModel();
        noContentModel.setType(4099);
        showModels.add(noContentModel);
        adapter.setSeeShow(isShow);
        adapter.notifyDataSetChanged();
    }

    private void handleSuccess(List<ReleaseContentInfo> infos) {
        // Each item adds its docid to contentIds and a TYPE_RELATED_ITEM entry to showModels,
        // keeping the response order after the header.
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            ReleaseContentInfo releaseContentInfo = infos.get(i);
            contentIds.add(releaseContentInfo.getDocid());
            CommonDetailShowModel recommendContentModel = new CommonDetailShowModel();
            recommendContentModel.setType(CommonNewsDetailAdapter.TYPE_RELATED_ITEM);
            recommendContentModel.setReleaseContentInfo(releaseContentInfo);
            showModels.add(recommendContentModel);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in onCreateView and releases the web view.
        EventBus.getDefault().unregister(this);
        webHeader.destroy();
    }


    protected void showLikeAnim() {
        // The overlay becomes visible before the Lottie asset is loaded and played; the animator
        // listener hides it again at the end.
        baseLikeAnimLayout.setVisibility(View.VISIBLE);
        lottieView.setAnimation("like_anim.json");
        lottieView.playAnimation();
    }

    protected void showCollectAnim() {
        baseLikeAnimLayout.setVisibility(View.VISIBLE);
        lottieView.setAnimation("collect_anim.json");
        lottieView.playAnimation();
    }
    @Subscribe
    public void onLikeAnimPlay(AddLikeEvent like) {
        // Only add equal to 1 plays the animation; any other value is ignored.
        if (like.add==1) {
            showLikeAnim();
        }
    }

   @Subscribe
    public void  playStatusChange(AudioPlayEvent status)
   {
       // Type 1 stops any loaded item, cancels its notification and shows the idle icon. Type 2
       // shows the playing icon and type 3 the idle one. Other types change nothing. With no
       // threadMode this runs on the thread that posted the event.
       int type = status.type;
       if(type ==1)
       {
           if (RippleApi.getInstance().getPlayService() != null && RippleApi.getInstance().getPlayService().getPlayingMusic() != null) {
               RippleApi.getInstance().getPlayService().stop();
               Notifier.cancel();
           }
           playBtn(false);
       }
      else if(type == 2)
       {
           playBtn(true);
       }
       else if (type ==3)
       {
           playBtn(false);
       }
   }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHeight(WebviewHeightEvent event) {
        // The event height is in dp and is scaled by density to pixels, then truncated; for
        // example 500 at density 3.0 gives 1500 px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webHeader.getLayoutParams();
        float density = getResources().getDisplayMetrics().density;
        layoutParams.height = (int) (event.height * density);
        webHeader.setLayoutParams(layoutParams);
    }
}

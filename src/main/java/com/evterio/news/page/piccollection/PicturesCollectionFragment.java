/*
 * Shows a swipeable gallery of image URLs, each with its own description, using arguments packed
 * by newInstance and unpacked in onCreateView. After binding views, onCreateView starts separate
 * server requests: the content detail through CommonNewsDetailApi, the comment audit config, the
 * comments-closed check and, for a logged-in user, the saved state. Their callbacks fill shared
 * fields such as isMediaNum, mediaId, titleStr, url and auditState. Later clicks for sharing,
 * saving, following and commenting read those fields, so an action taken before the detail answer
 * arrives uses the defaults. A vertical drag on the FloatViewPager fades the surrounding controls,
 * and flinging the picture out closes the host activity.
 */
package com.evterio.news.page.piccollection;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.FocusChangeApi;
import com.evterio.base.business.FocusStateChageUtil;
import com.evterio.base.business.GlobalLayoutListenerImpl;
import com.evterio.base.business.model.ContentDetailModel;
import com.evterio.base.business.model.ContentDetailResult;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.collect.CollectInfo;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.service.userdata.CallBack;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.view.FloatViewPager;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.model.MediaNumberDetailResult;
import com.evterio.news.network.Api;
import com.evterio.news.network.CommentApi;
import com.evterio.news.page.comment.CommentDetailActivity;
import com.evterio.news.page.newsdetail.CommonNewsDetailApi;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * One onClick handles every clickable view by comparing the clicked view's reference against the
 * bound fields.
 */
public class PicturesCollectionFragment extends Fragment implements View.OnClickListener {
    /**
     * Descriptions matched to images by index. onPageSelected reads descs.get(position), so this
     * list needs an entry for every image position.
     */
    private ArrayList<String> descs;
    /**
     * The keys "docid", "images" and "descs" must match the ones onCreateView reads back.
     */
    public static PicturesCollectionFragment newInstance(String docId, ArrayList<String> images, ArrayList<String> descs) {
        PicturesCollectionFragment fragment = new PicturesCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("docid", docId);
        bundle.putStringArrayList("images", images);
        bundle.putStringArrayList("descs", descs);
        fragment.setArguments(bundle);
        return fragment;
    }
    private EditText editview;
    private Button commentSend;
    private FloatViewPager mViewPager;
    private ArrayList<String> images;
    private TextView index;
    /**
     * Index of the page currently shown. disallowInterrupt uses it to look up that page's view by
     * tag.
     */
    private int mSellectIndex = 0;
    /**
     * Number of images, or 0 when the list is null. It is the denominator of the "n/max" label.
     */
    private int maxIndex;
    private PicturesCollectionPagerAdapter adapter;
    private RelativeLayout comment_layout;
    private LinearLayout bottom_layout;
    private ImageView leftButton;
    private TextView totalSize;
    private String docid;
    private View mBackground;
    private LinearLayout mYfTitleLayout;
    private LinearLayout mYfBottomLayout;
    private ImageView sharePic;
    private ImageView focusPic;
    private View emptyView;
    private LinearLayout actionLayout;
    private ImageView companyPicTop;
    private TextView companyNameTop, timeTop;
    private TextView focusTop;
    private TextView title;
    private ScrollView descLayout;
    /**
     * Detail body from the content query. collectInfo sends its content, falling back to titleStr
     * while this is still null.
     */
    private ContentDetailModel.CDetailBean cDetail;
    private LinearLayout companyInfoLayout;
    private String titleStr;
    private String author, summary, thumbnail;
    private String mediaId;
    private String cbId, cbName;
    private RelativeLayout inputLayout;
    /**
     * False until the detail answer arrives. It selects the media-account H5 URLs and the
     * "mthContent" comment type over "content".
     */
    private boolean isMediaNum;
    /**
     * Fan count shown in timeTop. onMediaNumInfo sets it, and focusStatus moves it by one when
     * refresh is true.
     */
    private int currentFocusCount;
    /**
     * Whether the user follows mediaId. A focusTop click cancels the follow when this is true and
     * adds it otherwise.
     */
    private boolean isFocused = false;
    /**
     * Passed to createComment and CommentDetailActivity. It stays "no" unless queryArticleConfig
     * reads a comment state other than "1".
     */
    private String auditState = "no";
    private View view;
    private CommonNewsDetailApi commonNewsDetailApi;
    /**
     * Last known comment count. A comment published immediately raises it locally by one without
     * asking the server.
     */
    private int commentSize;
    /**
     * Saved state of this docid, which decides whether a focusPic click calls cancelFocus or
     * addFocus. checkIsFocused, addFocus and cancelFocus update it.
     */
    private boolean isCollected = false;
    /**
     * Time of the last speak-status query. It limits checkCanSpeak to one query per 1000 ms.
     */
    private long preTime;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.news_fragment_pictures_collection_layout, container, false);
        // Arguments are read before initViews because initViews sizes the label and fills the
        // adapter from images and descs.
        docid = getArguments().getString("docid");
        images = getArguments().getStringArrayList("images");
        descs = getArguments().getStringArrayList("descs");
        // Views must be bound before addListener attaches handlers to them.
        initViews(view);
        addListener();
        commonNewsDetailApi = new CommonNewsDetailApi(docid);
        // The listener is set before the query so that the detail answer reaches
        // commonNewsDetailListener.
        commonNewsDetailApi.setListener(commonNewsDetailListener);
        commonNewsDetailApi.queryContentByDocId();
        // The config and comments-closed requests each update their own state. checkBanned and
        // checkCanSpeak both set the edit box hint and enabled flag, and whichever runs last
        // decides them.
        queryArticleConfig();
        checkBanned();
        // Saved state is only queried when logged in. Otherwise isCollected stays false and
        // focusPic keeps its layout icon.
        if (IService.getService(IUserData.class).isLogined()) {
            checkIsFocused();
        }
        return view;
    }

    /**
     * Records mediaId and the new state in the shared FocusStateChageUtil singleton, then switches
     * focusTop's text and background between the followed and not-followed looks.
     */
    private void updateFocusBtn(boolean isFocused) {
        FocusStateChageUtil.getInstance().setUserId(mediaId);
        FocusStateChageUtil.getInstance().setFocusStateChange(true);
        FocusStateChageUtil.getInstance().setCurrentFocusState(isFocused);
        if (isFocused) {
            focusTop.setText("已关注");
            focusTop.setBackgroundResource(R.drawable.news_focustop_btn_selected_bg);
        } else {
            focusTop.setText("关注");
            focusTop.setBackgroundResource(R.drawable.news_focustop_btn_normal_bg);
        }
    }

    /**
     * Called from onDetailInfoSuccess after isMediaNum and cbName are set, since the branch and
     * the title text depend on them. Media accounts show the author and fan count in the header;
     * currentFocusCount may still be 0 until onMediaNumInfo arrives. Other content shows cbName
     * when present, else the title: a cbName of "X" makes the header read "X".
     */
    private void initTitleData(ContentDetailModel model) {
        if (model == null) return;
        cDetail = model.getCDetail();
        titleStr = model.getTitle();
        if (isMediaNum) {
            title.setVisibility(View.GONE);
            companyInfoLayout.setVisibility(View.VISIBLE);
            companyNameTop.setText(model.getAuthor());
            timeTop.setText(currentFocusCount + "粉丝");
            // The url field built here is the page address that collectInfo reports.
            url = CommonApi.getSingleMNDetailH5Url() + model.getDocid() + "&isNew=yes";
            title.setText(titleStr);
        } else {
            url = CommonApi.getSingleDetailH5Url() + model.getDocid() + "&isNew=yes";
            title.setVisibility(View.VISIBLE);
            companyInfoLayout.setVisibility(View.GONE);
            title.setText(TextUtils.isEmpty(cbName) ? titleStr : cbName);
        }
        // Must run after url is assigned above, or the "read" event would carry the previous url
        // (null on first load).
        collectInfo(null, "read");
    }

    private void initViews(View view) {
        inputLayout = view.findViewById(R.id.inputLayout);
        // GlobalLayoutListenerImpl calls these hooks when the keyboard appears or disappears,
        // switching the bottom bar between typing mode and action mode.
        inputLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListenerImpl(getActivity()) {

            @Override
            protected void showSoftInput(int keyboardHeight) {
                // While typing, emptyView covers the rest of the screen, and its click handler
                // hides the keyboard.
                emptyView.setVisibility(View.VISIBLE);
                // Duration 0 resets any vertical offset of the bar at once.
                bottom_layout.animate().translationY(0).setDuration(0).start();
                commentSend.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.GONE);
                bottom_layout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                editview.setHintTextColor(getActivity().getResources().getColor(R.color.main_gray_color));
                editview.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.topcolor), PorterDuff.Mode.SRC_IN);
            }

            @Override
            protected void hideSoftInput() {
                emptyView.setVisibility(View.GONE);
                bottom_layout.animate().translationY(0).start();
                commentSend.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                bottom_layout.setBackgroundColor(getActivity().getResources().getColor(R.color.news_bottom_layout_bg));
                editview.setHintTextColor(getActivity().getResources().getColor(R.color.white));
                editview.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.main_gray_color), PorterDuff.Mode.SRC_IN);
                // Every keyboard hide re-checks whether the user may comment, subject to the 1000
                // ms throttle.
                checkCanSpeak();
            }
        });
        leftButton = view.findViewById(R.id.leftButton);
        mBackground = view.findViewById(R.id.background_view);
        mViewPager = view.findViewById(R.id.viewPager);
        mYfTitleLayout = view.findViewById(R.id.yf_title_layout);
        mYfBottomLayout = view.findViewById(R.id.yf_bottom_layout);
        mBackground = view.findViewById(R.id.background_view);
        mViewPager = view.findViewById(R.id.viewPager);
        index = view.findViewById(R.id.index);
        companyInfoLayout = view.findViewById(R.id.companyInfoLayout);
        companyPicTop = view.findViewById(R.id.companyPicTop);
        companyNameTop = view.findViewById(R.id.companyNameTop);
        timeTop = view.findViewById(R.id.timeTop);
        focusTop = view.findViewById(R.id.focusTop);
        title = view.findViewById(R.id.title);
        descLayout = view.findViewById(R.id.descLayout);
        comment_layout = view.findViewById(R.id.comment_layout);
        bottom_layout = view.findViewById(R.id.bottom_layout);
        commentSend = view.findViewById(R.id.commentSend);
        editview = view.findViewById(R.id.editview);
        sharePic = view.findViewById(R.id.sharePic);
        focusPic = view.findViewById(R.id.focusPic);
        emptyView = view.findViewById(R.id.emptyView);
        actionLayout = view.findViewById(R.id.actionLayout);
        totalSize = view.findViewById(R.id.totalSize);
        // Computed before the label below so the first label already shows the total.
        maxIndex = images == null ? 0 : images.size();
        adapter = new PicturesCollectionPagerAdapter();
        mViewPager.setAdapter(adapter);
        // Starts the label at page 1 and reads descs.get(0), so descs needs at least one entry.
        // With 5 images and a first description "A", the label reads "1/5 A".
        index.setText("1/" + maxIndex + " " + (TextUtils.isEmpty(descs.get(0)) ? "" : descs.get(0)));
        // The adapter is attached first and then given the URLs. notifyDataSetChanged makes the
        // pager build its pages from them.
        adapter.setImgUrls(images);
        adapter.notifyDataSetChanged();
    }

    //检测是否可以评论
    private void checkCanSpeak() {
        // Throttle: with preTime 0 the first call passes and stores its time, and a call 500 ms
        // later is skipped.
        long time = System.currentTimeMillis();
        if ((time - preTime) > 1000) {
            preTime = time;
            // Only logged-in users are queried. Otherwise the edit box keeps whatever state it
            // already has.
            if (IService.getService(IUserData.class).isLogined()) {
                IService.getService(IUserData.class).querySpeakStatus(new CallBack() {
                    @Override
                    public void status(boolean canSpeak) {
                        if (canSpeak) {
                            editview.setEnabled(true);
                            editview.setHint("写评论...");
                            // The comment_hint string replaces the plain hint whenever the box is
                            // empty, so the plain hint stays only while text is present.
                            if (TextUtils.isEmpty(editview.getText().toString().trim())) {
                                editview.setHint(R.string.comment_hint);
                            }
                        } else {
                            // A user who may not speak gets a disabled box with the cannot_speak
                            // hint.
                            editview.setEnabled(false);
                            editview.setHint(getResources().getString(R.string.cannot_speak));
                        }
                    }
                });
            }
        }
    }

    private void addListener() {
        emptyView.setOnClickListener(this);
        commentSend.setOnClickListener(this);
        focusPic.setOnClickListener(this);
        sharePic.setOnClickListener(this);
        focusTop.setOnClickListener(this);
        companyPicTop.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mSellectIndex in step with the pager and rebuilds the label. Selecting
                // position 2 of 5 shows "3/5" followed by descs.get(2).
                mSellectIndex = position;
                index.setText((mSellectIndex + 1) + "/" + maxIndex + " " + (TextUtils.isEmpty(descs.get(position)) ? "" : descs.get(position)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setPositionListener(new FloatViewPager.OnPositionChangeListener() {
            @Override
            public void onPositionChange(int currentPage, int nextPage, float positionOffset) {
                // The controls fade five times faster than the drag: an offset of 0.1 gives alpha
                // 0.5, and any offset of 0.2 or more hides them.
                float alpha = 1 - Math.min(1, positionOffset * 5); //透明渐变
                mYfBottomLayout.setAlpha(alpha);
                descLayout.setAlpha(alpha);
                bottom_layout.setAlpha(alpha);
                mYfTitleLayout.setAlpha(alpha);
                // The backdrop fades in step with the drag: an offset of 0.1 gives alpha 0.9,
                // clamped at 0.
                float backAlpha = Math.max(0, 1 - positionOffset);
                mBackground.setAlpha(backAlpha);
            }

            @Override
            public void onFlingOutFinish() {
                // Flinging the picture out ends the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        mViewPager.setDisallowInterruptHandler(new FloatViewPager.DisallowInterruptHandler() {

            @Override
            public boolean disallowInterrupt() {
                // 当前选中页的图片已缩放时不拦截手势
                return ((PhotoView) mViewPager.findViewWithTag(mSellectIndex).findViewById(R.id.image)).getScale() != 1;
            }
        });
        leftButton.setOnClickListener(this);
        focusTop.setOnClickListener(this);
        comment_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            getActivity().finish();
        } else if (v == mViewPager) {

        } else if (v == focusTop) {
            // Sets the refresh flag on the FocusChangeApi singleton before the request. The
            // outcome arrives through focusStatus or the fail callbacks.
            FocusChangeApi.getInstance().setRefreshItem(true);
            if(isFocused) {
                commonNewsDetailApi.cancelFocus(mediaId);
            } else {
                commonNewsDetailApi.addFocus(mediaId);
            }
        } else if (v == emptyView) {
            KeyboardUtils.hideSoftKeyboard(getActivity());
        } else if (v == focusPic) {
            // Saving needs a logged-in user; otherwise the login screen opens and nothing is sent.
            if (!IService.getService(IUserData.class).isLogined()) {
                Router.launchLoginActivity(v.getContext());
                return;
            }
            if (isCollected) {
                cancelFocus();
            } else {
                addFocus();
            }
        } else if (v == sharePic) {
            doShare(v);
        } else if (v == comment_layout) {
            // Builds the same H5 URL and comment type that doShare and addComment choose from
            // isMediaNum.
            String url;
            String type;
            if (isMediaNum) {
                url = CommonApi.getH5MNUrl() + docid + "&isNew=yes";
                type = "mthContent";
            } else {
                url = CommonApi.getH5Url() + docid + "&isNew=yes";
                type = "content";
            }
            // The last argument is true when the logged-in user's id equals mediaId.
            CommentDetailActivity.launch(v.getContext(), url, titleStr, auditState, type, false, "request", IService.getService(IUserData.class).getUserId().equals(mediaId));
        } else if (v == commentSend) {
            addComment(v);
        } else if (v == focusTop) {
            FocusChangeApi.getInstance().setRefreshItem(true);
            if(isFocused) {
                commonNewsDetailApi.cancelFocus(mediaId);
            } else {
                commonNewsDetailApi.addFocus(mediaId);
            }
        } else if (v == companyPicTop) {
            // mediaId is passed under both MEDIA_NUM_ID and FANS_ID.
            Bundle data = new Bundle();
            data.putString("MEDIA_NUM_ID", mediaId);
            data.putString("FANS_ID", mediaId);
            Router.launchUserMediaNumDetailActivity(v.getContext(), data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is refreshed on every resume, so returning from the comment screen shows new
        // comments.
        getCommentSizeTaskNew();
        // mediaId is empty until the first detail answer, which runs its own queryFocus, so this
        // covers later resumes only.
        if (!TextUtils.isEmpty(mediaId)) {
            commonNewsDetailApi.queryFocus(mediaId);
        }
    }

    /**
     * Stores the count and updates the badge: 0 hides it, 42 shows "42", and 100 or more shows
     * "...".
     */
    public void updateCommentSize(int size) {
        commentSize = size;
        Log.d("TAG", "comment size ;" + size);

        if (size != 0) {
            totalSize.setVisibility(View.VISIBLE);
            if (size > 99) {
                totalSize.setText("...");
            } else {
                totalSize.setText(size + "");
            }
        } else {
            totalSize.setVisibility(View.GONE);
        }
    }

    private void addComment(View v) {
        // Only the emptiness check trims; addComment(boolean) posts the untrimmed text.
        String content = editview.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("评论内容为空！");
            return;
        }
        // A guest is sent to login and the typed text is kept.
        if (IService.getService(IUserData.class).isLogined()) {
            addComment(false);
        } else {
            Router.launchLoginActivity(v.getContext());
        }
    }

    private void addComment(boolean isAnonymous) {
        String type;
        if (isMediaNum) {
            type = "mthContent";
        } else {
            type = "content";
        }
        String content = editview.getText().toString();
        // The comment is posted with the current auditState and title. The response code decides
        // the outcome.
        CommentApi.createComment(docid, type, auditState, null,
                titleStr, content,
                isAnonymous, null, new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String response) {
                        Log.e("TAG", "add comment: " + response);
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (jsonObject != null) {
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("message");
                            // Code "0" means accepted. A publishStatus of "yes" means published
                            // now, so the badge rises by one; any other status means it awaits
                            // review and the count stays.
                            if (code.equals("0")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data.containsKey("publishStatus")) {
                                    String status = data.getString("publishStatus");
                                    if ("yes".equals(status)) {
                                        ToastUtils.show("评论成功");
                                        commentSize = commentSize + 1;
                                        updateCommentSize(commentSize);
                                    } else {
                                        ToastUtils.show("评论成功,正在审核中...");
                                    }
                                }
                                // Runs on any code "0", even without publishStatus, closing the
                                // keyboard and clearing the box.
                                KeyboardUtils.hideSoftKeyboard(getActivity());
                                editview.setText("");
                            } else {
                                // For non-zero codes, the server's message is shown as is.
                                ToastUtils.show(msg);
                            }
                        } else {
                            ToastUtils.show("评论失败, 请稍后重试");
                        }
                    }

                    @Override
                    public void onResponseError(Throwable throwable) {
                        ToastUtils.show("评论失败");
                        Log.e("TAG", "" + throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 分享
     */
    private void doShare(View view) {
        // The share uses thumbnail, title and summary from the detail answer; an empty summary
        // becomes a single space.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.imgUrl = thumbnail;
        shareInfo.title = titleStr;
        shareInfo.description = TextUtils.isEmpty(summary) ? " " : summary;
        String url;
        if (isMediaNum) {
            url = CommonApi.getH5MNUrl() + docid + "&isNew=yes";
        } else {
            url = CommonApi.getH5Url() + docid + "&isNew=yes";
        }
        // The shared link always carries downloadTips=true on top of the isNew flag.
        url = url + "&downloadTips=true";
        shareInfo.pathUrl = url;
        shareInfo.reportShow = false;
        shareInfo.copyShow = true;
        // The listener is registered before share is called. A successful share sends a "share"
        // event naming the platform.
        IService.getService(IShare.class).addShareListener(new IShare.IShareListener() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(IShare.Platform platform, ShareInfo info) {
                collectInfo(platform, "share");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void start(IShare.Platform platform) {

            }
        });
        IService.getService(IShare.class).share((Activity) view.getContext(), shareInfo);
    }

    /**
     * Reads the comment audit setting. A state of "1" gives auditState "no", and any other value,
     * including a missing one, gives "yes". A non-zero code or a missing comment key leaves it
     * unchanged.
     */
    private void queryArticleConfig() {
        CommentApi.requestCommentConfig(new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                Log.e("TAG", "article config：" + response);
                JSONObject jsonObject = JSON.parseObject(response);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null && data.containsKey("comment")) {
                        JSONObject comment = data.getJSONObject("comment");
                        String state = comment.getString("state");
                        auditState = "1".equals(state) ? "no" : "yes";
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

    /**
     * Fetches the comment count for docid. A code of 0 passes data.num to updateCommentSize; a
     * network error shows 0, which hides the badge.
     */
    private void getCommentSizeTaskNew() {
        CommentApi.getCommentSizeTaskNew(docid, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                JSONObject jsonObject = JSON.parseObject(response);
                if (jsonObject != null) {
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        int size = data.getInteger("num");
                        updateCommentSize(size);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                updateCommentSize(0);
                Log.e("TAG", "" + throwable.getMessage());
                throwable.printStackTrace();
            }
        });
    }

    private void checkBanned() {
        // Posts a one-element docids list. The server answers with the ids whose comments are
        // closed.
        final String url = Api.queryArticleIsNoComment();
        List<String> docids = new ArrayList<>();
        docids.add(docid);
        JSONObject params = new JSONObject();
        params.put("docids", docids);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                Log.e("yap", "----" +response);
                JSONObject jsonObject = JSON.parseObject(response);
                if (jsonObject != null) {
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        // A non-empty array means this docid is closed, so the box is disabled
                        // with a closed hint. An empty or missing array re-enables it with the
                        // default hint. Errors leave the box as it was.
                        if (data != null && data.size() > 0) {
                            editview.setHint("评论已关闭");
                            editview.setEnabled(false);
                        } else {
                            editview.setHint(R.string.comment_hint);
                            editview.setEnabled(true);
                        }
                    }
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
            }
        });
    }

    /**
     * 查询是否收藏
     */
    private void checkIsFocused() {
        // Posts the access token, the current time in ms and docid as beFollowedId. data.checkFlag
        // becomes isCollected and chooses the filled or outline icon.
        final String url = CommonApi.isFocus();
        JSONObject params = new JSONObject();
        params.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        params.put("timeStamp", System.currentTimeMillis());
        params.put("beFollowedId", docid);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                Log.d("TAG", "" + response);
                JSONObject jsonObject = JSON.parseObject(response);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    isCollected = data.getBoolean("checkFlag");
                    if (isCollected) {
                        focusPic.setImageResource(R.drawable.news_icon_collection_s);
                    } else {
                        focusPic.setImageResource(R.drawable.news_white_icon_save);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                Log.e("TAG", "" + throwable.getMessage());
            }
        });
    }

    private void cancelFocus() {
        // Same body as checkIsFocused. Only a code of 0 clears isCollected and resets the icon;
        // any failure shows a toast and keeps the state.
        final String url = CommonApi.cancelFocus();
        JSONObject params = new JSONObject();
        params.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        params.put("timeStamp", System.currentTimeMillis());
        params.put("beFollowedId", docid);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                Log.e("TAG", "" + response);
                JSONObject jsonObject = JSON.parseObject(response);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    ToastUtils.show("取消收藏成功");
                    isCollected = false;
                    focusPic.setImageResource(R.drawable.news_white_icon_save);

                } else {
                    ToastUtils.show("取消收藏失败");
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                ToastUtils.show("取消收藏失败");
            }
        });
    }

    private void addFocus() {
        JSONObject params = new JSONObject();
        params.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        // The timestamp is sent as a string here, while checkIsFocused and cancelFocus send a
        // number.
        params.put("timeStamp", "" + System.currentTimeMillis());
        params.put("beFollowedId", docid);
        params.put("beFollowedName", titleStr);
        params.put("beFollowedType", "collection");
        // Extra data stored with the saved item: thumbnail, the H5 URL chosen by isMediaNum, and
        // the author taken from companyNameTop, or empty when that text is "详情".
        JSONObject others = new JSONObject();
        others.put("thumbnail", thumbnail);
        others.put("url", isMediaNum ? CommonApi.getH5MNUrl() + docid + "&isNew=yes" : CommonApi.getH5Url() + docid + "&isNew=yes");
        others.put("type", "CLOUDTYPE");
        others.put("author", "详情".equals(companyNameTop.getText().toString()) ? "" : companyNameTop.getText().toString());
        others.put("isNew", "yes");
        params.put("others", others);
        final String url = CommonApi.addFocus();
        Log.d("http", "url: " + url);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                Log.e("TAG", "" + response);
                JSONObject jsonObject = JSON.parseObject(response);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    ToastUtils.show("收藏成功");
                    // Only a code of 0 marks the item saved, fills the icon and sends a "collect"
                    // event.
                    isCollected = true;
                    focusPic.setImageResource(R.drawable.news_icon_collection_s);
                    collectInfo(null, "collect");
                } else {
                    ToastUtils.show("收藏失败");
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                ToastUtils.show("收藏失败");
            }
        });
    }
    /**
     * Page URL set by initTitleData. It stays null until the detail answer arrives and is reported
     * by collectInfo.
     */
    private String url;
    /**
     * Sends an analytics event of the given type with the H5 host, url and title. The content
     * falls back to titleStr without detail, and shareDest is the platform name or "" when
     * platform is null.
     */
    private void collectInfo(IShare.Platform platform, String type) {
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.eventType = type;
        collectInfo.domain = OnAirConsts.H5_HOST;
        collectInfo.url = url;
        collectInfo.content = cDetail != null ? cDetail.getContent() : titleStr;
        collectInfo.title = titleStr;
        collectInfo.shareDest = platform != null ? platform.toString() : "";
        IService.getService(ICollect.class).publishEvent(collectInfo);
    }
    /**
     * Receives the answers to CommonNewsDetailApi calls: content detail, account detail, follow
     * state and follow failures.
     */
    private CommonNewsDetailApi.CommonNewsDetailListener commonNewsDetailListener = new CommonNewsDetailApi.CommonNewsDetailListener() {
        @Override
        public void onDetailInfoSuccess(String json) {
            Log.d("TAG", "/queryContentByDocId: " + json);
            ContentDetailResult result = JSON.parseObject(json, ContentDetailResult.class);
            if (result != null && result.getCode() == 0) {
                String src = result.getData().getSrc();
                String contentType = result.getData().getContentType();
                // Content counts as a media account when src is "媒体号" or contentType is
                // "official".
                if ("媒体号".equals(src) || "official".equals(contentType)) {
                    isMediaNum = true;
                } else {
                    isMediaNum = false;
                }
                thumbnail = result.getData().getThumbnail();
                author = result.getData().getAuthor();
                summary = result.getData().getSummary();
                // Only the first cibiao entry is used. Its name becomes the header title for
                // content that is not from a media account.
                if(result.getData().getCibiao() != null && result.getData().getCibiao().size() > 0) {
                    cbId = result.getData().getCibiao().get(0).getCbid();
                    cbName = result.getData().getCibiao().get(0).getCbname();
                }
                if (isMediaNum) {
                    // For media accounts the owner id becomes mediaId. It is then used to request
                    // the account detail (onMediaNumInfo) and the follow state (focusStatus).
                    mediaId = result.getData().getCuserId();
                    commonNewsDetailApi.queryMediaNumDetail(mediaId);
                    commonNewsDetailApi.queryFocus(mediaId);
                    // The follow button is hidden when the logged-in user owns the account.
                    if(!IService.getService(IUserData.class).getUserId().equals(mediaId)) {
                        focusTop.setVisibility(View.VISIBLE);
                    } else {
                        focusTop.setVisibility(View.GONE);
                    }
                }
                // Runs last so it sees isMediaNum, cbName and the other fields set above.
                initTitleData(result.getData());
            }
        }

        @Override
        public void onMediaNumInfo(String json) {
            // An answer that comes after the screen was destroyed (turned while loading) is
            // dropped; the image loader refuses a destroyed activity.
            if (!isAdded()) {
                return;
            }
            MediaNumberDetailResult mediaNumberDetailResult = JSON.parseObject(json, MediaNumberDetailResult.class);
            if (mediaNumberDetailResult != null && mediaNumberDetailResult.getCode() == 0) {
                // The account name overwrites both the header name and the title. The fan count
                // and avatar come from the same answer.
                companyNameTop.setText(mediaNumberDetailResult.getData().getColorfulCloudName());
                title.setText(mediaNumberDetailResult.getData().getColorfulCloudName());
                currentFocusCount = mediaNumberDetailResult.getData().getVolumeOfFollowed();
                timeTop.setText(currentFocusCount + "粉丝");
                ImageBinder.bind(companyPicTop, mediaNumberDetailResult.getData().getThumbnail(), R.drawable.default_img);
            }
        }

        @Override
        public void focusStatus(boolean refresh, boolean isFocused) {
            // Stores the state and redraws the button. Only when refresh is true does the count
            // move: following at 10 gives 11, and unfollowing at 0 stays 0.
            PicturesCollectionFragment.this.isFocused = isFocused;
            updateFocusBtn(isFocused);
            if (refresh) {
                if (PicturesCollectionFragment.this.isFocused) {
                    currentFocusCount = currentFocusCount + 1;
                } else {
                    if (currentFocusCount > 0) {
                        currentFocusCount = currentFocusCount - 1;
                    }
                }
                timeTop.setText(currentFocusCount + "粉丝");
            }
        }

        @Override
        public void focusFail() {
            // A failed follow only shows a toast; isFocused and the button keep their previous
            // state.
            ToastUtils.show("关注失败");
        }

        @Override
        public void cancelFocusFail() {
            ToastUtils.show("取关失败");
        }
    };
}

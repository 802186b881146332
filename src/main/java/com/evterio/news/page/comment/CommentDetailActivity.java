/*
 * Shows the comments for one document and lets the user write a comment or reply. Launch extras
 * are read first, and `docId` is taken from the URL. `CommentFragment` is then placed in the
 * container, and taps on the bottom input open a `CommentDialog` instead of taking text directly.
 * Two separate async answers, the user's speak status and the document's closed-comments check,
 * both set the input's enabled state and hint; the shared `muted` flag stops the second from
 * re-enabling a muted user. Reply targets arrive as `BeComment` EventBus events. A successful post
 * broadcasts a `CommentsUpdateEvent`, and the fragment reloads on it.
 */
package com.evterio.news.page.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.add_comment.CommentDialog;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.BeComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.CallBack;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
import com.evterio.news.event.CommentsUpdateEvent;
import com.evterio.news.network.Api;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These key constants are written by `launch` and read back by `handleIntent`, so a key
     * renamed in one place must be renamed in the other.
     */
    public static final String CURRENT_URL = "CURRENT_URL";
    public static final String TYPE = "TYPE";
    public static final String TITLE = "TITLE";
    public static final String STATE = "STATE";
    public static final String VIDEO_TYPE = "VIDEO_TYPE";
    public static final String CAN_COMMENT = "CAN_COMMENT";
    public static final String SELF = "SELF";
    private String type;
    private String currentUrl;
    private String title;
    private String videoType;
    private String state;
    private View rootView;
    private EditText commentContent;
    private boolean canComment;
    private String docId;
    private CommentDialog commentDialog;
    /**
     * After a post succeeds, closes the dialog and posts a `CommentsUpdateEvent` with `type` 1.
     * `CommentFragment.commentsUpdate` reacts by scrolling to the top and refreshing, without
     * reading `type`.
     */
    private CommentDialog.CommentResultListener resultListener = new CommentDialog.CommentResultListener() {
        @Override
        public void onSuccess() {
            commentDialog.dismiss();
            CommentsUpdateEvent event = new CommentsUpdateEvent();
            event.type =1;
            EventBus.getDefault().post(event);
        }
    };
    private boolean self;
    /**
     * Holds a reply target only while `replayComment` runs. `buildBundle` reads it synchronously
     * to choose between a reply and a top-level comment, and it is reset to null right after, so a
     * later tap on the input makes a top-level comment.
     */
    private BeComment beComment;
    /** Set when the user may not speak; an open document then keeps the input disabled. */
    private boolean muted;

    /**
     * All values travel as intent extras. `canComment` and `isSelf` are booleans, and `isSelf` is
     * later handed to `CommentFragment` as its `self` argument.
     */
    public static void launch(Context context, String currentUrl,String title, String state, String videoType, boolean canComment,String type,boolean isSelf) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra(CURRENT_URL, currentUrl);
        intent.putExtra(TYPE, type);
        intent.putExtra(TITLE, title);
        intent.putExtra(STATE, state);
        intent.putExtra(VIDEO_TYPE, videoType);
        intent.putExtra(CAN_COMMENT, canComment);
        intent.putExtra(SELF,isSelf);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_comment_detail_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // `handleIntent` must run first, because `checkBanned` and the fragment both need `docId`.
        // `initViews` must run before any callback that touches `commentContent`.
        handleIntent();
        initTitle();
        initViews();
        checkBanned();
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so a second copy is not stacked in `R.id.container`.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container,CommentFragment.newInstance(docId,type,self)).commitAllowingStateLoss();

        // Speak status is asked for only when a user is logged in. Otherwise the input keeps its
        // layout state until `checkBanned` answers.
        if (IService.getService(IUserData.class).isLogined()){
            IService.getService(IUserData.class).querySpeakStatus(new CallBack() {
                @Override
                public void status(boolean isSpeak) {
                    // `isSpeak` true enables the input with the ordinary hint. False sets `muted`
                    // first, so a `checkBanned` answer arriving later will not turn the input back
                    // on.
                    if (isSpeak){
                        commentContent.setEnabled(true);
                        commentContent.setHint("写评论...");
                    }else {
                        muted = true;
                        commentContent.setEnabled(false);
                        commentContent.setHint(getResources().getString(R.string.cannot_speak));
                    }
                }
            });
        }


        // Registration is needed for `replayComment` to receive `BeComment` events, and
        // `onDestroy` removes it.
        EventBus.getDefault().register(this);

    }

    /**
     * Asks whether comments are closed for this single document. A non-empty "data" array means
     * closed and disables the input. Any other result re-enables it with the normal hint, unless
     * the user may not speak.
     */
    private void checkBanned() {
        String queryArticleIsNoComment = Api.queryArticleIsNoComment();
         // The body is `{"docids":[docId]}`, a list holding just this one document.
         List<String> docids = new ArrayList<>();
        docids.add(docId);
        JSONObject object = new JSONObject();
        object.put("docids",docids);
        DefaultHttpManager.getInstance().postJsonStringForData(2, queryArticleIsNoComment, object.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                Log.e("yap","----"+response);
                JSONObject jsonObject = JSON.parseObject(response);
                if (jsonObject == null)return;
                // Only code 0 changes the input; any other code leaves the enabled state and hint
                // as they were.
                if (jsonObject.getInteger("code") == 0){
                    JSONArray data = jsonObject.getJSONArray("data");
                    // For example, `{"code":0,"data":["x"]}` closes the input.
                    // `{"code":0,"data":[]}`, or a missing `data`, restores
                    // `R.string.comment_hint` unless the user is muted.
                    if (data != null && data.size() > 0){
                        commentContent.setHint("评论已关闭");
                        commentContent.setEnabled(false);
                    }else if (!muted) {
                        commentContent.setHint(R.string.comment_hint);
                        commentContent.setEnabled(true);
                    }
                }



            }

            @Override
            public void onResponseError(Throwable e) {

            }
        });
    }

    private void initTitle() {
        // The toolbar gets the app's main colour and its navigation icon closes the activity.
        Toolbar  mTitle = findViewById(R.id.toolbar);
        mTitle.setBackgroundColor(MainColorUtils.getMainColor(this));
        mTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView titleView = findViewById(R.id.title);
        titleView.setText("详情");
    }

    private void handleIntent() {
        Intent intent = getIntent();
        type = intent.getStringExtra(TYPE);
        currentUrl = intent.getStringExtra(CURRENT_URL);
        title = intent.getStringExtra(TITLE);
        state = intent.getStringExtra(STATE);
        videoType = intent.getStringExtra(VIDEO_TYPE);
        // When the extra is absent, `canComment` defaults to true and `self` defaults to false.
        canComment = intent.getBooleanExtra(CAN_COMMENT, true);
        self = intent.getBooleanExtra(SELF,false);
        // `docId` is the value of the "docid=" parameter in `currentUrl`. It is used as the comment
        // `sid` and as the top-level `pid`.
        docId =  UtilsTools.decodeUrlInfo(currentUrl,"docid=");
    }

    private void initViews() {

        rootView = findViewById(R.id.rootView);
        commentContent = findViewById(R.id.commentContent);
        // Clicks on the input reach `onClick`, which opens the comment dialog.
        commentContent.setOnClickListener(this);
    }


    /**
     * Called for every `BeComment` posted on the default bus while this activity is registered. A
     * target whose `beCommentedId` equals the current user id only shows a toast. Otherwise the
     * dialog opens as a reply, and in both branches the field is cleared again.
     */
    @Subscribe
    public void replayComment(BeComment beComment) {
        this.beComment = beComment;
        if (beComment.getBeCommentedId().equals(IService.getService(IUserData.class).getUserId())){
            ToastUtils.show("不能回复自己～");
            this.beComment = null;
        }else {
            showCommentDialog();
            this.beComment = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v == commentContent){
            showCommentDialog();
        }
    }

    /**
     * A new dialog is built on each call from the bundle as it stands at that moment. The result
     * listener is attached after `show`.
     */
    private void showCommentDialog(){
        commentDialog = CommentDialog.newInstance(buildBundle());
        commentDialog.show(getSupportFragmentManager(),"COMMENT");
        commentDialog.setListener(resultListener);
    }

    /**
     * Top-level example: `sid`=`pid`=`docId`, empty `beCommentedId`/`beCommentedName`,
     * `secondComment` false. Reply example: `sid`=`docId`, `commentId`=the target's `getPid()`,
     * the target's id and name, `secondComment` true, and no `pid` key.
     */
    private Bundle buildBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("sid",docId);
        // The dialog's `stype` is the `VIDEO_TYPE` extra, not the `TYPE` extra.
        String stype = videoType;
        boolean secondComment = false;
        if (beComment == null){
            bundle.putString("pid",docId);
            bundle.putString("beCommentedId", "");
            bundle.putString("beCommentedName", "");
        }else {
            secondComment = true;
            bundle.putString("commentId", beComment.getPid());
            bundle.putString("beCommentedId", beComment.getBeCommentedId());
            bundle.putString("beCommentedName", beComment.getBeCommentedName());
        }

        bundle.putBoolean("secondComment",secondComment);
        bundle.putString("stype",stype);
        bundle.putString("title", title);
        // The link is the H5 base from `CommonApi` with `docId` appended directly.
        bundle.putString("commentLink", CommonApi.getH5Url() + docId);
        bundle.putBoolean("oldInterface",false);

        return bundle;
    }
}

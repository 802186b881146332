/*
 * Shows a full-width comment box at the bottom of the screen and posts its text as a new comment
 * or as a reply. onCreateView builds the box from the arguments set by newInstance, and the send
 * button runs send. send checks the text and the login, then passes the arguments and the text to
 * CommentApi.createComment. The server's reply decides which toast appears and whether the
 * listener's onSuccess runs; a network error only shows a toast.
 */
package com.evterio.add_comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.network.CommentApi;

/**
 * The comment box. Its arguments say what is commented: sid (the content), stype and title, and
 * for a reply (secondComment) the commentId, beCommentedId and beCommentedName of the comment
 * answered. The listener hears of a comment the server took.
 */
public class CommentDialog extends DialogFragment {

    /**
     * Optional arguments copied into the request's extra object. A key absent from the bundle is
     * left out of the object rather than sent as null.
     */
    private static final String[] EXTRA_KEYS = {"beCommentedId", "beCommentedName", "commentLink", "companyId", "circleId"};

    private CommentResultListener listener;
    private EditText content;

    /**
     * The bundle becomes the arguments. onCreateView and send read them without a null check, so
     * the dialog must be created here with a non-null bundle.
     */
    public static CommentDialog newInstance(Bundle bundle) {
        CommentDialog dialog = new CommentDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(CommentResultListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.add_comment_dialog_layout, container, false);
        content = view.findViewById(R.id.addCommentContent);
        if (getArguments().getBoolean("secondComment")) {
            content.setHint("回复 " + getArguments().getString("beCommentedName"));
        }
        view.findViewById(R.id.addCommentSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Size and gravity are set here, once the dialog exists, so the box spans the full width,
        // sits at the bottom and is only as tall as its content.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void send() {
        // The text is trimmed, so whitespace-only input counts as empty and is never sent.
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("评论内容为空！");
            return;
        }
        // The emptiness check runs first, so an empty box never opens the login screen. Without a
        // login, the login screen is launched and nothing is sent.
        if (!IService.getService(IUserData.class).isLogined()) {
            Router.launchLoginActivity(getContext());
            return;
        }
        Bundle args = getArguments();
        JSONObject others = new JSONObject();
        for (String key : EXTRA_KEYS) {
            if (args.containsKey(key)) {
                others.put(key, args.getString(key));
            }
        }
        // sourceType is always sent; Bundle.getInt gives 0 when the argument is absent.
        others.put("sourceType", args.getInt("sourceType"));
        // A parent commentId goes only with a reply (secondComment true); a top-level comment
        // passes null.
        String commentId = args.getBoolean("secondComment") ? args.getString("commentId") : null;
        CommentApi.createComment(args.getString("sid"), args.getString("stype"), null, commentId,
                args.getString("title"), text, false, others, new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String result) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        if (jsonObject != null && jsonObject.getIntValue("code") == 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // A reply with no data object counts as published; otherwise only
                            // publishStatus "yes" does. Any other value shows the under-review
                            // toast, but the listener is told of success in both cases.
                            boolean published = data == null || "yes".equals(data.getString("publishStatus"));
                            ToastUtils.show(published ? "评论成功" : "评论成功,正在审核中...");
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            // A nonzero code shows the server's message. A reply that parses to
                            // null shows the generic retry text.
                            ToastUtils.show(jsonObject != null ? jsonObject.getString("message") : "评论失败, 请稍后重试");
                        }
                    }

                    @Override
                    public void onResponseError(Throwable throwable) {
                        ToastUtils.show("评论失败");
                    }
                });
    }

    public interface CommentResultListener {
        void onSuccess();
    }
}

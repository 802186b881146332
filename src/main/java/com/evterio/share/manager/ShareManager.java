/*
 * Implements both the share and the third-party login services on top of UMengShareApi. It
 * translates the app's Platform values to Umeng's SHARE_MEDIA, and the SDK's callbacks to the
 * app's listener interfaces. Listeners sit in fields that are read only when an event fires, so
 * the listener set at that moment is called and a removed one is skipped. The share panel is a
 * bottom sheet built anew on each share() call; login returns the platform's user data as one JSON
 * string.
 */
package com.evterio.share.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.share.R;
import com.evterio.share.umeng.UMengShareApi;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Sharing and third-party login through Umeng. share() opens the share panel: WeChat, moments, QQ
 * and Sina, then copy link, report and delete as the ShareInfo asks. Each listener kind has one
 * slot; a new listener replaces the last one.
 */
public class ShareManager implements IShare, IThirdLogin {

    /**
     * Read at event time by the panel clicks and the SDK callbacks; each field holds at most one
     * listener and is null when none is set.
     */
    private IShareListener shareListener;
    private IActionListener actionListener;
    private IDeleteListener deleteListener;
    private IReportListener reportListener;
    private ILoginListener loginListener;

    @Override
    public void addShareListener(IShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void removeShareListener() {
        shareListener = null;
    }

    @Override
    public void addActionListener(IActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void removeActionListener() {
        actionListener = null;
    }

    @Override
    public void addDeleteListener(IDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void removeDeleteListener() {
        deleteListener = null;
    }

    @Override
    public void addReportListener(IReportListener reportListener) {
        this.reportListener = reportListener;
    }

    @Override
    public void share(final Activity activity, final ShareInfo info) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View panel = View.inflate(activity, R.layout.share_panel_layout, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button first closes the sheet; cancel has no branch below, so closing is
                // all it does.
                dialog.dismiss();
                int id = v.getId();
                if (id == R.id.share_wechat) {
                    shareTo(activity, Platform.WECHAT, info);
                } else if (id == R.id.share_circle) {
                    shareTo(activity, Platform.WECHAT_CIRCLE, info);
                } else if (id == R.id.share_qq) {
                    shareTo(activity, Platform.QQ, info);
                } else if (id == R.id.share_sina) {
                    shareTo(activity, Platform.SINA, info);
                } else if (id == R.id.share_copy && actionListener != null) {
                    actionListener.copy();
                } else if (id == R.id.share_report && reportListener != null) {
                    reportListener.report();
                } else if (id == R.id.share_delete && deleteListener != null) {
                    deleteListener.onDelete();
                }
            }
        };
        // All eight buttons share one listener, which dispatches on the view id.
        for (int id : new int[]{R.id.share_wechat, R.id.share_circle, R.id.share_qq, R.id.share_sina,
                R.id.share_copy, R.id.share_report, R.id.share_delete, R.id.share_cancel}) {
            panel.findViewById(id).setOnClickListener(clickListener);
        }
        // Copy, report and delete show only when the ShareInfo asks for them; the four platforms
        // and cancel always show.
        panel.findViewById(R.id.share_copy).setVisibility(info.copyShow ? View.VISIBLE : View.GONE);
        panel.findViewById(R.id.share_report).setVisibility(info.reportShow ? View.VISIBLE : View.GONE);
        panel.findViewById(R.id.share_delete).setVisibility(info.deleteShow ? View.VISIBLE : View.GONE);
        dialog.setContentView(panel);
        dialog.show();
    }

    private void shareTo(Activity activity, final Platform platform, final ShareInfo info) {
        // The title, description and link go to Umeng as a web page; the callbacks report the
        // app's Platform captured here, not the SDK's media value.
        UMengShareApi.getInstance().share(activity, toMedia(platform), info.title, info.description, info.pathUrl,
                new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA media) {
                        if (shareListener != null) {
                            shareListener.start(platform);
                        }
                    }

                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        if (shareListener != null) {
                            shareListener.onSuccess(platform, info);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA media, Throwable t) {
                        if (shareListener != null) {
                            shareListener.onError();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media) {
                        if (shareListener != null) {
                            shareListener.onCancel();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        UMengShareApi.getInstance().onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void addLoginListener(ILoginListener listener) {
        loginListener = listener;
    }

    @Override
    public void removeLoginListener() {
        loginListener = null;
    }

    /**
     * The listener gets the platform's user data as JSON, with "source" naming the platform.
     */
    @Override
    public void login(Activity activity, final Platform platform) {
        UMengShareApi.getInstance().login(activity, toMedia(platform), new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
                if (loginListener != null) {
                    loginListener.start();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // The SDK's user data is copied into the JSON, then source from
                // platform.toString() overwrites any source key it held; the JSON is built even
                // when no listener is set.
                JSONObject info = new JSONObject();
                info.putAll(data);
                info.put("source", platform.toString());
                if (loginListener != null) {
                    loginListener.onComplete(info.toJSONString());
                }
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                if (loginListener != null) {
                    // The listener gets the throwable's message, which may be null.
                    loginListener.error(t.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                if (loginListener != null) {
                    loginListener.onCancel();
                }
            }
        });
    }

    private static SHARE_MEDIA toMedia(Platform platform) {
        // Every Platform other than WECHAT, WECHAT_CIRCLE and QQ maps to SINA.
        switch (platform) {
            case WECHAT:
                return SHARE_MEDIA.WEIXIN;
            case WECHAT_CIRCLE:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case QQ:
                return SHARE_MEDIA.QQ;
            default:
                return SHARE_MEDIA.SINA;
        }
    }
}

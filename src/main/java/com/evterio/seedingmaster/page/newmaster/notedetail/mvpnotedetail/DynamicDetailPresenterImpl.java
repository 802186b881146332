/*
 * Sends the detail and comment queries for one dynamic as JSON posts, and records a page view
 * through the interact service. Each reply is parsed here with fastjson and reaches the view only
 * if one is still attached. A reply counts as good only when its code is 0 and its data is
 * present. Anything else goes to the view's failure path, or reaches the view as a null comment
 * list.
 */
package com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.ContentDetailResult;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.mvp.presenter.BasePresenter;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.PvCallback;
import com.evterio.base.service.interact.PvInfo;
import com.evterio.seedingmaster.network.Api;

import java.util.ArrayList;

/**
 * Loads a dynamic and its comments for DynamicDetailFragment and counts its page view.
 */
public class DynamicDetailPresenterImpl extends BasePresenter<DynamicDetailConstant.DynamicDetailView>
        implements DynamicDetailConstant.IDynamicDetailPresenter {

    @Override
    public void queryContentByDocId(String json) {
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.queryContentByDocId(), json, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                // The reply can arrive after the view has detached, so it is dropped when mView is
                // gone.
                if (mView == null) {
                    return;
                }
                ContentDetailResult result = JSON.parseObject(response, ContentDetailResult.class);
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    mView.queryDetailSuccess(result.getData());
                } else {
                    // An unparseable reply parses to null, so the view gets an empty message; a
                    // reply with a non-zero code or no data passes the server's own message.
                    mView.queryDetailFailed(result != null ? result.getMessage() : "");
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                if (mView != null) {
                    mView.queryDetailFailed(throwable.getMessage());
                }
            }
        });
    }

    /**
     * The reply is {code, data: [CommentInfo]}.
     */
    @Override
    public void queryComments(String json) {
        DefaultHttpManager.getInstance().postJsonStringForData(2, CommonApi.queryComments(), json, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                if (mView == null) {
                    return;
                }
                JSONObject result = JSON.parseObject(response);
                // Stays null unless code is 0 and data is an array, so the view gets null for a
                // server error and for an unparseable reply alike; an empty array gives an empty
                // list.
                ArrayList<CommentInfo> comments = null;
                if (result != null && result.getIntValue("code") == 0 && result.getJSONArray("data") != null) {
                    comments = new ArrayList<>(result.getJSONArray("data").toJavaList(CommentInfo.class));
                }
                mView.queryCommentsSuccess(comments);
            }

            @Override
            public void onResponseError(Throwable throwable) {
                if (mView != null) {
                    // A network error is reported the same way as a bad reply: null comments
                    // through the success callback.
                    mView.queryCommentsSuccess(null);
                }
            }
        });
    }

    @Override
    public void addPv(String docId, String title, String cuserId) {
        PvInfo pvInfo = new PvInfo();
        pvInfo.id = docId;
        pvInfo.name = title;
        pvInfo.type = "contentPv";
        // The view is recorded under type contentPv with the document id and title; both callbacks
        // are empty, so the returned count and any error are ignored.
        IService.getService(IInteract.class).addPv(pvInfo, new PvCallback() {
            @Override
            public void onSuccess(int count) {
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}

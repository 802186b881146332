/*
 * Lists comments for the single docid given at construction. Each page's JSON "data" array becomes
 * DetailItemModel rows, and the result goes to one listener together with the page that was asked
 * for. setListener must run before queryCommentList, because both callbacks call the listener
 * without a null check.
 */
package com.evterio.ugc.ugcdetail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.apiutils.QueryCommentsUtils;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.ugc.model.DetailItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments on a post, 10 a page, as comment rows (type 2) of its detail.
 */
public class PostingDetailApi {

    /**
     * Every request asks for this many comments.
     */
    private static final int PAGE_SIZE = 10;

    private String docid;
    private DetailListener listener;

    /**
     * type, the kind of post, takes no part in listing its comments.
     */
    public PostingDetailApi(String docid, String type) {
        this.docid = docid;
    }

    public void setListener(DetailListener listener) {
        this.listener = listener;
    }

    /**
     * page is passed as-is; its numbering is whatever QueryCommentsUtils expects.
     */
    public void queryCommentList(final int page) {
        QueryCommentsUtils.queryComments(docid, page, PAGE_SIZE, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                JSONObject result = JSON.parseObject(response);
                // An unparseable reply or any code other than 0 is reported as an error for this
                // page.
                if (result == null || result.getIntValue("code") != 0) {
                    listener.onError(page);
                    return;
                }
                List<DetailItemModel> list = new ArrayList<>();
                // A reply with no "data" still succeeds, with an empty list; a "data" array of 3
                // comments yields 3 rows, each of type 2.
                if (result.getJSONArray("data") != null) {
                    for (CommentInfo commentInfo : result.getJSONArray("data").toJavaList(CommentInfo.class)) {
                        DetailItemModel itemModel = new DetailItemModel();
                        itemModel.setType(2);
                        itemModel.setCommentInfo(commentInfo);
                        list.add(itemModel);
                    }
                }
                listener.onSuccess(page, list);
            }

            @Override
            public void onResponseError(Throwable throwable) {
                // Network failures report the same page number as server errors.
                listener.onError(page);
            }
        });
    }

    /**
     * Both methods carry the page so the caller can tell which request answered.
     */
    public interface DetailListener {
        void onSuccess(int page, List<DetailItemModel> list);

        void onError(int page);
    }
}

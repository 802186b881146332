package com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.ContentDetailModel;
import com.evterio.base.mvp.baseui.BaseView;

import java.util.ArrayList;

/**
 * MVP contract of a dynamic's detail: the content by its docid, its comments page by page, and
 * its page view.
 */
public class DynamicDetailConstant {

    interface DynamicDetailView extends BaseView {
        void queryDetailSuccess(ContentDetailModel data);

        void queryDetailFailed(String msg);

        /**
         * One page of comments; null when the request failed.
         */
        void queryCommentsSuccess(ArrayList<CommentInfo> result);

        void addCommentSuccess(String msg, boolean isAddLike);

        void requestData();
    }

    interface IDynamicDetailPresenter {
        void queryContentByDocId(String json);

        void queryComments(String json);

        void addPv(String docId, String title, String cuserId);
    }
}

/*
 * Builds a ShareInfo from a post, registers a copy action that puts the link on the clipboard, and
 * opens the share panel from the tapped view's activity.
 */
package com.evterio.ugc;

import android.app.Activity;
import android.view.View;

import com.evterio.base.RippleApi;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.service.IService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.utils.CopyUtils;
import com.evterio.base.utils.ToastUtils;

/**
 * Shares a UGC post's H5 page (CommonApi.getPostH5Url), with copy link.
 */
public class UgcShare {

    public static void share(View v, PostModel item) {
        // The post id is appended with no separator, so a base ending "/post/" and id "42" give
        // ".../post/42".
        final String pathUrl = CommonApi.getPostH5Url() + item.getPostId();
        ShareInfo shareInfo = new ShareInfo();
        // Falls back to an empty string when the post has no images or a null list.
        shareInfo.imgUrl = item.getImages() != null && item.getImages().size() > 0 ? item.getImages().get(0) : "";
        shareInfo.title = item.getContent();
        shareInfo.description = item.getReleaseName();
        shareInfo.pathUrl = pathUrl;
        shareInfo.copyShow = true;
        // Registered before share() opens the panel, so the copy action is in place when the panel
        // shows.
        IService.getService(IShare.class).addActionListener(new IShare.IActionListener() {
            @Override
            public void copy() {
                CopyUtils.copy(RippleApi.getInstance().getContext(), pathUrl);
                ToastUtils.show("复制成功");
            }
        });
        // The view's context must be an Activity, otherwise this cast throws ClassCastException.
        IService.getService(IShare.class).share((Activity) v.getContext(), shareInfo);
    }
}

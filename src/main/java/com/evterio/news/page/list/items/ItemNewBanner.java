/*
 * Shows a list of banner entries as a single row that can be placed in a RecyclerView. loadData
 * stores the list and passes each entry's thumbnail to the inherited setBannerData. The view
 * registers itself as its own BannerListener. Taps then reach itemOnClick and slide changes reach
 * currentSelect, and both index the same stored list by position. itemOnClick chooses the screen
 * to open from the entry's src value, and inside some cases also from its link, type or outer URL.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evterio.base.RippleApi;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.model.NewBannerInfo;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.livedetail.LiveImageDetailActivity;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.evterio.news.utils.JumpUtils;
import com.evterio.news.widget.BannerView;

import java.util.List;

public class ItemNewBanner extends BannerView implements BannerView.BannerListener {


    public ItemNewBanner(Context context) {
        this(context, null);
    }

    public ItemNewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // RecyclerView.LayoutParams let the view be returned directly as a RecyclerView item,
        // filling the width and wrapping its height.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // Both callbacks read newBannerInfos, so loadData has to run before the first tap or slide
        // change can arrive.
        setListener(this);
    }


    /**
     * Kept in the same order and size as the URL array given to setBannerData, so a callback
     * position i refers to newBannerInfos.get(i).
     */
    private List<NewBannerInfo> newBannerInfos;

    public void loadData(List<NewBannerInfo> newBannerInfos) {
        this.newBannerInfos = newBannerInfos;
        parseData();
    }

    private void parseData() {
        // loadData needs a non-null list; an empty list gives an empty URL array.
        final String[] strUrl = new String[newBannerInfos.size()];
        for (int i = 0; i < strUrl.length; i++) {
            strUrl[i] = newBannerInfos.get(i).getThumbnail();
        }
        setBannerData(strUrl);
    }


    @Override
    public void itemOnClick(final int position) {
        // src selects the target: "1" article, topic or link, "2" live content, "3" topic, "9" web
        // page; any other value makes the tap do nothing.
        NewBannerInfo bannerModel = newBannerInfos.get(position);
        String src = bannerModel.getSrc();
        if ("1".equals(src)) {
            String srclink = bannerModel.getSrclink();
            // For a src "1" link to the topic page, the topic id is taken from the link with
            // UtilsTools.decodeUrlInfo using the key "_id=".
            if (!TextUtils.isEmpty(srclink) && srclink.contains("special/special.html")) {//专题链接
                String topicId = UtilsTools.decodeUrlInfo(srclink, "_id=");
                TopicDetailActivity.launch(getContext(), topicId, bannerModel.getTitle(), "", bannerModel.getThumbnail(), true);
            } else {
                if (TextUtils.isEmpty(srclink)) {
                    // The content id is used when present; only an empty content id falls back to
                    // docid.
                    String docid = TextUtils.isEmpty(bannerModel.getContentId()) ? bannerModel.getDocid() : bannerModel.getContentId();
                    JumpUtils.jumpDetailNew(getContext(), docid);
                } else {
                    WebViewActivity.launch(getContext(), srclink, bannerModel.getTitle());// 外部链接
                }
            }

        } else if ("2".equals(src)) {
            // A src "2" entry whose type is not one of the three checked below is ignored.
            String type = bannerModel.getType();
            if ("stream".equals(type)) {//直播流
                LiveDetailActivity.launch(getContext(), bannerModel.getContentId());
            } else if ("H5".equals(type)) {//外部链接
                WebViewActivity.launch(getContext(), bannerModel.getOuterUrl(), bannerModel.getTitle());// 外部链接
            } else if ("imgText".equals(type)) {//直播图文
                LiveImageDetailActivity.launch(getContext(), bannerModel.getContentId());
            }

        } else if ("3".equals(src)) {//专题
            //1、外部链接(点进去带url)
            //2、专题详情
            String outerUrl = bannerModel.getOuterUrl();
            // An empty outer URL means an in-app topic opened by content id; otherwise the outer
            // URL is shown in a web view.
            if (TextUtils.isEmpty(outerUrl)) {
                TopicDetailActivity.launch(getContext(), bannerModel.getContentId(), bannerModel.getTitle(), "", bannerModel.getThumbnail(), true);
            } else {
                WebViewActivity.launch(getContext(), outerUrl, bannerModel.getTitle());// 外部链接
            }
        } else if ("9".equals(src)) {//第三方链接
            WebViewActivity.launch(getContext(), bannerModel.getOuterUrl(), bannerModel.getTitle());// 外部链接
        }
    }

    @Override
    public void currentSelect(int position) {
        NewBannerInfo bannerModel = newBannerInfos.get(position);
        if (bannerModel != null) {
            bannerDesc.setText(bannerModel.getTitle());
            // The font size is read again on every slide change, so a changed app font setting
            // applies from the next slide.
            int currentSize = RippleApi.getInstance().getCurrentFontSize();
            bannerDesc.setTextSize(currentSize);
            // Positions start at 0, so the first slide shows "1/" followed by the inherited size
            // value.
            indecatorText.setText((position + 1) + "/" + size);
        }
    }
}

/*
 * Shows articles as an image carousel and opens the chosen article on tap. loadData stores the
 * list and hands each article's thumbnail to BannerView.setBannerData in the same order.
 * BannerView then reports clicks and page changes by position into that list. On a click, links
 * containing "special/special.html" open the topic page, an empty link opens the native detail
 * page, and any other link opens the web view.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evterio.base.RippleApi;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.evterio.news.utils.JumpUtils;
import com.evterio.news.widget.BannerView;

import java.util.List;

/**
 * 轮播
 */
public class ItemBanner extends BannerView implements BannerView.BannerListener {

    private List<ArticleInfo> bannerbeanList;

    public ItemBanner(Context context) {
        this(context, null);
    }

    public ItemBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // This view is its own BannerListener, so itemOnClick and currentSelect below receive the
        // carousel's callbacks.
        setListener(this);
    }

    /**
     * The list is kept for later lookups by position, so it must not shrink while the carousel
     * still shows its old images.
     */
    public void loadData(List<ArticleInfo> bannerbeans) {
        this.bannerbeanList = bannerbeans;
        parseData();
    }

    private void parseData() {
        // One image per article at the same index, so a carousel position maps directly back to
        // bannerbeanList.
        String[] s = new String[bannerbeanList.size()];
        for (int i = 0; i < s.length; i++) {
            s[i] = bannerbeanList.get(i).getThumbnail();
        }
        setBannerData(s);
    }


    @Override
    public void itemOnClick(int currentPosition) {
        ArticleInfo bb = bannerbeanList.get(currentPosition);
        String srclink = bb.getSrclink();
        if (!TextUtils.isEmpty(srclink) && srclink.contains("special/special.html")) {
            // The topic id is read from the "_id=" parameter of the link and passed on with the
            // title and thumbnail.
            String id = UtilsTools.decodeUrlInfo(srclink, "_id=");
            TopicDetailActivity.launch(getContext(), id, bb.getTitle(), "", bb.getThumbnail(), true);
        } else {
            if (TextUtils.isEmpty(srclink)) {
                JumpUtils.jumpDetailNew(getContext(), bb.getDocid());
            } else {
                WebViewActivity.launch(getContext(), srclink, bb.getTitle());
            }
        }
    }

    @Override
    public void currentSelect(int currentPosition) {
        ArticleInfo bb = bannerbeanList.get(currentPosition);
        if (bb != null) {
            bannerDesc.setText(bb.getTitle());
            int fontSize = RippleApi.getInstance().getCurrentFontSize();
            bannerDesc.setTextSize(fontSize);
            // The counter is 1-based; position 0 with size 5 shows "1/5".
            indecatorText.setText((1 + currentPosition) + "/" + size);
        }
    }

}

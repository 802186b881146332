/*
 * Shows a horizontal notice row with an animated icon and rotating text lines. Each of the two
 * setNotices overloads turns its input into a list of strings: article titles, or a single notice
 * text. Both pass that list to buildData, which resets the ADTextView and attaches a click handler
 * to each displayed line. A click uses src to choose its target. "0" opens the notice link, and
 * any other value opens the article at the clicked position, so src has to agree with the overload
 * that was used.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.view.rotatingtext.ADTextView;
import com.evterio.base.ui.view.rotatingtext.OnAdChangeListener;
import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.model.ScrollNoticeTextModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemScrollNoticeView extends LinearLayout implements View.OnClickListener {

    private ADTextView mADTextView;
    private ImageView imageView;


    public ItemScrollNoticeView(@NonNull Context context) {
        this(context, null);
    }

    public ItemScrollNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Padding is 6dp above and below and 10dp on each side, converted to pixels.
        int topAndBottom = DPUtils.dp2px(6);
        int leftABdRight = DPUtils.dp2px(10);
        setPadding(leftABdRight, topAndBottom, leftABdRight, topAndBottom);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_scrollnotice, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        mADTextView = findViewById(R.id.rotatingText);
        imageView = findViewById(R.id.noticeImg);
        setOnClickListener(this);
        // The notice icon is a local GIF, with default_img given as the second drawable.
        ImageBinder.bindLocalGif(imageView, R.drawable.news_notice_gif, R.drawable.default_img);

    }

    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * Each setNotices overload sets only its own field, and the other one keeps whatever value it
     * held before.
     */
    private List<ArticleInfo> articleModels;
    private ScrollNoticeTextModel scrollNoticeTextModel;
    private String src;//"0"：点击打开公告链接，其他：打开文章

    public void setNotices(List<ArticleInfo> articleModels) {
        this.articleModels = articleModels;
        List<String> list = new ArrayList<>();
        // A null or empty article list gives an empty title list to buildData.
        if (articleModels != null && articleModels.size() > 0) {
            for (ArticleInfo articleInfo : articleModels) {
                list.add(articleInfo.getTitle());
            }
        }
        buildData(list);
    }

    private void buildData(List<String> list) {
        // buildData runs on every setNotices call, so queued messages are removed before init
        // loads the new list.
        mADTextView.setInterval(4000);
        mADTextView.removeAllMessage();
        mADTextView.init(list, new OnAdChangeListener() {
            @Override
            public void DiyTextView(TextView textView, final int position) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // src is read when the click happens, so setSrc may be called before or
                        // after setNotices.
                        if ("0".equals(src)) {
                            // The notice link is opened with an empty title.
                            WebViewActivity.launch(view.getContext(), scrollNoticeTextModel.getNoticeLink(), "");
                        } else {
                            ArticleInfo articleModel = articleModels.get(position);
                            String srclink = articleModel.getSrclink();
                            // An empty srclink opens the article detail by docid, and any other
                            // link opens in a web view titled with the article title.
                            if (TextUtils.isEmpty(srclink)) {//无链接 跳转至文章详情
                                JumpUtils.jumpDetailNew(getContext(), articleModel.getDocid());
                            } else {
                                WebViewActivity.launch(getContext(), srclink, articleModel.getTitle());
                            }
                        }
                    }
                });
            }
        });
    }

    public void setNotices(ScrollNoticeTextModel scrollNoticeTextModel) {
        this.scrollNoticeTextModel = scrollNoticeTextModel;
        List<String> list = new ArrayList<>();
        // This mode shows a single line, and its click opens the notice link only when src is "0";
        // any other src makes the click read articleModels instead.
        list.add(scrollNoticeTextModel.getText());
        buildData(list);
    }


    @Override
    public void onClick(View view) {

    }
}

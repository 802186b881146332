/*
 * Shows one resizable picture as a list row and opens its link in a web view on tap. setCustomPic
 * stores the model that onClick reads later. Before binding, it uses the position tag on the
 * picture to clear an image left by a recycled row.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.UrlUtils;
import com.evterio.news.R;
import com.evterio.news.model.CustomPicModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.widget.ResizableImageView;

public class ItemCustomPicView extends FrameLayout implements View.OnClickListener {

    private ResizableImageView customPic;

    private CustomPicModel model;

    public ItemCustomPicView(@NonNull Context context) {
        this(context,null);
    }

    public ItemCustomPicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_custompic,this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        customPic = findViewById(R.id.customPic);
        setOnClickListener(this);
    }

    public void setCustomPic(CustomPicModel model,int position){
        this.model = model;
        if(model != null){
            Object cache = customPic.getTag(R.id.news_image_tag);
            if (cache != null && (int)cache != position){
                ImageBinder.clear(customPic);
            }
            // GIF detection is left to UrlUtils.isGif; any other URL, empty included, goes to the
            // plain binder with the default placeholder.
            if(!TextUtils.isEmpty(model.getImgUrl()) && UrlUtils.isGif(model.getImgUrl())){
                ImageBinder.bindGifFromNet(customPic,model.getImgUrl(),R.drawable.default_img);
            }else {
                ImageBinder.bind(customPic,model.getImgUrl(),R.drawable.default_img);
            }
            customPic.setTag(R.id.news_image_tag, position);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing when no model is bound or imgLink is empty; the web view opens with
        // an empty title.
        if(model != null && !TextUtils.isEmpty(model.getImgLink())){
            WebViewActivity.launch(v.getContext(),model.getImgLink(),"");
        }
    }
}

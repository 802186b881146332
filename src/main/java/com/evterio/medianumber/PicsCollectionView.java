/*
 * Binds one DynamicInfo picture set into a row: title at the current app font size, thumbnail
 * cover, picture count, author and a relative push time. setPicsColl stores the item. The click
 * listener set in the constructor reads that stored item when tapped and launches the picture
 * viewer with its docid and each image's URL.
 */
package com.evterio.medianumber;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;

import java.util.ArrayList;

/**
 * List row for a picture set of a media account: title, cover with its picture count, author and
 * time. A tap opens the pictures.
 */
public class PicsCollectionView extends LinearLayout {

    private TextView title;
    private ImageView bigPicImage;
    private TextView picsCount;
    private TextView author;
    private TextView time;
    /**
     * The last bound item, read at click time, so a row rebound to new data opens the new data's
     * pictures.
     */
    private DynamicInfo data;

    public PicsCollectionView(Context context) {
        this(context, null);
    }

    public PicsCollectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.mn_detail_item_picscollection, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        title = findViewById(R.id.title);
        bigPicImage = findViewById(R.id.bigPicImage);
        picsCount = findViewById(R.id.picsCount);
        author = findViewById(R.id.author);
        time = findViewById(R.id.time);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is opened when there is no item or it has no pictures.
                if (data == null || data.getImages() == null || data.getImages().size() == 0) {
                    return;
                }
                ArrayList<String> images = new ArrayList<>();
                ArrayList<String> descs = new ArrayList<>();
                for (DynamicInfo.Image image : data.getImages()) {
                    images.add(image.getIurl());
                    // One empty description per picture keeps descs the same length as images.
                    descs.add("");
                }
                Bundle bundle = new Bundle();
                bundle.putString("docid", data.getDocid());
                bundle.putStringArrayList("images", images);
                bundle.putStringArrayList("descs", descs);
                Router.launchPicsCollectionActivity(v.getContext(), bundle);
            }
        });
    }

    public void setPicsColl(DynamicInfo data) {
        this.data = data;
        if (data == null) {
            // A null item leaves the previous texts and image on screen, but taps then do nothing
            // because data is null.
            return;
        }
        title.setText(data.getTitle());
        // Reapplied on every bind, so a changed font size shows on rows that are reused.
        title.setTextSize(RippleApi.getInstance().getCurrentFontSize());
        ImageBinder.bind(bigPicImage, data.getThumbnail(), R.drawable.default_img);
        // For example, an image count of 5 shows "5图".
        picsCount.setText(data.getImageCount() + "图");
        author.setText(data.getAuthor());
        time.setText(RelativeDateFormat.format(data.getPushtime()));
    }
}

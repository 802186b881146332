/*
 * Shows one picture-collection entry in a list, with a thumbnail, title, relative time, author and
 * image count. The constructor inflates the layout and looks up the child views. It also sets one
 * click listener on the big image, which opens PicturesCollectionActivity with the image URLs and
 * descriptions of whatever info was last stored. setData binds a new entry and keeps the bound
 * position as a tag on the image, so a reused view can clear its previous picture first.
 */
package com.evterio.news.page.list.items;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.news.R;
import com.evterio.news.model.PicsCollectionInfo;
import com.evterio.news.page.piccollection.PicturesCollectionActivity;

import java.util.ArrayList;
import java.util.List;

public class ItemPicsCollectionView extends LinearLayout {


    private TextView picsCount;
    private ImageView bigPicImage;
    private ImageView videoPlayImage;
    private TextView liveTime;
    private TextView title;
    private TextView author;
    private PicsCollectionInfo info;
    private String src;

    public ItemPicsCollectionView(Context context) {
        this(context, null);
    }

    public ItemPicsCollectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflating with this view as the parent adds the children to it, which the findViewById
        // calls below rely on.
        View.inflate(context, R.layout.fehome_commonlist_item_picscollection, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        bigPicImage = findViewById(R.id.bigPicImage);
        videoPlayImage = findViewById(R.id.videoPlayImage);
        liveTime = findViewById(R.id.time);
        title = findViewById(R.id.title);
        picsCount = findViewById(R.id.picsCount);
        author = findViewById(R.id.author);


        bigPicImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // info is read when the tap happens rather than when the listener is created, so
                // the single listener always follows the latest setData.
                List<PicsCollectionInfo.ImagesBean> images = info != null ? info.getImages() : null;
                // With a null info or a null or empty image list, the click does nothing.
                if (images != null && images.size() > 0) {
                    // The two lists are filled in one pass, so the URL at index i belongs with the
                    // description at index i.
                    ArrayList<String> strings = new ArrayList<>();
                    ArrayList<String> describes = new ArrayList<>();
                    for (PicsCollectionInfo.ImagesBean imagesBean : images) {
                        strings.add(imagesBean.getIurl());
                        describes.add(imagesBean.getDescribe());
                    }
                    PicturesCollectionActivity.launch(view.getContext(), info.getDocid(), strings, describes);
                }

            }
        });


    }

    public void setSrc(String src) {
        this.src = src;
    }

    @SuppressLint("SetTextI18n")
    public void setData(PicsCollectionInfo info, int position) {
        // info is stored even when it is null, which disables the image click; the text views then
        // keep what they showed before.
        this.info = info;
        if (info != null) {
            // The tag holds the position bound last time; on the first bind there is no tag, so
            // nothing is cleared.
            Object tag = bigPicImage.getTag(R.id.news_image_tag);
            if (tag != null) {
                int oldPos = (int) tag;
                // When the view is reused for another position, ImageBinder.clear runs on the
                // image view before the new thumbnail is bound.
                if (oldPos != position) {
                    ImageBinder.clear(bigPicImage);
                }
            }
            // The play icon is hidden on every bind of a picture collection.
            videoPlayImage.setVisibility(GONE);
            liveTime.setText(RelativeDateFormat.format(info.getUtime()));
            title.setText(info.getTitle());

            // The font size is read on each bind, so rebinding picks up a changed app font
            // setting.
            int currentSize = RippleApi.getInstance().getCurrentFontSize();
            title.setTextSize(currentSize);


            ImageBinder.bind(bigPicImage, info.getThumbnail(), R.drawable.default_img);
            // The count is followed by the unit character, so 12 images show as "12图".
            picsCount.setText(info.getImageCount() + "图");
            // The tag is written after binding so the next setData can compare against this
            // position.
            bigPicImage.setTag(R.id.news_image_tag, position);

            author.setText(info.getAuthor());
        }
    }
}

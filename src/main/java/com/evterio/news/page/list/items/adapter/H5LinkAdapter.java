/*
 * Supplies a RecyclerView with one card per Model, each showing the thumbnail and name from its
 * H5LinkInfo and opening that link's outer URL in WebViewActivity when tapped. The adapter holds
 * the model list by reference and grows it through setModels; getItemCount reports zero until a
 * list exists.
 */
package com.evterio.news.page.list.items.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.UrlUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
import com.evterio.news.model.H5LinkInfo;
import com.evterio.news.model.Model;
import com.evterio.news.page.htmlcontent.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class H5LinkAdapter extends RecyclerView.Adapter<H5LinkAdapter.SmallViewHolder> {
    List<Model> models;

    /**
     * Creates an empty list on first access so callers can add to it directly; whatever they add
     * is then what the adapter binds.
     */
    public List<Model> getModels() {
        if (models == null)
            models = new ArrayList<>();
        return models;
    }

    /**
     * The first call adopts the caller's list object itself; later calls append to it, so items
     * accumulate across calls. No notify call is made here.
     */
    public void setModels(List<Model> models) {
        if (this.models == null)
            this.models = models;
        else
            this.models.addAll(models);
    }

    @Override
    public H5LinkAdapter.SmallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_width and layout_height of the item's root are not applied
        // when it is inflated.
        View view = View.inflate(parent.getContext(), R.layout.fehome_commonlist_h5_link_item, null);
        return new H5LinkAdapter.SmallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(H5LinkAdapter.SmallViewHolder holder, int position) {
        // Every model here must carry an H5LinkInfo; its thumbnail is bound as a GIF when UrlUtils
        // reports one, and as a plain image otherwise, unresized.
        Model model = models.get(position);
        final H5LinkInfo h5LinkInfo = model.getH5LinkInfo();

        if(UrlUtils.isGif(h5LinkInfo.getThumbnailUrl())) {
            ImageBinder.bindGifFromNet(holder.bigPicImage, h5LinkInfo.getThumbnailUrl(), R.drawable.default_img);
        } else{
            ImageBinder.bind(holder.bigPicImage, h5LinkInfo.getThumbnailUrl(), R.drawable.default_img);
        }
        holder.itemTitle.setText(h5LinkInfo.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web page is launched with RippleApi's context, not the clicked view's
                // context.
                WebViewActivity.launch(RippleApi.getInstance().getContext(), h5LinkInfo.getOuterUrl(), h5LinkInfo.getName());
            }
        });
    }

    /**
     * 直播状态
     */
    private String getLiveStatus(String startTime, String endTime){
        String status = "直播中";
        String currentTime = UtilsTools.getCurrentTime();
        if(UtilsTools.compareTwoTime(currentTime, startTime)){
            status = "预告";
        }else if(UtilsTools.compareTwoTime(endTime, currentTime)){
            status = "回看";
        }
        return status;
    }

    @Override
    public int getItemCount() {
        return  models != null ? models.size() : 0 ;
    }

    public class SmallViewHolder extends RecyclerView.ViewHolder {

        private ImageView bigPicImage;
        private TextView itemTitle;

        /**
         * The two child views are looked up once per holder, so binding does not search the view
         * tree again.
         */
        public SmallViewHolder(View itemView) {
            super(itemView);
            bigPicImage = itemView.findViewById(R.id.bigPicImage);
            itemTitle = itemView.findViewById(R.id.itemTitle);
        }

    }
}

/*
 * Fills one live room tab with a paged list. requestData picks the server list by type, asks for
 * ten rows per page, and on page 1 resets both row stores before appending. The review tab keeps
 * its rows in PreviewAdapter. The imgText and hotSell tabs keep theirs in raw JSON rows drawn by
 * an inline adapter with one row layout. getAdapter has to run before any request, because
 * requestData uses the previewAdapter and adapter fields it sets.
 */
package com.evterio.news.page.livedetail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.R;
import com.evterio.news.model.PreviewInfoModel;
import com.evterio.news.network.Api;
import com.evterio.news.page.hotsell.HotSellPv;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.preview.PreviewAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A live room tab listing, page by page, the room's picture-text posts (type imgText), preview
 * videos (review, shown by PreviewAdapter) or commodities (hotSell; a tap logs the commodity view
 * through HotSellPv and opens its link).
 */
public class LiveTabFragment extends BaseRecyclerViewFragment {

    private String id;
    private String type;
    private PreviewAdapter previewAdapter;
    private final List<JSONObject> rows = new ArrayList<>();
    private RecyclerView.Adapter adapter;

    public static LiveTabFragment newInstance(String id, String type) {
        LiveTabFragment fragment = new LiveTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        bundle.putString("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getDataFromBundle() {
        id = getArguments().getString("ID");
        type = getArguments().getString("TYPE");
    }

    @Override
    public void requestData(final int pageNo) {
        // review reads the room's materials, hotSell reads the commodity list, and any other type
        // reads the picture-text list.
        String url = "review".equals(type) ? Api.queryMaterialByRoomId() : "hotSell".equals(type) ? Api.queryHotSellList() : Api.queryPictextList();
        Map<String, String> params = new HashMap<>();
        params.put("liveRoomId", id);
        params.put("currentPage", pageNo + "");
        // pageNum carries the page size, ten rows, and currentPage carries the page number
        // starting from 1.
        params.put("pageNum", "10");
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                JSONObject result = JSON.parseObject(response);
                // A non-zero code or a missing data object is treated as an empty list, so a
                // failed first page shows the empty state.
                JSONObject data = result.getIntValue("code") == 0 ? result.getJSONObject("data") : null;
                JSONArray list = data == null ? new JSONArray() : data.getJSONArray("results");
                // Only page 1 resets the lists and decides between the empty and the filled state.
                // Later pages just append.
                if (pageNo == 1) {
                    rows.clear();
                    // Both stores are cleared whatever the type, which is why getAdapter creates
                    // previewAdapter even for tabs that do not display it.
                    previewAdapter.getData().clear();
                    if (list.isEmpty()) {
                        adapter.notifyDataSetChanged();
                        requestEmpty();
                        return;
                    }
                    requestComplete();
                }
                hasMoreData(list.size(), pageNo);
                // The adapter in use decides where the rows go: preview models for the review tab,
                // raw JSON objects for the others.
                if (adapter == previewAdapter) {
                    previewAdapter.getData().addAll(list.toJavaList(PreviewInfoModel.class));
                } else {
                    rows.addAll(list.toJavaList(JSONObject.class));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(Throwable error) {
                error.printStackTrace();
                // A failed first page shows the empty state. A failed later page leaves the rows
                // already shown in place.
                if (pageNo == 1) {
                    requestEmpty();
                }
            }
        });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // previewAdapter is created on every call so requestData can clear its data on any tab.
        previewAdapter = new PreviewAdapter();
        // Only the review tab displays previewAdapter. The other types share an anonymous adapter
        // that reads from rows.
        adapter = "review".equals(type) ? previewAdapter : new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fehome_livedetail_preview_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final JSONObject row = rows.get(position);
                // Commodity rows show thumbnail, name and a ¥-prefixed price. Picture-text rows
                // show their first image, or none when the list is null or empty, with content and
                // ctime.
                final boolean sell = "hotSell".equals(type);
                JSONArray images = row.getJSONArray("images");
                String image = sell ? row.getString("thumbnail") : images == null || images.isEmpty() ? null : images.getString(0);
                ((TextView) holder.itemView.findViewById(R.id.title)).setText(row.getString(sell ? "name" : "content"));
                ((TextView) holder.itemView.findViewById(R.id.time)).setText(sell ? "¥" + row.getString("price") : row.getString("ctime"));
                ImageBinder.bind((ImageView) holder.itemView.findViewById(R.id.icon_pic), image, R.drawable.default_img);
                // Picture-text rows get a null listener, which also clears a commodity listener
                // left on a recycled row.
                holder.itemView.setOnClickListener(!sell ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject pv = new JSONObject();
                        pv.put("addPv", true);
                        pv.put("id", row.getString("_id"));
                        pv.put("companyId", row.getString("companyId"));
                        pv.put("name", row.getString("name"));
                        // HotSellPv has only private fields and getters, so the event is built by
                        // parsing JSON with fastjson's non-public field support. The same tap then
                        // opens the commodity link titled with its name.
                        EventBus.getDefault().post(JSON.parseObject(pv.toJSONString(), HotSellPv.class, Feature.SupportNonPublicField));
                        WebViewActivity.launch(v.getContext(), row.getString("link"), row.getString("name"));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
        return adapter;
    }
}

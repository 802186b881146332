/*
 * Lets the user manage home channels and subscribable columns. onCreate parses the channel JSON
 * passed by launch into one grid, then queryAllColumns fills a second grid with server columns not
 * already shown and records every column id. moveColumn moves an item between the two lists and
 * sends the full subscribed set to the server. close rebuilds a {code,data,message} JSON of the
 * current channel list and posts it with the changed flag and the tapped index before finishing.
 */
package com.evterio.news.page.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.event.ChannelChangeEvent;
import com.evterio.news.model.SubsribedResult;
import com.evterio.news.model.TabResult;
import com.evterio.news.network.Api;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页频道管理 (also frequency://): the home channels, where a tap opens that channel, and the
 * subscribable columns, which are added or removed at once on the server. Closing posts
 * ChannelChangeEvent with the channel list, whether columns changed, and the channel tapped (-1
 * for none).
 */
public class ChannelControlActivity extends BaseActivity {

    /**
     * The intent extra key that carries the channel JSON from launch to onCreate.
     */
    private static final String CHANNEL_LIST = "CHANNEL_LIST";

    /**
     * myAdapter holds this same list instance, so changes here show up after notifyDataSetChanged.
     * Its order is the order close posts back.
     */
    private List<ChannelItem> channels = new ArrayList<>();
    /**
     * moreAdapter shares this list instance the same way. It holds the columns that can still be
     * added.
     */
    private List<ChannelItem> moreColumns = new ArrayList<>();
    /**
     * The ids of every column the server returned, shown or not. It separates removable columns
     * from fixed channels and filters what gets saved. It stays empty until queryAllColumns
     * succeeds, so until then no remove marks appear and a save would send no ids.
     */
    private List<String> columnIds = new ArrayList<>();
    /**
     * This is set only when the server accepts a save. A later failed save does not reset it, so
     * one earlier success still reports a change.
     */
    private boolean changed = false;
    private ChannelAdapter myAdapter;
    private ChannelAdapter moreAdapter;

    /**
     * channelList is the JSON text of a channel reply in TabResult shape, the same form close
     * posts back.
     */
    public static void launch(Context context, String channelList) {
        Intent intent = new Intent(context, ChannelControlActivity.class);
        intent.putExtra(CHANNEL_LIST, channelList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_channel_control_layout);
        int mainColor = MainColorUtils.getMainColor(this);
        setImmersiveStatusBar(false, mainColor);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(mainColor);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 tells the receiver that no channel was tapped.
                close(-1);
            }
        });
        // A missing or empty extra parses to null, which leaves the channel grid empty rather than
        // crashing.
        TabResult tabResult = JSON.parseObject(getIntent().getStringExtra(CHANNEL_LIST), TabResult.class);
        if (tabResult != null && tabResult.getData() != null) {
            channels.addAll(tabResult.getData());
        }
        myAdapter = new ChannelAdapter(channels, true);
        moreAdapter = new ChannelAdapter(moreColumns, false);
        RecyclerView myChannels = findViewById(R.id.myChannels);
        myChannels.setLayoutManager(new GridLayoutManager(this, 4));
        myChannels.setAdapter(myAdapter);
        RecyclerView moreChannels = findViewById(R.id.moreChannels);
        moreChannels.setLayoutManager(new GridLayoutManager(this, 4));
        moreChannels.setAdapter(moreAdapter);
        // This runs after both adapters exist because its callback notifies both of them.
        queryAllColumns();
    }

    @Override
    public void onBackPressed() {
        // Back also goes through close, so every exit posts the current channels and the changed
        // flag.
        close(-1);
    }

    /**
     * Every subscribable column: those not among the channels are offered for adding, those among
     * them can be removed.
     */
    private void queryAllColumns() {
        Map<String, String> params = new HashMap<>();
        params.put("openId", IService.getService(IUserData.class).getUserId());
        DefaultHttpManager.getInstance().callForStringData(1, Api.getAllSubscribeColumn(), params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                SubsribedResult result = JSON.parseObject(response, SubsribedResult.class);
                if (result != null && result.getCode() == 0 && result.getData() != null && result.getData().getColumnList() != null) {
                    // The ids already on screen; any server column with one of these ids is left
                    // out of the add grid.
                    List<String> shown = new ArrayList<>();
                    for (ChannelItem channel : channels) {
                        shown.add(channel.get_id());
                    }
                    for (ChannelItem column : result.getData().getColumnList()) {
                        // Every id is recorded, shown or not. For example, channels A,B and
                        // columns B,C give columnIds [B,C] and moreColumns [C]. B then gets a
                        // remove mark and C can be added.
                        columnIds.add(column.get_id());
                        if (!shown.contains(column.get_id())) {
                            moreColumns.add(column);
                        }
                    }
                    // The channel grid is refreshed too, because its remove marks depend on the
                    // columnIds just filled.
                    myAdapter.notifyDataSetChanged();
                    moreAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Moves a column between the two lists and saves the subscribed columns.
     */
    private void moveColumn(ChannelItem column, boolean add) {
        if (add) {
            // column is the instance taken from the tapped adapter's list, so remove finds it in
            // that list.
            moreColumns.remove(column);
            // Added columns go to the end, so they also appear last in the list close posts.
            channels.add(column);
        } else {
            channels.remove(column);
            moreColumns.add(column);
        }
        myAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
        // Builds a comma list of the subscribed columns in channel order, skipping fixed channels
        // whose ids are not in columnIds. For example, channels A,C,B with columnIds [B,C] give
        // "C,B". When no columns remain, an empty string is still sent.
        StringBuilder subscribed = new StringBuilder();
        for (ChannelItem channel : channels) {
            if (columnIds.contains(channel.get_id())) {
                // A separator is added only before the second and later ids, so the list has no
                // leading or trailing comma.
                subscribed.append(subscribed.length() > 0 ? "," : "").append(channel.get_id());
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("openId", IService.getService(IUserData.class).getUserId());
        params.put("columnIds", subscribed.toString());
        // Both lists have already changed when this request goes out. A failed save only shows a
        // toast and leaves the moved item where it is.
        DefaultHttpManager.getInstance().callForStringData(1, Api.updateSubscribersByOpenId(), params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                Log.d("TAG", "/updateSubscribersByOpenId: " + response);
                // The reply is parsed only for its code; its data is not read.
                SubsribedResult result = JSON.parseObject(response, SubsribedResult.class);
                if (result != null && result.getCode() == 0) {
                    changed = true;
                } else {
                    ToastUtils.show("栏目保存失败");
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.show("栏目保存失败");
            }
        });
    }

    private void close(int position) {
        JSONObject jsonObject = new JSONObject();
        // The current channels, with columns added or removed, in the same {code,data,message}
        // shape that launch receives.
        jsonObject.put("data", channels);
        jsonObject.put("code", 0);
        jsonObject.put("message", "处理成功");
        ChannelChangeEvent event = new ChannelChangeEvent();
        event.data = jsonObject.toString();
        event.changed = changed;
        // -1 from back or the toolbar, otherwise the tapped channel's index in the edited list.
        event.position = position;
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * One adapter class serves both grids. mine switches between channel behaviour (a tap opens
     * the channel, removal is offered) and add behaviour (a tap subscribes).
     */
    private class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {
        private List<ChannelItem> items;
        private boolean mine;

        ChannelAdapter(List<ChannelItem> items, boolean mine) {
            this.items = items;
            this.mine = mine;
        }

        @Override
        public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating without a parent drops the root's own layout params, so the next line
            // gives it full width within its grid cell.
            View view = View.inflate(parent.getContext(), R.layout.news_channel_item_layout, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ChannelHolder(view);
        }

        @Override
        public void onBindViewHolder(ChannelHolder holder, int position) {
            // Both listeners are bound again on every bind and capture the item at this position.
            final ChannelItem item = items.get(position);
            holder.name.setText(item.getName());
            // The remove mark shows only in the channel grid and only for ids the server lists as
            // columns, so fixed channels never get one.
            holder.remove.setVisibility(mine && columnIds.contains(item.get_id()) ? View.VISIBLE : View.GONE);
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mine) {
                        // The index is looked up in the current list, so it reflects the order
                        // after any moves rather than the original order.
                        close(channels.indexOf(item));
                    } else {
                        // A tap in the add grid subscribes at once and saves to the server.
                        moveColumn(item, true);
                    }
                }
            });
            holder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveColumn(item, false);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ChannelHolder extends RecyclerView.ViewHolder {
            private TextView name;
            private TextView remove;

            ChannelHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.channelName);
                remove = itemView.findViewById(R.id.channelRemove);
            }
        }
    }
}

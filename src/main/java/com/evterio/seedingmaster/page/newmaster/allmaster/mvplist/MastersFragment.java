/*
 * Shows a circle's members in a pull-to-refresh list. The view reads the circle id from its
 * arguments, wires the invite button and the list, and then loads members right away. Each pull
 * calls queryMembers again, which asks for up to 100 members in one request. A good reply replaces
 * the rows in place, and any reply ends the refresh spinner.
 */
package com.evterio.seedingmaster.page.newmaster.allmaster.mvplist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.network.Api;
import com.evterio.usercenter.functions.subpage.searchmember.SearchMembersActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a circle (listCircleMember: name, avatar, identity 1 = admin), pull to refresh;
 * the invite entry opens the member search of the circle.
 */
public class MastersFragment extends Fragment {

    private static final String CIRCLE_ID = "CIRCLE_ID";
    /**
     * Stored in the arguments by newInstance, but onCreateView reads only the circle id.
     */
    private static final String MODULE_NAME_PINYIN = "MODULE_NAME_PINYIN";

    private String circleId;
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter displays this same list object, so it is changed in place and never replaced.
     */
    private List<JSONObject> members = new ArrayList<>();
    private BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;

    public static MastersFragment newInstance(String circleId, String moduleNamePinyin) {
        Bundle bundle = new Bundle();
        bundle.putString(CIRCLE_ID, circleId);
        bundle.putString(MODULE_NAME_PINYIN, moduleNamePinyin);
        MastersFragment fragment = new MastersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm_fragment_masters, container, false);
        // Must be read before the first queryMembers call below, which sends it as circleId.
        circleId = getArguments().getString(CIRCLE_ID);
        view.findViewById(R.id.invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMembersActivity.launch(v.getContext(), circleId);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.sm_item_master_member, members) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                ImageBinder.bindCircleImage(helper.getView(R.id.thumbnail), item.getString("thumbnail"), R.drawable.tx);
                helper.setText(R.id.name, item.getString("name"));
                // The admin badge is hidden for every identity other than 1, and also when
                // identity is missing.
                helper.getView(R.id.adminImage).setVisibility(item.getIntValue("identity") == 1 ? View.VISIBLE : View.GONE);
            }
        };
        recyclerView.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.smartRefresh);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                queryMembers();
            }
        });
        // The first load runs at view creation without a pull; later loads come only from the
        // refresh gesture.
        queryMembers();
        return view;
    }

    private void queryMembers() {
        JSONObject jb = new JSONObject();
        jb.put("circleId", circleId);
        // A fixed page size of 100 with no page index, so only the first 100 members are shown.
        jb.put("pageSize", 100);
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.listCircleMember(), jb.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                // Stops the spinner whatever the reply, so a failed refresh does not keep
                // spinning.
                refreshLayout.finishRefresh();
                JSONObject result = JSON.parseObject(response);
                // Only code 0 with a data object replaces the rows; any other reply keeps the rows
                // already shown.
                if (result != null && result.getIntValue("code") == 0 && result.getJSONObject("data") != null) {
                    // Clearing and refilling the shared list, instead of assigning a new one,
                    // keeps the adapter pointed at the data it displays.
                    members.clear();
                    members.addAll(result.getJSONObject("data").getJSONArray("results").toJavaList(JSONObject.class));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                // On a transport error the spinner stops and the old rows stay.
                refreshLayout.finishRefresh();
            }
        });
    }
}

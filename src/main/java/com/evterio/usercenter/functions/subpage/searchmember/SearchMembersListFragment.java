/*
 * Builds its RecyclerView in code with a SearchMembersListAdapter and takes circleId from its
 * arguments. doSearch replaces the whole list with the results of one request. invite() posts the
 * circle, member and current user, and on success marks that row as invited and redraws only it.
 * onCreateView must run before doSearch or invite, since both use the adapter and circleId.
 */
package com.evterio.usercenter.functions.subpage.searchmember;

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
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.bean.FansInfo;
import com.evterio.usercenter.network.Api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The users found for a keyword, each with its state in the circle; "邀请" invites one, and an
 * avatar opens that user's page.
 */
public class SearchMembersListFragment extends Fragment {

    /**
     * Read in onCreateView and sent with both the search and the invite.
     */
    private String circleId;
    private SearchMembersListAdapter adapter;

    public static SearchMembersListFragment newInstance(String circleId) {
        Bundle args = new Bundle();
        args.putString("circleId", circleId);
        SearchMembersListFragment fragment = new SearchMembersListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment must come from newInstance, or there are no arguments to read.
        circleId = getArguments().getString("circleId");
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchMembersListAdapter(R.layout.uc_item_search_member, null, 1);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Only rows with status "2" invite. Invited ("0") or joined rows ignore the tap, so a
            // second tap after a successful invite does nothing.
            if ("2".equals(adapter.getItem(position).getCircleStatus())) {
                invite(adapter.getItem(position), position);
            }
        });
        // A type 2 click opens the user's page with the same _id under both keys; any other type
        // is ignored.
        adapter.setOnClickListener((type, item) -> {
            if (type == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("MEDIA_NUM_ID", item.get_id());
                bundle.putString("FANS_ID", item.get_id());
                Router.launchUserMediaNumDetailActivity(getContext(), bundle);
            }
        });
        list.setAdapter(adapter);
        return list;
    }

    public void doSearch(String keywords) {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        params.put("keywords", keywords);
        // The params map holds strings only, so pageNum goes out as "50".
        params.put("pageNum", "50");
        DefaultHttpManager.getInstance().callForStringData(1, Api.queryFans4Invite(), params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                // Without "data" the result is null and handled as "nothing found".
                JSONObject data = JSON.parseObject(result).getJSONObject("data");
                List<FansInfo> found = data == null ? null : data.getJSONArray("results").toJavaList(FansInfo.class);
                // Cleared first so each search replaces the rows. With 5 rows shown, a search
                // finding 2 leaves 2; a search finding none leaves an empty list and the
                // "没有找到相关用户" (no users found) toast.
                adapter.getData().clear();
                if (found == null || found.isEmpty()) {
                    ToastUtils.show("没有找到相关用户");
                } else {
                    adapter.getData().addAll(found);
                }
                // A full refresh, because the whole data set may have changed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(Throwable e) {
                // On a network error the earlier results stay on screen.
                ToastUtils.show("搜索失败");
            }
        });
    }

    private void invite(final FansInfo item, final int position) {
        JSONObject params = new JSONObject();
        params.put("userId", IService.getService(IUserData.class).getUserId());
        params.put("circleId", circleId);
        params.put("memberId", item.get_id());
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.inviteMember(), params.toJSONString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                JSONObject reply = JSON.parseObject(result);
                // On code 0 the row turns to "0", so it draws as invited and further taps skip
                // invite; any other code shows the server's message.
                if (reply.getIntValue("code") == 0) {
                    item.setCircleStatus("0");
                    // Only this row is redrawn.
                    adapter.notifyItemChanged(position);
                } else {
                    ToastUtils.show(reply.getString("message"));
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                // The status stays "2", so the user can tap to invite again.
                ToastUtils.show("邀请失败");
            }
        });
    }
}

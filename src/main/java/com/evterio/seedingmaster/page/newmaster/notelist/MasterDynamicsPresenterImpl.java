/*
 * Posts a circle id to one of two endpoints and hands the view the reply's rows, converted to
 * DynamicInfo or MemberModel. Both requests unwrap the reply through dataOf. A non-zero code, a
 * missing data object or an unparseable body reaches the view as null, as a network error does.
 */
package com.evterio.seedingmaster.page.newmaster.notelist;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.mvp.presenter.BasePresenter;
import com.evterio.seedingmaster.network.Api;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a circle's dynamics and members (the first page of each). A failed request hands the
 * view null.
 */
public class MasterDynamicsPresenterImpl extends BasePresenter<MasterDynamicsConstant.MasterDynamicView>
        implements MasterDynamicsConstant.IMasterDymicPresenter {

    @Override
    public void getDynamicsOfCircleByOrder(String circleId) {
        // The body is just {"circleId": id}, with no page number.
        JSONObject jb = new JSONObject();
        jb.put("circleId", circleId);
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.getDynamicsOfCircleByOrder(), jb.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                // Parsing runs before the view check, and a null array gives the view null rather
                // than an empty list.
                JSONArray data = dataOf(response);
                if (mView != null) {
                    mView.queryDynamicsSuccess(data == null ? null : new ArrayList<>(data.toJavaList(DynamicInfo.class)));
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                if (mView != null) {
                    mView.queryDynamicsSuccess(null);
                }
            }
        });
    }

    @Override
    public void listCircleMember(String circleId) {
        JSONObject jb = new JSONObject();
        jb.put("circleId", circleId);
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.listCircleMember(), jb.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                JSONArray data = dataOf(response);
                // The converted list is passed on as it is, not copied into an ArrayList as the
                // dynamics are.
                List<MemberModel> members = data == null ? null : data.toJavaList(MemberModel.class);
                if (mView != null) {
                    mView.queryMastersSuccess(members);
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                if (mView != null) {
                    mView.queryMastersSuccess(null);
                }
            }
        });
    }

    /**
     * The rows of a paged reply {code, data: {results: [...]}}.
     */
    private static JSONArray dataOf(String response) {
        // Example: {"code":0,"data":{"results":[{…}]}} gives a one-element array; {"code":1}, or a
        // reply without data, gives null, and so does data without results.
        JSONObject result = JSON.parseObject(response);
        if (result == null || result.getIntValue("code") != 0 || result.getJSONObject("data") == null) {
            return null;
        }
        return result.getJSONObject("data").getJSONArray("results");
    }
}

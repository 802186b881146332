/*
 * Sends one profile-field change for the current user. The body is a JSON object of userId (read
 * from IUserData at call time), field and value, posted to the modify endpoint and answered
 * through the caller's callback.
 */
package com.evterio.usercenter.modify;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;

public class ModifyApi {

    /**
     * Sets one field (a ModifyType, or "thumbnail") of the logged-in user; the reply's data is the
     * whole user.
     */
    public static void modifyUserInfo(String field, String value, DefaultHttpCallback<String> callback) {
        JSONObject params = new JSONObject();
        params.put("userId", IService.getService(IUserData.class).getUserId());
        params.put("field", field);
        params.put("value", value);
        // The app code from OnAirConsts is appended after the path as a suffix, the same way Api
        // builds its URLs.
        DefaultHttpManager.getInstance().postJsonStringForData(2, OnAirConsts.publicUrl() + "api/xy/fans/v1/modifyFansInfo"
                + OnAirConsts.faBuAppCode(), params.toJSONString(), callback);
    }
}

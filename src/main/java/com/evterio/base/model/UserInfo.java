package com.evterio.base.model;

import com.alibaba.fastjson.JSONObject;

/**
 * The login and register reply; data holds the user's fields as the server sends them.
 */
public class UserInfo extends BaseBodyDataModel<JSONObject> {
}

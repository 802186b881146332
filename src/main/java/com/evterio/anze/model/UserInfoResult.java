/*
 * Binds BaseBodyDataModel's generic type to UserInfoModel, adding no members.
 */
package com.evterio.anze.model;

import com.evterio.base.model.BaseBodyDataModel;

public class UserInfoResult extends BaseBodyDataModel<UserInfoModel>
{

}

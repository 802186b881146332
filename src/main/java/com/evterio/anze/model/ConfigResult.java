/*
 * Binds BaseBodyDataModel's generic type to ConfigModel, adding no members.
 */
package com.evterio.anze.model;

import com.evterio.base.model.BaseBodyDataModel;

public class ConfigResult extends BaseBodyDataModel<ConfigModel> {

}

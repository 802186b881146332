/*
 * Response type whose data body is a ModuleListModel, parsed by BroadApi.
 */
package com.evterio.sah.model;

import com.evterio.base.model.BaseBodyDataModel;

public class ModuleListResult extends BaseBodyDataModel<ModuleListModel> {
}

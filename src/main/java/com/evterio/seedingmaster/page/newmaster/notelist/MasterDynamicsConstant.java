/*
 * Holds the view and presenter contracts of the master feed screen. The presenter is asked for a
 * circle's dynamics or member list by circle id, and the view receives each result through its
 * matching success method.
 */
package com.evterio.seedingmaster.page.newmaster.notelist;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.mvp.baseui.BaseView;

import java.util.ArrayList;
import java.util.List;

public class MasterDynamicsConstant {

    interface MasterDynamicView extends BaseView {
        void queryDynamicsSuccess(ArrayList<DynamicInfo> dataList);
        void queryMastersSuccess(List<MemberModel> memberModelList);
    }
    interface IMasterDymicPresenter {
        //    master动态
        void getDynamicsOfCircleByOrder(String circleId);
        //    master列表
        void listCircleMember(String circleId);
    }
}

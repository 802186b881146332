/*
 * Analytics service: init with app code and company id, then publish events.
 */
package com.evterio.base.service.collect;

import android.content.Context;

public interface ICollect {

    void init(Context context, String appCode, String companyId);

    void publishEvent(CollectInfo info);
}

/*
 * Builds the endpoint URLs for the live-list and module-page queries by joining
 * OnAirConsts.publicUrl(), a fixed path and OnAirConsts.faBuAppCode().
 */
package com.evterio.sah.api;

import com.evterio.base.onair.OnAirConsts;

public class Api {

    public static String queryLiveByModuleType() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryLiveByModuleType" + OnAirConsts.faBuAppCode();
    }

    public static String queryAppModule4page() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryAppModule4page" + OnAirConsts.faBuAppCode();
    }





}

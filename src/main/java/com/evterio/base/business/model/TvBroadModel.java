package com.evterio.base.business.model;

/**
 * An item of the TV/radio lists: a TV live room or a radio station (ModuleModel).
 */
public class TvBroadModel {
}

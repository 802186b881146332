package com.evterio.sah.model;

/**
 * Type of TeleLiveListFragment's livesBeans field, which is only ever cleared.
 */
public class TeleLiveModel {
}

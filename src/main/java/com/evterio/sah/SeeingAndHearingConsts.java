/*
 * Holds the string keys for passing a broadcast id and a TV id.
 */
package com.evterio.sah;

public class SeeingAndHearingConsts {

    public static final String BROADCAST_ID = "BROADCAST_ID";
    public static final String TV_ID = "TV_ID";


}

package com.evterio.base.business;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps app module labels to the module type ids of the server.
 */
public class ModuleTypeManger {

    public final static String MODULE_AUDIO_LIVE_TYPE = "音频直播";
    private final static String MODULE_AUDIO_LIVE_ID = "AudioLive";

    private static Map<String, String> moduleTypes = new HashMap<>();

    static {
        moduleTypes.put(MODULE_AUDIO_LIVE_TYPE, MODULE_AUDIO_LIVE_ID);
    }

    /**
     * Returns null for a label that is not listed.
     */
    public static String getWordType(String type) {
        return moduleTypes.get(type);
    }
}

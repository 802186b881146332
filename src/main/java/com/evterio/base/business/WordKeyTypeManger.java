/*
 * Looks up a page id by its label in a static table that the static initializer fills once with
 * three entries.
 */
package com.evterio.base.business;

import java.util.HashMap;
import java.util.Map;

public class WordKeyTypeManger {

    public final static String PAGE_BAOLIAO_TYPE = "报料";
    private final static String PAGE_BAOLIAO_ID = "QJGDGV";

    public final static String PAGE_315_TYPE = "天天315";
    private final static String PAGE_315_ID = "CgfBb2";

    public final static String PAGE_ERSHOU_TYPE = "二手";
    private final static String PAGE_ERSHOU_ID = "DB5lyR";


    private static Map<String, String> pageTypes = new HashMap<>();

    static {
        pageTypes.put(PAGE_BAOLIAO_TYPE, PAGE_BAOLIAO_ID);
        pageTypes.put(PAGE_315_TYPE, PAGE_315_ID);
        pageTypes.put(PAGE_ERSHOU_TYPE, PAGE_ERSHOU_ID);

    }

    /**
     * Matching is exact on the whole string; an unknown label or null returns null.
     */
    public static String getWordType(String type){
        return pageTypes.get(type);
    }
}

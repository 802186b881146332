/*
 * Checks that codes map to doc-type names, including negative codes, and that an unmapped code (5)
 * gives an empty string.
 */
package com.evterio.base.service.log;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StatisticsInfoTest {

    @Test
    public void docTypeNamesEachKindAndNothingForUnknownCodes() {
        assertEquals("liveRoom", StatisticsInfo.getDocType(-1));
        assertEquals("commodity", StatisticsInfo.getDocType(-5));
        assertEquals("smallVideo", StatisticsInfo.getDocType(4));
        assertEquals("", StatisticsInfo.getDocType(5));
    }
}

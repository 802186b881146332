/*
 * Checks the two holders that carry like and follow state from a detail screen back to a list.
 * Values set through their setters read back unchanged, and reset() clears the change and state
 * flags.
 */
package com.evterio.base.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LikeAndFollowStateTest {

    @Test
    public void aLikeOnTheDetailReachesTheListUntilItResets() {
        ViewCountApi api = ViewCountApi.getInstance();
        // The list notes the row it opens, the detail records the like as its callers write it.
        api.setPage(ViewCountApi.COMMONLIST_FRAGMENT);
        api.setDocId("doc1");
        api.setItemPosition(3);
        api.setPinYin("toutiao");
        api.setStatusChange(true);
        api.setLiked(true);
        api.setLikeCount(8);
        assertTrue(api.isStatusChange() && api.isLiked());
        assertEquals(8, api.getLikeCount());
        assertEquals(3, api.getItemPosition());
        // After reset the test expects the change and like flags false and the page -1, while the
        // pinyin set before it is still there.
        api.reset();
        assertFalse(api.isStatusChange() || api.isLiked());
        assertEquals(-1, api.getPage());
        assertEquals("toutiao", api.getPinYin());

        FocusStateChageUtil focus = FocusStateChageUtil.getInstance();
        focus.setUserId("user9");
        focus.setFocusStateChange(true);
        focus.setCurrentFocusState(true);
        assertTrue(focus.isFocusStateChange() && focus.isCurrentFocusState());
        assertEquals("user9", focus.getUserId());
        // In contrast to the like holder, reset here also clears the user id to null.
        focus.reset();
        assertFalse(focus.isFocusStateChange() || focus.isCurrentFocusState());
        assertNull(focus.getUserId());
    }
}

/*
 * Drives the search screen and the topic and column lists under Robolectric against TestServer,
 * reading results off each screen's RecyclerView. Each test builds an activity, starts a load by
 * clicking search or pulling to refresh, then polls with NewsTestSupport.until, which idles the
 * main looper so the HTTP answers delivered there get bound. Row counts come from rows(), which
 * leaves out the trailing footer, and titles from title(), which lays the list out first. The
 * tests expect a first page of 10 rows and 12 once the last visible row has asked for the next
 * page.
 */
package com.evterio.news;

import static com.evterio.news.NewsTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.anze.TestServer;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.news.page.search.SearchActivity;
import com.evterio.news.page.topic.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchAndTopicTest {

    /** Rows of a list, without the next-page footer. */
    private static int rows(RecyclerView list) {
        // Subtracts the one footer row kept after the items, so an empty list reads as 0 and an
        // adapter count of 11 reads as 10 rows.
        return list.getAdapter().getItemCount() - 1;
    }

    private static String title(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows that were never laid out, so the
        // list is laid out at 720x20000 first, tall enough for position 11 to have a holder.
        NewsTestSupport.layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void searchFindsTheMatchingItemsPageByPageAndAnEmptyKeywordDoesNotSearch() throws Exception {
        TestServer.start();
        // With no keyword typed, the search click finishes the activity instead of searching, and
        // the list stays at 0 rows.
        SearchActivity empty = Robolectric.buildActivity(SearchActivity.class).setup().get();
        empty.findViewById(R.id.searchText).performClick();
        assertTrue(empty.isFinishing());
        assertEquals(0, rows(NewsTestSupport.find(empty.getWindow().getDecorView(), RecyclerView.class)));

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final RecyclerView list = NewsTestSupport.find(activity.getWindow().getDecorView(), RecyclerView.class);
        ((TextView) activity.findViewById(R.id.editText)).setText("历史文化");
        activity.findViewById(R.id.searchText).performClick();
        // Each round of until idles the looper, so the first page gets bound before the count
        // reaches 10.
        until(() -> rows(list) == 10);
        assertEquals("马鞍山历史文化第一讲", title(list, 0));
        // the last row in view asks for the next page
        until(() -> rows(list) == 12);
        assertEquals("马鞍山历史文化第十二讲", title(list, 11));

        // The row click starts the detail screen through a URI intent with the detail scheme and
        // the item id under DOC_ID; Robolectric records that intent instead of running it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("newdetail://com.evterio.anze", detail.getDataString());
        assertEquals("h_1", detail.getStringExtra("DOC_ID"));
    }

    @Test
    public void aFailedSearchStopsTheLoaderAndTheNextSearchHidesTheError() throws Exception {
        TestServer.start();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final RecyclerView list = NewsTestSupport.find(activity.getWindow().getDecorView(), RecyclerView.class);
        final View error = activity.findViewById(R.id.net_error_view);
        ((TextView) activity.findViewById(R.id.editText)).setText("历史文化");
        // nothing listens on port 1
        TestServer.pointedAt("http://localhost:1/", () -> activity.findViewById(R.id.searchText).performClick());
        // The failed request must show the net-error view and leave the loading layout GONE; the
        // second click, made outside pointedAt, then fills the list and must hide the error again.
        until(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rip2_loading_layout).getVisibility());
        activity.findViewById(R.id.searchText).performClick();
        until(() -> rows(list) == 10);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void topicListPagesWithViewCountsAndRefreshesAndAColumnListsItsContents() throws Exception {
        TestServer.start();
        // TOPIC_ID selects the list and IS_TOPIC selects topic rather than column loading; this
        // same intent is changed and reused for the two screens that follow.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("TOPIC_ID", "tp_history").putExtra("TOPIC_TITLE", "马鞍山历史文化").putExtra("IS_TOPIC", true);
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        final RecyclerView list = NewsTestSupport.find(topic.getWindow().getDecorView(), RecyclerView.class);
        until(() -> rows(list) == 10);
        NewsTestSupport.layout(list);
        // Topic rows show their view count; the first row's count is checked after the list has
        // been laid out.
        assertEquals("10", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewCount)).getText().toString());
        until(() -> rows(list) == 12);

        ((SmartRefreshLayout) topic.findViewById(R.id.list_root)).autoRefresh();
        // A refresh reloads from the first page, so the 12 rows fall back to 10.
        until(() -> rows(list) == 10);

        // Overwriting TOPIC_ID and setting IS_TOPIC to false opens a column instead, which should
        // list 2 rows.
        intent.putExtra("TOPIC_ID", "col_people").putExtra("IS_TOPIC", false);
        TopicDetailActivity column = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        final RecyclerView columnList = NewsTestSupport.find(column.getWindow().getDecorView(), RecyclerView.class);
        until(() -> rows(columnList) == 2);
        assertEquals("社保卡线上补办流程", title(columnList, 1));

        // a topic without articles ends its refresh too
        intent.putExtra("TOPIC_ID", "tp_none").putExtra("IS_TOPIC", true);
        TopicDetailActivity none = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        ((SmartRefreshLayout) none.findViewById(R.id.list_root)).autoRefresh();
        final View spinner = none.findViewById(R.id.base_refresh_progress);
        // The spinner must be visible straight after autoRefresh, so the later wait for GONE shows
        // that the refresh actually ended.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        until(() -> spinner.getVisibility() == View.GONE);
    }
}

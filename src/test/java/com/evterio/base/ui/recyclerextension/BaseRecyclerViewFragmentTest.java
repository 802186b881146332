/*
 * Tests the paging and pull-to-refresh of BaseRecyclerViewFragment with a subclass whose
 * requestData answers later on the main looper. The test adds the fragment to an activity and
 * idles the looper so posted pages land. It then pulls, scrolls and refreshes, and checks the
 * pages asked for, the rows held, the footer text and the empty view. The fragment's requested,
 * rows, serverRows and version fields are shared between the fake server and the assertions, so
 * the test changes serverRows and version between steps to shape the next answers.
 */
package com.evterio.base.ui.recyclerextension;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRecyclerViewFragmentTest {

    /**
     * A list on the base class, fed with pages of 10 rows by a "server" answering on a later turn
     * of the main loop, the way an HTTP callback does; it reports pages as CommentFragment does.
     */
    public static class PagedListFragment extends BaseRecyclerViewFragment {
        /**
         * Every page number passed to requestData, in call order, so a test can assert the whole
         * sequence of loads.
         */
        final List<Integer> requested = new ArrayList<>();
        /**
         * Backs the adapter: a non-empty page 1 replaces it, while any later page is appended.
         */
        final List<String> rows = new ArrayList<>();
        /**
         * Total rows the fake server holds; with 15 and pages of 10, page 1 gives rows 0 to 9,
         * page 2 rows 10 to 14, and page 3 nothing.
         */
        int serverRows = 15;
        /**
         * Prefix of each row's text, so rows from a reload ("b0") can be told from earlier ones
         * ("a0").
         */
        String version = "a";
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

        @Override
        public void requestData(final int pageNo) {
            requested.add(pageNo);
            // The answer is posted rather than given inline, so requestData returns before any
            // rows change and the test must idle the looper before checking them.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    List<String> page = new ArrayList<>();
                    // Rows for one page: pageNo 2 with serverRows 15 runs i from 10 to 14, five
                    // rows; pageNo 3 starts at 20, which is already past 15, so the page is empty.
                    for (int i = (pageNo - 1) * 10; i < Math.min(pageNo * 10, serverRows); i++) {
                        page.add(version + i);
                    }
                    if (pageNo == 1) {
                        // An empty first page clears the list and returns before hasMoreData and
                        // the adapter notification.
                        if (page.isEmpty()) {
                            rows.clear();
                            requestEmpty();
                            return;
                        }
                        requestComplete();
                        // Rows are cleared only once the new first page is known to have rows.
                        rows.clear();
                    }
                    // The base class gets the page size and number. In this test an empty page 3
                    // leads to the "no more" footer.
                    hasMoreData(page.size(), pageNo);
                    rows.addAll(page);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.Adapter getAdapter() {
            // The adapter is kept in a field so the posted answer can notify it after changing
            // rows.
            adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    TextView row = new TextView(parent.getContext());
                    // Each row gets a fixed height of 100 pixels and the full width of the list.
                    row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(rows.get(position));
                }

                @Override
                public int getItemCount() {
                    return rows.size();
                }
            };
            return adapter;
        }
    }

    /**
     * Runs the main looper's posted tasks, including any delayed by up to one second.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * All events share one timestamp. From 10 to 400 this sends DOWN at 10, MOVEs at 30, 50 and so
     * on up to 390 (the next step, 410, passes 400), then UP at 400.
     */
    private static void pull(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (float y = fromY + 20; y <= toY; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * Scrolls to the last adapter position, then idles so the load started by reaching the end and
     * its posted answer both run.
     */
    private static void scrollToEnd(RecyclerView recyclerView) {
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        idle();
    }

    @Test
    public void loadsPageOneRefreshesByPullAndPagesOnToTheEnd() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PagedListFragment fragment = new PagedListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        // Attaching the fragment loads page 1 only: 10 of the 15 rows.
        assertEquals(Arrays.asList(1), fragment.requested);
        assertEquals(10, fragment.rows.size());

        // A pull past the header height reloads page 1, which replaces the rows.
        fragment.version = "b";
        pull(fragment.refreshLayout, 10, 400);
        idle();
        assertEquals(Arrays.asList(1, 1), fragment.requested);
        assertEquals(Arrays.asList("b0", "b9"), Arrays.asList(fragment.rows.get(0), fragment.rows.get(9)));
        // Once the refresh has finished, the list's vertical translation is back to zero.
        assertEquals(0f, fragment.recyclerView.getTranslationY(), 0f);

        // Reaching the last row asks for page 2, then page 3, which is empty and ends paging.
        scrollToEnd(fragment.recyclerView);
        // 10 rows from page 1 plus 5 from page 2.
        assertEquals(15, fragment.rows.size());
        scrollToEnd(fragment.recyclerView);
        scrollToEnd(fragment.recyclerView);
        // Three scrolls to the end produced only the requests for pages 2 and 3.
        assertEquals(Arrays.asList(1, 1, 2, 3), fragment.requested);
        TextView footer = fragment.getView().findViewById(R.id.base_footer_text);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(activity.getString(R.string.base_no_more), footer.getText().toString());

        // An empty page 1 shows the empty view; its button retries, and a refresh pages again.
        fragment.serverRows = 0;
        fragment.startRefresh();
        idle();
        View emptyView = fragment.getView().findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        fragment.serverRows = 25;
        emptyView.findViewById(R.id.btn_retry).performClick();
        idle();
        assertEquals(View.GONE, emptyView.getVisibility());
        scrollToEnd(fragment.recyclerView);
        // startRefresh, the retry button and one scroll each added one request: 1, 1, then 2.
        assertEquals(Arrays.asList(1, 1, 2, 3, 1, 1, 2), fragment.requested);
        // With 25 rows on the server, pages 1 and 2 give 10 rows each.
        assertEquals(20, fragment.rows.size());
    }
}

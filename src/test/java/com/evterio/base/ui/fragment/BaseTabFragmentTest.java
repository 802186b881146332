/*
 * Page logs onPageShow and onPageHide into the static events list. Tabs feeds its pager from a
 * titles list the test can change. The test adds Tabs to an activity and checks which pages are
 * told they are shown: first A alone, then A hidden and B and its child shown after switching
 * tabs. It then replaces the titles and notifies the adapter, expecting three tabs and a new page
 * object at position 1.
 */
package com.evterio.base.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseTabFragmentTest {

    /**
     * Static so that pages, which the fragment system creates with no reference to the test, can
     * write to it. The first assertion expects it to be empty when the test starts.
     */
    static final List<String> events = new ArrayList<>();

    /**
     * A page that logs when it is shown or hidden; page "B" holds a child page "B.child".
     */
    public static class Page extends BasePageFragment {
        String name;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle state) {
            // The name comes from the arguments page() set, so it is known before any show or hide
            // is logged.
            name = getArguments().getString("name");
            FrameLayout view = new FrameLayout(getContext());
            // A generated id makes the frame a unique container for B's child. commitNow adds the
            // child at once, so it exists before B is first shown.
            view.setId(View.generateViewId());
            if ("B".equals(name)) {
                getChildFragmentManager().beginTransaction().add(view.getId(), page("B.child")).commitNow();
            }
            return view;
        }

        @Override
        protected void onPageShow() {
            events.add("show " + name);
        }

        @Override
        protected void onPageHide() {
            events.add("hide " + name);
        }
    }

    /**
     * The name travels in the arguments Bundle and not in a constructor, because fragments are
     * built with a no-argument constructor.
     */
    static Page page(String name) {
        Page page = new Page();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("name", name);
        page.setArguments(args);
        return page;
    }

    public static class Tabs extends BaseTabFragment {
        /**
         * Mutable so the test can swap the tab list. The adapter reads it on every call, so the
         * count, titles and pages follow the change.
         */
        final List<String> titles = new ArrayList<>(Arrays.asList("A", "B"));

        @Override
        protected BasePagerAdapter getPagerAdapter() {
            return new BasePagerAdapter(getChildFragmentManager()) {
                @Override
                protected Fragment getPage(int position) {
                    // Builds a new Page on each call, so asking for a position after the titles
                    // change gives a page with the new name.
                    return page(titles.get(position));
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles.get(position);
                }

                @Override
                public int getCount() {
                    return titles.size();
                }
            };
        }
    }

    @Test
    public void pagesAreToldWhenShownAndFollowANewTabList() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Tabs tabs = new Tabs();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // B is built beside A but not shown, nor is its child.
        assertEquals(Arrays.asList("show A"), events);

        events.clear();
        tabs.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The old page is hidden before the new one is shown, and the child is shown after its
        // parent.
        assertEquals(Arrays.asList("hide A", "show B", "show B.child"), events);

        // A new tab list replaces the pages and the tabs.
        FragmentManager fm = tabs.getChildFragmentManager();
        // At this point the child manager's second fragment is B, which was added after A.
        Fragment oldB = fm.getFragments().get(1);
        tabs.titles.clear();
        tabs.titles.addAll(Arrays.asList("C", "D", "E"));
        // After notifyDataSetChanged the tab strip is expected to rebuild from the adapter, with
        // three tabs and D as the second title.
        tabs.pager.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, tabs.indecatorLayout.getTabCount());
        assertEquals("D", tabs.indecatorLayout.getTabAt(1).getText().toString());
        // instantiateItem returns the fragment now held for position 1. It must be a new D page,
        // not the B object taken before the change.
        Page current = (Page) ((BasePagerAdapter) tabs.pager.getAdapter()).instantiateItem(tabs.pager, 1);
        assertEquals("D", current.name);
        assertNotSame(oldB, current);
    }
}

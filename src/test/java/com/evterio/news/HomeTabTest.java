/*
 * Robolectric tests of the home tab and its 推荐 list. They cover the channel titles and the
 * fragment on each page, the list's row types, the screen each row opens and a restore after
 * recreation. They also cover the short video row's inline play, like, follow and share.
 * openRecommendList waits for the channels and the list, then lays the list out. row returns the
 * first laid-out row of a view type. started takes the next started intent off the application's
 * queue, so each call uses up one intent and returns null when none are left.
 */
package com.evterio.news;

import static com.evterio.news.NewsTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import com.evterio.anze.TestServer;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.news.page.list.items.ItemShortVideoView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.Map;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.utils.ScanUtils;
import com.evterio.medianumber.FocusFragment;
import com.evterio.news.page.htmlcontent.WebViewFragment;
import com.evterio.news.page.list.CommonListFragment;
import com.evterio.news.page.list.items.ItemBanner;
import com.evterio.news.page.list.items.ItemLeftTextRightPicView;
import com.evterio.news.page.list.items.ItemPicsCollectionView;
import com.evterio.news.page.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The home tab with its channels loaded and the 推荐 list filled. */
    private RecyclerView openRecommendList(AppCompatActivity activity) throws Exception {
        final ViewPager pager = NewsTestSupport.find(activity.getWindow().getDecorView(), ViewPager.class);
        // Waits until the pager has more than one page and has selected page 1, which holds the 推荐
        // list.
        until(() -> pager.getAdapter().getCount() > 1 && pager.getCurrentItem() == 1);
        final Fragment list = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        assertTrue(list instanceof CommonListFragment);
        final RecyclerView recycler = NewsTestSupport.find(list.getView(), RecyclerView.class);
        // More than five rows means the channel's modules and contents have arrived.
        until(() -> recycler.getAdapter().getItemCount() > 5);
        NewsTestSupport.layout(recycler);
        return recycler;
    }

    /**
     * findViewHolderForAdapterPosition finds only rows that are laid out, so callers lay the list
     * out first.
     */
    private View row(RecyclerView recycler, int type) {
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            if (recycler.getAdapter().getItemViewType(i) == type) {
                return recycler.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row of type " + type);
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void homeTabShowsTheChannelsAndTheFirstChannelsRowsAndItsTopBarOpensSearchAndTipOff() throws Exception {
        AppCompatActivity activity = NewsTestSupport.host(new HomeMainFragment());
        RecyclerView recycler = openRecommendList(activity);

        PagerAdapter tabs = NewsTestSupport.find(activity.getWindow().getDecorView(), ViewPager.class).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getCount(); i++) {
            titles.add(String.valueOf(tabs.getPageTitle(i)));
        }
        // 关注, the server's pages, then the guest's subscribed column
        assertEquals("[关注, 推荐, 本地, 政务, 圈子, 城市, 民生]", titles.toString());
        BasePagerAdapter pages = (BasePagerAdapter) tabs;
        assertTrue(pages.getItem(0) instanceof FocusFragment);
        assertEquals("com.evterio.seedingmaster.page.newmaster.NewMasterHomeFragment", pages.getItem(4).getClass().getName());
        assertTrue(pages.getItem(5) instanceof WebViewFragment);

        // The channel's modules, then its contents (and the next-page footer)
        List<Integer> types = new ArrayList<>();
        // The last row is left out of the types.
        for (int i = 0; i < recycler.getAdapter().getItemCount() - 1; i++) {
            types.add(recycler.getAdapter().getItemViewType(i));
        }
        // The types are the ones row() looks up below: 0 banner, 3 topic, 4 live, 5 article, 6
        // short video, 8 small-picture grid, 10 picture collection and 15 links.
        assertEquals("[0, 2, 3, 4, 8, 15, 5, 7, 6, 10]", types.toString());
        assertEquals("我市新增三条公交线路 方便市民出行", ((TextView) row(recycler, 5).findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.channelControl).performClick();
        Intent channels = started();
        assertEquals("com.evterio.news.page.channel.ChannelControlActivity", channels.getComponent().getClassName());
        // The channel screen gets the current list as its CHANNEL_LIST extra.
        assertTrue(channels.getStringExtra("CHANNEL_LIST").contains("民生"));
        activity.findViewById(R.id.search_layout).performClick();
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
        // ARouter starts its activities from the application it was initialised with, once per class loader
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        activity.findViewById(R.id.brokeNews).performClick();
        Intent tipOff = started();
        assertEquals("com.evterio.ugc.UgcCommonActivity", tipOff.getComponent().getClassName());
        assertEquals("报料", tipOff.getStringExtra("WORD_TYPE"));
    }

    @Test
    public void aRecreatedHomeTabKeepsOneChannelHost() throws Exception {
        TestServer.start();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeMainFragment(), "home").commitNow();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        AppCompatActivity restored = Robolectric.buildActivity(AppCompatActivity.class).setup(state).get();
        // Runs pending main looper work so the restored fragments are attached before counting.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = restored.getSupportFragmentManager().findFragmentByTag("home");
        // A restored home tab has a single child fragment.
        assertEquals(1, home.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void eachRowOpensItsScreenAndAnOpenedArticleIsMarkedRead() throws Exception {
        AppCompatActivity activity = NewsTestSupport.host(new HomeMainFragment());
        RecyclerView recycler = openRecommendList(activity);
        // Drains the intents started while the tab loaded, so each started() below returns the one
        // started by the tap before it.
        while (started() != null) {
        }

        View article = row(recycler, 5);
        article.performClick();
        Intent detail = started();
        assertEquals("newdetail://com.evterio.anze", detail.getDataString());
        assertEquals("a_1", detail.getStringExtra("DOC_ID"));
        // Opening the article marks its id as read and greys its title.
        assertTrue(ScanUtils.getInstance().isScan("a_1"));
        assertEquals(activity.getResources().getColor(R.color.main_gray_color),
                ((TextView) article.findViewById(R.id.title)).getCurrentTextColor());

        ((ItemBanner) row(recycler, 0)).itemOnClick(2);
        assertEquals("ps_1", started().getStringExtra("DOC_ID"));

        row(recycler, 3).findViewById(R.id.containerLayout).performClick();
        Intent topic = started();
        assertEquals("com.evterio.news.page.topic.TopicDetailActivity", topic.getComponent().getClassName());
        assertEquals("tp_civil", topic.getStringExtra("TOPIC_ID"));

        row(recycler, 4).findViewById(R.id.bigPicImage).performClick();
        Intent live = started();
        assertEquals("livedetail://com.evterio.anze", live.getDataString());
        assertEquals("lv_stream", live.getStringExtra("DOC_ID"));

        // the small-picture grid: topic, column, image-text live room, media account
        RecyclerView grid = row(recycler, 8).findViewById(R.id.recyclerView);
        NewsTestSupport.layout(grid);
        grid.getChildAt(1).performClick();
        Intent column = started();
        assertEquals("col_people", column.getStringExtra("TOPIC_ID"));
        // The default is true, so a missing extra would fail this check.
        assertEquals(false, column.getBooleanExtra("IS_TOPIC", true));
        grid.getChildAt(2).performClick();
        assertEquals("com.evterio.news.page.livedetail.LiveImageDetailActivity", started().getComponent().getClassName());
        grid.getChildAt(3).performClick();
        Intent media = started();
        assertEquals("medianumber://com.evterio.anze", media.getDataString());
        assertEquals("m_media", media.getStringExtra("MEDIA_NUM_ID"));
        // the live room's cell bound again to the media account drops the live status
        grid.getAdapter().bindViewHolder(grid.getChildViewHolder(grid.getChildAt(2)), 3);
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.type).getVisibility());

        RecyclerView links = row(recycler, 15).findViewById(R.id.recyclerView);
        NewsTestSupport.layout(links);
        links.getChildAt(0).performClick();
        Intent web = started();
        assertEquals("com.evterio.news.page.htmlcontent.WebViewActivity", web.getComponent().getClassName());
        assertTrue(web.getStringExtra("WEB_URL").endsWith("pages/bus/bus.html"));

        row(recycler, 10).findViewById(R.id.bigPicImage).performClick();
        assertEquals("com.evterio.news.page.piccollection.PicturesCollectionActivity", started().getComponent().getClassName());
        // rows bound with no data ignore a tap
        ItemLeftTextRightPicView noArticle = new ItemLeftTextRightPicView(activity);
        // Rows given null data and then tapped must start nothing; the queue was drained earlier,
        // so any start would show here.
        noArticle.setData(null, 0);
        noArticle.performClick();
        ItemPicsCollectionView noPictures = new ItemPicsCollectionView(activity);
        noPictures.setData(null, 0);
        noPictures.findViewById(R.id.bigPicImage).performClick();
        assertNull(started());
    }

    @Test
    public void shortVideoRowPlaysInlineLikesFollowsAndShares() throws Exception {
        // Logs in as u_2 before the list loads.
        app.getSharedPreferences("user_info", 0).edit().putString("USER_INFO", "{\"_id\":\"u_2\"}").commit();
        ChannelItem channel = new ChannelItem();
        channel.set_id("pg_recommend");
        channel.setName("推荐");
        CommonListFragment list = CommonListFragment.newInstance(channel, 1);
        AppCompatActivity activity = NewsTestSupport.host(list);
        final RecyclerView recycler = NewsTestSupport.find(activity.getWindow().getDecorView(), RecyclerView.class);
        until(() -> recycler.getAdapter().getItemCount() > 5);
        NewsTestSupport.layout(recycler);
        ItemShortVideoView video = (ItemShortVideoView) row(recycler, 6);

        VideoPlayerStandard player = video.findViewById(R.id.jz_video);
        // The player's first data source is a map whose default URL points at the row's video
        // file.
        assertTrue(String.valueOf(((Map) player.dataSourceObjects[0]).get("URL_KEY_DEFAULT")).endsWith("files/video/v_1.mp4"));
        // The bottom bar is hidden while playing and shown again on completion.
        player.onStatePlaying();
        assertEquals(View.GONE, video.findViewById(R.id.bottomLayout).getVisibility());
        player.onStateAutoComplete();
        assertEquals(View.VISIBLE, video.findViewById(R.id.bottomLayout).getVisibility());
        // played again, released as it scrolls away, then bound again: the counts are back
        player.onStatePlaying();
        player.onStateNormal();
        // Rebinding the same position after the player was released must show the bottom bar
        // again.
        recycler.getAdapter().bindViewHolder(recycler.getChildViewHolder(video), recycler.getChildAdapterPosition(video));
        assertEquals(View.VISIBLE, video.findViewById(R.id.bottomLayout).getVisibility());

        final TextView likes = video.findViewById(R.id.likeSize);
        final int before = Integer.parseInt(likes.getText().toString());
        video.findViewById(R.id.likeLayout).performClick();
        // The first tap raises the like count by one, and the second tap brings it back to the
        // starting value.
        until(() -> likes.getText().toString().equals(String.valueOf(before + 1)));
        Thread.sleep(1100);
        video.findViewById(R.id.likeLayout).performClick();
        until(() -> likes.getText().toString().equals(String.valueOf(before)));
        // a like noted for a row this list does not have is dropped on resume
        ViewCountApi.getInstance().setPage(ViewCountApi.COMMONLIST_FRAGMENT);
        // The position lies five past the end of the adapter, so no row matches it.
        ViewCountApi.getInstance().setItemPosition(recycler.getAdapter().getItemCount() + 5);
        ViewCountApi.getInstance().setStatusChange(true);
        list.onResume();
        // onResume still clears the flag when it drops that like.
        assertFalse(ViewCountApi.getInstance().isStatusChange());

        final TextView follow = video.findViewById(R.id.focusBtn);
        assertEquals("关注", follow.getText().toString());
        video.findViewById(R.id.focusLayout).performClick();
        until(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        video.findViewById(R.id.focusLayout).performClick();
        until(() -> "关注".equals(follow.getText().toString()));
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());

        video.findViewById(R.id.sharePic).performClick();
        // Choosing copy in the share dialog puts the video's share link on the clipboard.
        ShadowDialog.getLatestDialog().findViewById(com.evterio.share.R.id.share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("v_1&isNew=yes&downloadTips=true"));
    }
}

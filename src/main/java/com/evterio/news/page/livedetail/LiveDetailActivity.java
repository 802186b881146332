/*
 * Runs a stream live room. onCreate wires the player, the horizontal strip of lives and the tab
 * pager, adds the notice fragment, registers on EventBus and asks the server for the room. The
 * reply fills the strip, starts the first live and replaces the tabs with the room's menu. Tapping
 * a live in the strip or a preview posted as VideoPlayEvent both go through play, so one player
 * shows whatever was chosen last. onDestroy unregisters from the bus and releases the videos.
 */
package com.evterio.news.page.livedetail;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.event.VideoPlayEvent;
import com.evterio.news.model.LiveDetailResult;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.network.Api;
import com.evterio.news.page.notice.NoticesFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import cn.jzvd.JZVideoPlayer;

/**
 * The stream live room (livedetail://, id under Router.DOC_ID): the player plays the selected
 * live of the room, the strip below switches lives, then the room's notice and its tabs; a preview
 * tapped in 精彩回顾 (VideoPlayEvent) plays in the same player.
 */
public class LiveDetailActivity extends BaseActivity {

    private VideoPlayerStandard player;
    private LivesAdapter livesAdapter;
    private LiveDetailPageAdapter pageAdapter;

    public static void launch(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(Router.DOC_ID, id);
        Router.launchLiveDetailActivity(context, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_livedetail_layout);
        // The room id comes from the intent. It drives the detail request, the tab fragments and
        // the notice fragment.
        String liveId = getIntent().getStringExtra(Router.DOC_ID);
        player = findViewById(R.id.jz_video);
        livesAdapter = new LivesAdapter();
        livesAdapter.setListener(new LivesAdapter.OnItemOnClickListener() {
            @Override
            public void onItemOnclick(int position, LiveInfoModel.LivesBean livesBean) {
                // Tapping a live replays the shared player with that live's stream; the thumbnail
                // and name come from the same row.
                play(livesBean.getName(), livesBean.getThumbnail(), livesBean.getStream());
            }
        });
        RecyclerView lives = findViewById(R.id.lives);
        lives.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        lives.setAdapter(livesAdapter);
        pageAdapter = new LiveDetailPageAdapter(getSupportFragmentManager(), liveId);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pageAdapter);
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(viewPager);
        // After recreation the fragment manager restores the notice fragment by itself, so adding
        // it again would put a second copy in the container.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.notices, NoticesFragment.newInstance(liveId)).commitAllowingStateLoss();
        // Registration happens before the request. A preview event posted while the room is
        // loading can already reach playPreview.
        EventBus.getDefault().register(this);
        queryDetail(liveId);
    }

    private void queryDetail(String liveId) {
        JSONObject object = new JSONObject();
        object.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        object.put("timeStamp", System.currentTimeMillis());
        object.put("id", liveId);
        // The request body is JSON with the access token, the current time in milliseconds and the
        // room id.
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.getLiveById(), object.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                LiveDetailResult result = JSON.parseObject(response, LiveDetailResult.class);
                // A non-zero code shows the server's message, and the strip, player and tabs stay
                // as they were.
                if (result.getCode() != 0) {
                    ToastUtils.show(result.getMessage());
                    return;
                }
                LiveInfoModel data = result.getData();
                List<LiveInfoModel.LivesBean> lives = data.getLives();
                // A room with no lives skips the strip and the player, but the tab setup below
                // still runs.
                if (lives != null && !lives.isEmpty()) {
                    // The first live is marked selected before the adapter gets the list, so the
                    // strip highlights the live that is about to play.
                    lives.get(0).setSelected(true);
                    livesAdapter.setLives(lives);
                    livesAdapter.notifyDataSetChanged();
                    play(lives.get(0).getName(), lives.get(0).getThumbnail(), lives.get(0).getStream());
                }
                // self is true only when the signed-in user's id equals the room's cuserId. The
                // pager passes this flag on to the comment tab.
                pageAdapter.setSelf(IService.getService(IUserData.class).getUserId().equals(data.getCuserId()));
                // The menu becomes tab names, for example ["comment", "imgText"] gives 热门评论 then
                // 看现场. Notifying afterwards makes the pager build fragments for the new set.
                pageAdapter.setmTab(LiveDetailPageAdapter.tabNames(data.getMenu()));
                pageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(Throwable error) {
                ToastUtils.show("加载失败！");
            }
        });
    }

    @Subscribe
    public void playPreview(VideoPlayEvent event) {
        // Previews carry no title, so the player shows an empty one over the preview's image and
        // video.
        play("", event.imgUrl, event.videoPath);
    }

    private void play(String title, String thumb, String url) {
        ImageBinder.bind(player.thumbImageView, thumb, R.drawable.default_img);
        // setUp replaces whatever the player held before, and startVideo begins playback right
        // away.
        player.setUp(url, JZVideoPlayer.SCREEN_WINDOW_NORMAL, title);
        player.startVideo();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first. The activity closes only when the player does not
        // use it.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching a destroyed screen, and releasing the videos stops
        // any playback still running.
        EventBus.getDefault().unregister(this);
        JZVideoPlayer.releaseAllVideos();
    }
}

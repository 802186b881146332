/*
 * Draws a five-tab bottom bar tied to a ViewPager: the constructor inflates the layout, finds each
 * tab's icon and label, binds every tab container to one click listener and fills the id-to-index
 * table. A click looks up the tab's index; a new tab moves the pager to that page, recolors the
 * bar, releases all video players and records the tab in preTab, while a click on the current tab
 * posts a RefreshEvent instead. Clicks do nothing until setViewPager supplies a pager.
 */
package com.evterio.anze.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.evterio.anze.R;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.utils.ViewUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class TabView extends FrameLayout {

  /**
   * These indices double as ViewPager page positions because a click passes them straight to
   * setCurrentItem, so the pager's pages must be ordered home, live, master, discovery, me.
   */
  public static int TAB_HOME = 0;
  public static int TAB_LIVE = 1;
  public static int TAB_MASTER = 2;
  public static int TAB_DISCOVERY = 3;
  public static int TAB_ME = 4;
  private View rootView;
  private ImageView tabImgHome;
  private ImageView tabImgSecond;
  private ImageView tabImgThird;
  private ImageView tabImgFourth;
  private ImageView tabImgMine;
  private TextView tabTvHome;
  private TextView tabTvSecond;
  private TextView tabTvThird;
  private TextView tabTvFourth;

  /**
   * The last tab switched to. It defaults to 0, so home counts as selected from the start,
   * matching tabSelect(TAB_HOME) in initView.
   */
  private int preTab;

  private TextView tabTvMine;
  private ViewPager viewPager;
  /**
   * Static, so the last clicked index is shared by every TabView instance; only the click listener
   * writes it.
   */
  private static int currentClickTab;

  /**
   * Maps each tab container's view id to its tab index; the click listener relies on it holding
   * every id bound in initListener.
   */
  private HashMap<Integer, Integer> tabIndex = new HashMap<>();
  private HashMap<Integer, String> tabText = new HashMap<>();

  public TabView(@NonNull Context context) {
    this(context,null );
  }

  public TabView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
     // With this as the parent, the layout is attached as a child and the frame itself is
     // returned, so rootView is this view and its lookups search the inflated children.
     rootView = View.inflate( context, R.layout.fecor_tab_view_layout,this  );
     setBackgroundColor( context.getResources().getColor( R.color.white ) );
     // initView calls tabSelect(TAB_HOME) before the maps are filled. That works because tabSelect only
     // touches the views.
     init( context );

  }


  private void init( Context context) {
    initView( rootView );
    initListener(rootView);
    initTabResource();
  }

  private void initTabResource() {
    tabText.put(TAB_HOME, "首页");
    tabText.put(TAB_LIVE, "视听");
    tabText.put(TAB_MASTER, "社区");
    tabText.put(TAB_DISCOVERY, "服务");
    tabText.put(TAB_ME, "我的");
    tabIndex.put(R.id.tabHomeLayout, TAB_HOME);
    tabIndex.put(R.id.tabSecondLayout, TAB_LIVE);
    tabIndex.put(R.id.tabThirdLayout, TAB_MASTER);
    tabIndex.put(R.id.tabFourthLayout, TAB_DISCOVERY);
    tabIndex.put(R.id.tabMineLayout, TAB_ME);
  }

  private void initView(View view) {
    tabImgHome = view.findViewById(R.id.tabImgHome);
    tabImgSecond = view.findViewById(R.id.tabImgSecond);
    tabImgThird = view.findViewById(R.id.tabImgThird);
    tabImgFourth = view.findViewById(R.id.tabImgFourth);
    tabImgMine = view.findViewById(R.id.tabImgMine);
    tabTvHome = view.findViewById(R.id.tabTvHome);
    tabTvSecond = view.findViewById(R.id.tabTvSecond);
    tabTvThird = view.findViewById(R.id.tabTvThird);
    tabTvFourth = view.findViewById(R.id.tabTvFourth);
    tabTvMine = view.findViewById(R.id.tabTvMine);
    tabImgHome.setSelected(true);
    tabSelect(TAB_HOME);
  }
  private void initListener(View view) {
    ViewUtils.bindClick(view, R.id.tabHomeLayout, clickListener);
    ViewUtils.bindClick(view, R.id.tabSecondLayout, clickListener);
    ViewUtils.bindClick(view, R.id.tabThirdLayout, clickListener);
    ViewUtils.bindClick(view, R.id.tabFourthLayout, clickListener);
    ViewUtils.bindClick(view, R.id.tabMineLayout, clickListener);
  }
  public void setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;
  }

  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick (View v){
      // Without a pager a click neither moves pages nor changes the highlight, so the bar keeps
      // its last selection.
      if (viewPager == null) {
        return;
      }
      // Only the five containers bound in initListener get this listener, and each has an entry,
      // so the Integer unboxes without a null.
      currentClickTab = tabIndex.get(v.getId());
      // Example: with home shown (preTab 0), tapping the third container gives 2, so the pager
      // goes to page 2, that tab is tinted and preTab becomes 2; tapping it again takes the else
      // branch.
      if (currentClickTab != preTab){
          viewPager.setCurrentItem(currentClickTab);
          tabSelect(currentClickTab);
          // Stops any video started on the page being left before the next page shows.
          JZVideoPlayer.releaseAllVideos();
          preTab = currentClickTab;
      }else{
        // A repeat tap on the shown tab refreshes instead of navigating; the event carries refresh
        // 0 on the default bus, and its subscribers decide what to reload.
        RefreshEvent refreshEvent = new RefreshEvent();
        refreshEvent.refresh = 0;
        EventBus.getDefault().post(refreshEvent);

      }
    }
  };
  /**
   * 未选中所有Tab
   */
  private void unSelectedAll() {
    tabImgHome.setSelected(false);
    tabImgSecond.setSelected(false);
    tabImgThird.setSelected(false);
    tabImgFourth.setSelected(false);
    tabImgMine.setSelected(false);

    //底部item颜色选择
    int gray = getContext().getResources().getColor(R.color.main_gray_color);

    // MULTIPLY multiplies each icon pixel by the gray, so every icon is darkened toward gray while
    // keeping its shape.
    tabImgHome.setColorFilter(gray, PorterDuff.Mode.MULTIPLY);
    tabImgSecond.setColorFilter(gray, PorterDuff.Mode.MULTIPLY);
    tabImgThird.setColorFilter(gray, PorterDuff.Mode.MULTIPLY);
    tabImgFourth.setColorFilter(gray, PorterDuff.Mode.MULTIPLY);
    tabImgMine.setColorFilter(gray, PorterDuff.Mode.MULTIPLY);

    tabTvHome.setTextColor(gray);
    tabTvSecond.setTextColor(gray);
    tabTvThird.setTextColor(gray);
    tabTvFourth.setTextColor(gray);
    tabTvMine.setTextColor(gray);
  }
  /**
   * 设置选中的tab
   */
  private void tabSelect(int tab) {
    // Clearing all five first means the previous selection needs no tracking here; only the chosen
    // tab is then retinted with the main color.
    unSelectedAll();
    int color = MainColorUtils.getMainColor(getContext());
    // An index matching none of the five constants leaves every tab gray and unselected.
    if (tab == TAB_HOME) {
      tabImgHome.setSelected(true);
      tabImgHome.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
      tabTvHome.setTextColor(color);
    } else if (tab == TAB_MASTER) {
      tabImgThird.setSelected(true);
      tabImgThird.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
      tabTvThird.setTextColor(color);
    } else if (tab == TAB_LIVE) {
      tabImgSecond.setSelected(true);
      tabImgSecond.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
      tabTvSecond.setTextColor(color);
    } else if (tab == TAB_DISCOVERY) {
      tabImgFourth.setSelected(true);
      tabImgFourth.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
      tabTvFourth.setTextColor(color);
    } else if (tab == TAB_ME) {
      tabImgMine.setSelected(true);
      tabImgMine.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
      tabTvMine.setTextColor(color);
    }
  }
}

/*
 * Wraps every screen's layout in a shell made of a status-bar placeholder view and a content
 * frame. onCreate installs the shell and sizes the placeholder to the status bar height.
 * Subclasses then call setContentView, which inflates into the frame and so works only after
 * super.onCreate. setImmersiveStatusBar makes the system bar transparent, tries to darken its
 * icons and colors the placeholder. The lifecycle overrides report to UMeng, forward results to
 * the share service and pause image loading.
 */
package com.evterio.base.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.evterio.base.R;
import com.evterio.base.service.IService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.swipeback.SwipeBackActivity;
import com.evterio.base.umeng.analytics.UMengAnalyticsApi;
import com.evterio.base.utils.OsUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseActivity extends SwipeBackActivity {

    private View mViewStatusBarPlace;
    private FrameLayout mFrameLayoutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super.setContentView directly because the override below adds views into
        // mFrameLayoutContent, which is still null at this point.
        super.setContentView(R.layout.statusbar_activity_layout);
        mViewStatusBarPlace = findViewById(R.id.view_status_bar_place);
        mFrameLayoutContent = findViewById(R.id.frame_layout_content_place);
        ViewGroup.LayoutParams params = mViewStatusBarPlace.getLayoutParams();
        params.height = this.getStatusBarHeight();
        mViewStatusBarPlace.setLayoutParams(params);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating with a null parent drops the layout_ attributes on the layout's root. addView
        // keeps earlier children, so a second call stacks a second layout in the frame. Swipe-back
        // is set from enableSwipeBack on each call.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        mFrameLayoutContent.addView(view);
        getSwipeBackLayout().setEnabled(enableSwipeBack());
    }

    /**
     * 设置沉浸式状态栏
     */
    protected void setImmersiveStatusBar(boolean isDarkFont, int statusBarColor) {
        // Translucency comes first so content draws behind the bar and the placeholder's color
        // shows there. Dark icons are tried on API 23+, MIUI or Flyme. Elsewhere a white bar would
        // hide light icons, so isDarkFont true with Color.WHITE on API 21 stock Android paints the
        // placeholder transparent instead.
        setTranslucentStatus();
        if (isDarkFont) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || OsUtil.isMIUI() || OsUtil.isFlyme()) {
                setStatusBarFontIconDark(true);
            } else {
                if (statusBarColor == Color.WHITE) {
                    statusBarColor = Color.TRANSPARENT;
                }
            }
        }
        this.setStatusBarPlaceColor(statusBarColor);
    }

    private void setStatusBarPlaceColor(int color) {
        if (mViewStatusBarPlace != null) {
            mViewStatusBarPlace.setBackgroundColor(color);
        }
    }

    public int getStatusBarHeight() {
        // Looks up the framework dimension by name. getIdentifier returns 0 when it is absent,
        // which leaves the height, and so the placeholder, at 0 px.
        int statusBarHeight = 0;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 设置透明状态栏
     */
    private void setTranslucentStatus() {
        // On API 21+ the window draws its own bar background in transparent, and the layout flags
        // let content extend under the bar. API 19-20 use the translucent flag instead, and older
        // versions get no change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * 设置状态栏字体图标为深色
     *
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     */
    private void setStatusBarFontIconDark(boolean dark) {
        // 第一种 MIUI
        try {
            // The three attempts run independently. A reflection failure, such as
            // ClassNotFoundException on other devices, is printed and skipped so the next attempt
            // still runs. setExtraFlags takes a value and a mask, so passing the flag as both sets
            // it and passing 0 clears it.
            Window window = getWindow();
            Class clazz = getWindow().getClass();
            @SuppressLint("PrivateApi") Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 第二种 Flyme
        try {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 第三种 安卓官方，6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                // setSystemUiVisibility replaces the whole set, so LAYOUT_STABLE from
                // setTranslucentStatus is dropped while LAYOUT_FULLSCREEN is kept. With dark
                // false, nothing happens on this path.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * 是否使能侧滑。
     *
     * @return true使能，false禁止
     */
    protected boolean enableSwipeBack() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAnalyticsApi.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengAnalyticsApi.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share service. A subclass that overrides this must call
        // super to keep that forwarding.
        IService.getService(IShare.class).onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageBinder.pauseRequests(this);
    }

}

package com.evterio.base;

import android.app.Application;
import android.content.Context;

import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.musicplay.PlayService;

/**
 * App-wide state of the base library: the application context, the list title font size (and
 * whether it changed since the lists last showed it), the shown home tab and the audio player.
 */
public class RippleApi {

    /**
     * Key of the font size in SpManager, which the settings screen writes.
     */
    public static final String FONT_SIZE_KEY = "TITLE_FONT_SIZE_KEY";

    private static final int DEFAULT_FONT_SIZE = 17;

    private static final RippleApi instance = new RippleApi();

    private Context context;

    private PlayService playService;

    private int currentFontSize;

    private boolean fontSizeChange;

    private int tabPosition;

    private RippleApi() {
    }

    public static RippleApi getInstance() {
        return instance;
    }

    public void init(Application application, String appName) {
        context = application;
        playService = new PlayService(application);
    }

    public Context getContext() {
        return context;
    }

    public PlayService getPlayService() {
        return playService;
    }

    /**
     * The saved size, 17 until the user picks another.
     */
    public int getCurrentFontSize() {
        if (currentFontSize == 0) {
            currentFontSize = SpManager.getInstance().get(FONT_SIZE_KEY, DEFAULT_FONT_SIZE);
        }
        return currentFontSize;
    }

    public void setCurrentFontSize(int currentFontSize) {
        this.currentFontSize = currentFontSize;
        fontSizeChange = true;
    }

    public boolean isFontSizeChange() {
        return fontSizeChange;
    }

    public void setFontSizeChange(boolean fontSizeChange) {
        this.fontSizeChange = fontSizeChange;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    /**
     * The isCache value the H5 comment pages are opened with.
     */
    public String getCommentType() {
        return "no";
    }
}

package com.evterio.chat;

import android.content.Context;
import android.util.Log;

import com.evterio.base.service.chat.ChatLoginStatusListener;

/**
 * The app's IM client. No screen of the app chats yet, so it only keeps who is signed in.
 */
public class Chat {

    private static final String TAG = "Chat";

    private static final Chat instance = new Chat();

    private String userName;

    private Chat() {
    }

    public static Chat getInstance() {
        return instance;
    }

    public void init(Context context) {
        Log.d(TAG, "init");
    }

    public boolean isLogined() {
        return userName != null;
    }

    public void loginIn(String userName, String password, ChatLoginStatusListener listener) {
        this.userName = userName;
    }

    /**
     * @param clearUser also forget who was signed in
     */
    public void loginOut(boolean clearUser) {
        if (clearUser) {
            userName = null;
        }
    }
}

/*
 * Adapts the IChat service interface to the Chat singleton by forwarding each call to it, and
 * supplies the application Context from RippleApi when initializing Chat.
 */
package com.evterio.anze.service.chat;

import com.evterio.base.RippleApi;
import com.evterio.base.service.chat.ChatLoginStatusListener;
import com.evterio.base.service.chat.IChat;
import com.evterio.chat.Chat;

public class ChatImpl implements IChat {

    /**
     * The JVM initializes this holder class, and so builds the single ChatImpl, only when
     * getInstance first reads INSTANCE.
     */
    private static class ChatImplHolder {
        public static final ChatImpl INSTANCE = new ChatImpl();
    }

    private ChatImpl() {

    }

    public static ChatImpl getInstance() {
        return ChatImplHolder.INSTANCE;
    }

    @Override
    public boolean isLogined() {
        return Chat.getInstance().isLogined();
    }

    @Override
    public void init() {
        Chat.getInstance().init(RippleApi.getInstance().getContext());
    }

    @Override
    public void loginIn(String username, String password, ChatLoginStatusListener listener) {
        Chat.getInstance().loginIn(username, password, listener);
    }

    @Override
    public void loginOut() {
        Chat.getInstance().loginOut(true);
    }
}

/*
 * Chat service: set-up, login with a listener, logout and login check.
 */
package com.evterio.base.service.chat;

public interface IChat {

    boolean isLogined();

    void init();

    void loginIn(String username, String password, ChatLoginStatusListener listener);

    void loginOut();
}

package com.evterio.base.service.chat;

/**
 * Handed to the chat library with a login; the app itself never answers through it.
 */
public interface ChatLoginStatusListener {
}

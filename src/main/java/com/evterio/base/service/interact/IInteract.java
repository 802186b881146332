package com.evterio.base.service.interact;

/**
 * Likes, page views and counters of content on the server.
 */
public interface IInteract {

    /**
     * Answers supportStatus(liked by the current user, like count).
     */
    void checkSupport(String id, SupportCallback callback);

    void addSupport(SupportInfo info, SupportCallback callback);

    void cancelSupport(SupportInfo info, SupportCallback callback);

    void addSupportNew(SupportInfo info, SupportCallback callback);

    void cancelSupportNew(SupportInfo info, SupportCallback callback);

    /**
     * Adds count to the info.countType counter of info.id (e.g. "share"); callback may be null.
     */
    void addOneCount(SupportInfo info, int count, PvCallback callback);

    void addPv(PvInfo info, PvCallback callback);
}

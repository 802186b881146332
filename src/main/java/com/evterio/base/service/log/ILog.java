/*
 * Declares the statistics hooks for user actions. Page views, likes, comments, keeps, shares and
 * follows each take a StatisticsInfo, while login takes nothing and recommend takes only a page
 * id.
 */
package com.evterio.base.service.log;

public interface ILog {

    void addActionLogByPv(StatisticsInfo info);

    void addActionLogByLike(StatisticsInfo info);

    void addActionLogByComment(StatisticsInfo info);

    void addActionLogByKeep(StatisticsInfo info);

    void addActionLogByLogin();

    void addActionLogByRecommend(String pageId);

    void addActionLogByShare(StatisticsInfo info);

    void addActionLogByAttention(StatisticsInfo info);
}

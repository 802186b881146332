/*
 * Reports user actions to the server: page views, shares, logins, comments, likes, keeps, follows
 * and invite recommendations. Each method gets its endpoint from Api, fills a string map of
 * request fields, writes the fields and URL to logcat, and sends the request asynchronously
 * through the DefaultHttpManager singleton with an anonymous DefaultHttpCallback. The outcome goes
 * only to logcat: no method returns it, and the class keeps no state between calls. User-visible
 * text such as title and userName is URL-encoded as UTF-8 first, and an empty value is sent as an
 * empty string.
 */
package com.evterio.anze.service.log;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.anze.network.Api;
import com.evterio.base.RippleApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.log.StatisticsInfo;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.ApplicationUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LogImpl implements ILog {

    /**
     * Page-view report; the endpoint is built from docType, and the request carries the document
     * fields, the encoded title as beCountName, the device fingerprint and the encoded user name.
     */
    @Override
    public void addActionLogByPv(StatisticsInfo statisticsInfo) {
        Log.d("cdvcloudlog", "浏览日志上报： docId" + statisticsInfo.docId + ", source: " + statisticsInfo.source + ", userId: " + statisticsInfo.userId
                + ", docType: " + statisticsInfo.docType + ", docCompanyId: " + statisticsInfo.docCompanyId + ", title:" + statisticsInfo.title
                + ", userName:" + statisticsInfo.userName + ", pageId:" + statisticsInfo.pageId + ", type:" + statisticsInfo.type);
        String url = Api.addActionLogByPv(statisticsInfo.docType);
        Map<String, String> map = new HashMap<>();
        map.put("docId", statisticsInfo.docId);
        // TextUtils.isEmpty treats null and "" alike, so both send beCountName as "". Every Java
        // platform must support UTF-8, so the catch branch, which also sends "", is not reached in
        // practice. Example: title "a b&c" is sent as "a+b%26c".
        try {
            if (!TextUtils.isEmpty(statisticsInfo.title)) {
                map.put("beCountName", URLEncoder.encode(statisticsInfo.title, "utf-8"));
            } else {
                map.put("beCountName", "");
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            map.put("beCountName", "");
        }
        // fingerprint is whatever ApplicationUtils.getImei returns for the Context held by
        // RippleApi, so RippleApi must already hold a Context when this runs.
        map.put("fingerprint", ApplicationUtils.getImei(RippleApi.getInstance().getContext()));
        map.put("type", statisticsInfo.type);
        map.put("token", "TOKEN");
        map.put("source", statisticsInfo.source);
        try {
            if (!TextUtils.isEmpty(statisticsInfo.userName)) {
                map.put("userName", URLEncoder.encode(statisticsInfo.userName, "utf-8"));
            } else {
                map.put("userName", "");
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            map.put("userName", "");
        }
        // These fields are put without checks or encoding; HashMap accepts null values, so a null
        // field reaches callForJsonData as a null entry rather than failing here.
        map.put("docUserId", statisticsInfo.docUserId);
        map.put("pageId", statisticsInfo.pageId);
        map.put("docCompanyId", statisticsInfo.docCompanyId);

        Log.d("http", "url: " + url);

        // The call returns before either callback runs, so the caller never learns whether the
        // report arrived. Every method in this class passes the same leading argument 1.
        DefaultHttpManager.getInstance().callForJsonData(1, url, map, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                // Success requires a body that parses to a JSON object whose code field is 0.
                // Example: {"code":0} logs success, while {"code":5} logs failure together with
                // the raw body.
                JSONObject json = JSON.parseObject(result);
                if (json != null && json.getInteger("code") == 0) {
                    Log.d("cdvcloudlog", "浏览日志上报成功");
                } else {
                    Log.d("cdvcloudlog", "浏览日志上报失败: " + result);
                }
            }

            @Override
            public void onResponseError(Throwable ex) {
                ex.printStackTrace();
                Log.d("cdvcloudlog", "浏览日志上报失败: " + ex.getMessage());
            }
        });
    }

    /**
     * Share report; it builds exactly the same field map as addActionLogByPv, and only the
     * endpoint from Api.addActionLogByShare(docType) and the log texts differ, so any change to
     * the fields has to be made in both methods.
     */
    @Override
    public void addActionLogByShare(StatisticsInfo statisticsInfo) {
        Log.d("cdvcloudlog", "分享日志上报： docId" + statisticsInfo.docId + ", source: " + statisticsInfo.source + ", userId: " + statisticsInfo.userId
                + ", docType: " + statisticsInfo.docType + ", docCompanyId: " + statisticsInfo.docCompanyId + ", title:" + statisticsInfo.title
                + ", userName:" + statisticsInfo.userName + ", pageId:" + statisticsInfo.pageId + ", type:" + statisticsInfo.type);
        String url = Api.addActionLogByShare(statisticsInfo.docType);
        Map<String, String> map = new HashMap<>();
        map.put("docId", statisticsInfo.docId);
        // Same title rule as the page-view report: null or empty gives "", otherwise UTF-8 URL
        // encoding.
        try {
            if (!TextUtils.isEmpty(statisticsInfo.title)) {
                map.put("beCountName", URLEncoder.encode(statisticsInfo.title, "utf-8"));
            } else {
                map.put("beCountName", "");
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            map.put("beCountName", "");
        }
        map.put("fingerprint", ApplicationUtils.getImei(RippleApi.getInstance().getContext()));
        map.put("type", statisticsInfo.type);
        map.put("token", "TOKEN");
        map.put("source", statisticsInfo.source);
        try {
            if (!TextUtils.isEmpty(statisticsInfo.userName)) {
                map.put("userName", URLEncoder.encode(statisticsInfo.userName, "utf-8"));
            } else {
                map.put("userName", "");
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            map.put("userName", "");
        }
        map.put("docUserId", statisticsInfo.docUserId);
        map.put("pageId", statisticsInfo.pageId);
        map.put("docCompanyId", statisticsInfo.docCompanyId);

        Log.d("http", "url: " + url);

        // Same outcome rule as the other JSON reports: only a parsed code of 0 counts as success.
        DefaultHttpManager.getInstance().callForJsonData(1, url, map, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                JSONObject json = JSON.parseObject(result);
                if (json != null && json.getInteger("code") == 0) {
                    Log.d("cdvcloudlog", "分享日志上报成功");
                } else {
                    Log.d("cdvcloudlog", "分享日志上报失败: " + result);
                }
            }

            @Override
            public void onResponseError(Throwable ex) {
                ex.printStackTrace();
                Log.d("cdvcloudlog", "分享日志上报失败: " + ex.getMessage());
            }
        });
    }

    /**
     * Login report; it takes no input and reads the current nickname from the IUserData service,
     * so that service must be registered before this is called.
     */
    @Override
    public void addActionLogByLogin() {
        String url = Api.addActionLogByLogin();
        Map<String, String> map = new HashMap<>();

        try {
            // Unlike the StatisticsInfo methods there is no empty check here; an empty nickname
            // still encodes to "", the same value the catch branch sends.
            map.put("userName", URLEncoder.encode(IService.getService(IUserData.class).getNickName(), "utf-8"));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            map.put("userName", "");
        }

        // This report uses callForStringData instead of callForJsonData, and handleResponse logs
        // success for any body it receives without looking at a code field.
        DefaultHttpManager.getInstance().callForStringData(1, url, map, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                Log.d("cdvcloudlog", "登录日志上报成功: " + result);
            }

            @Override
            public void onResponseError(Throwable ex) {
                Log.d("cdvcloudlog", "登录日志上报失败: " + ex.getMessage());
            }
        });
    }

    /**
     * Comment report; the endpoint takes no argument, and the request leaves out title,
     * fingerprint, type and token, sending only the document fields and the encoded user name.
     */
    @Override
    public void addActionLogByComment(StatisticsInfo statisticsInfo) {
        String url = Api.addActionLogByComment();
        // This log line runs after the URL is built, whereas the page-view and share reports log
        // before building it; the order has no effect on the request.
        Log.d("cdvcloudlog", "评论日志上报： docId" + statisticsInfo.docId + ", source: " + statisticsInfo.source + ", userId: " + statisticsInfo.userId
                + ", docType: " + statisticsInfo.docType + ", docCompanyId: " + statisticsInfo.docCompanyId + ", title:" + statisticsInfo.title
                + ", userName:" + statisticsInfo.userName + ", pageId:" + statisticsInfo.pageId + ", type:" + statisticsInfo.type);
        Map<String, String> map = new HashMap<>();
        map.put("docId", statisticsInfo.docId);
        map.put("source", statisticsInfo.source);
        try {
            if (!TextUtils.isEmpty(statisticsInfo.userName)) {
                map.put("userName", URLEncoder.encode(statisticsInfo.userName, "utf-8"));
            } else {
                map.put("userName", "");
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            map.put("userName", "");
        }
        map.put("docUserId", statisticsInfo.docUserId);
        map.put("pageId", statisticsInfo.pageId);
        map.put("docCompanyId", statisticsInfo.docCompanyId);
        // docType travels as a request field here, whereas the page-view and share reports pass it
        // into the endpoint instead.
        map.put("docType", statisticsInfo.docType);

        Log.d("http", "url: " + url);

        // Success again means a JSON body whose code is 0; anything else logs the raw body.
        DefaultHttpManager.getInstance().callForJsonData(1, url, map, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                JSONObject json = JSON.parseObject(result);
                if (json != null && json.getInteger("code") == 0) {
                    Log.d("cdvcloudlog", "评论日志上报成功");
                } else {
                    Log.d("cdvcloudlog", "评论日志上报失败: " + result);
                }
            }

            @Override
            public void onResponseError(Throwable ex) {
                ex.printStackTrace();
                Log.d("cdvcloudlog", "评论日志上报失败: " + ex.getMessage());
            }
        });
    }

    /**
     * Like report; it builds the same field set as addActionLogByComment and sends it to the
     * endpoint from Api.addActionLogByLike.
     */
    @Override
    public void addActionLogByLike(StatisticsInfo statisticsInfo) {
        String url = Api.addActionLogByLike();
        Log.d("cdvcloudlog", "点赞日志上报： docId" + statisticsInfo.docId + ", source: " + statisticsInfo.source + ", userId: " + statisticsInfo.userId
                + ", docType: " + statisticsInfo.docType + ", docCompanyId: " + statisticsInfo.docCompanyId + ", title:" + statisticsInfo.title
                + ", userName:" + statisticsInfo.userName + ", pageId:" + statisticsInfo.pageId + ", type:" + statisticsInfo.type);
        Map<String, String> map = new HashMap<>();
        map.put("docId", statisticsInfo.docId);
        map.put("source", statisticsInfo.source);
        // Null or empty userName is sent as "", otherwise it is UTF-8 URL-encoded.
        try {
            if (!TextUtils.isEmpty(statisticsInfo.userName)) {
                map.put("userName", URLEncoder.encode(statisticsInfo.userName, "utf-8"));
            } else {
                map.put("userName", "");
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            map.put("userName", "");
        }
        map.put("docUserId", statisticsInfo.docUserId);
        map.put("pageId", statisticsInfo.pageId);
        map.put("docCompanyId", statisticsInfo.docCompanyId);
        map.put("docType", statisticsInfo.docType);

        Log.d("http", "url: " + url);

        // The result is only logged, so a failed like report is not reported to the caller.
        DefaultHttpManager.getInstance().callForJsonData(1, url, map, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                JSONObject json = JSON.parseObject(result);
                if (json != null && json.getInteger("code") == 0) {
                    Log.d("cdvcloudlog", "点赞日志上报成功");
                } else {
                    Log.d("cdvcloudlog", "点赞日志上报失败: " + result);
                }
            }

            @Override
            public void onResponseError(Throwable ex) {
                ex.printStackTrace();
                Log.d("cdvcloudlog", "点赞日志上报失败: " + ex.getMessage());
            }
        });
    }

    /**
     * Keep report; it builds the same field set as the comment and like reports and sends it to
     * the endpoint from Api.addActionLogByKeep.
     */
    @Override
    public void addActionLogByKeep(StatisticsInfo statisticsInfo) {
        String url = Api.addActionLogByKeep();
        Log.d("cdvcloudlog", "收藏日志上报： docId" + statisticsInfo.docId + ", source: " + statisticsInfo.source + ", userId: " + statisticsInfo.userId
                + ", docType: " + statisticsInfo.docType + ", docCompanyId: " + statisticsInfo.docCompanyId + ", title:" + statisticsInfo.title
                + ", userName:" + statisticsInfo.userName + ", pageId:" + statisticsInfo.pageId + ", type:" + statisticsInfo.type);
        Map<String, String> map = new HashMap<>();
        map.put("docId", statisticsInfo.docId);
        map.put("source", statisticsInfo.source);
        try {
            if (!TextUtils.isEmpty(statisticsInfo.userName)) {
                map.put("userName", URLEncoder.encode(statisticsInfo.userName, "utf-8"));
            } else {
                map.put("userName", "");
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            map.put("userName", "");
        }
        map.put("docUserId", statisticsInfo.docUserId);
        map.put("pageId", statisticsInfo.pageId);
        map.put("docCompanyId", statisticsInfo.docCompanyId);
        map.put("docType", statisticsInfo.docType);

        Log.d("http", "url: " + url);

        // Same JSON outcome rule: only code 0 logs success.
        DefaultHttpManager.getInstance().callForJsonData(1, url, map, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                JSONObject json = JSON.parseObject(result);
                if (json != null && json.getInteger("code") == 0) {
                    Log.d("cdvcloudlog", "收藏日志上报成功");
                } else {
                    Log.d("cdvcloudlog", "收藏日志上报失败: " + result);
                }
            }

            @Override
            public void onResponseError(Throwable ex) {
                ex.printStackTrace();
                Log.d("cdvcloudlog", "收藏日志上报失败: " + ex.getMessage());
            }
        });
    }

    /**
     * Follow report; instead of document fields it sends the ids of the followed company and fan
     * together with the source and pageId.
     */
    @Override
    public void addActionLogByAttention(StatisticsInfo statisticsInfo) {
        Log.d("cdvcloudlog", "关注粉丝日志上报： userName" + statisticsInfo.userName + ", source: " + statisticsInfo.source + ", pageId: " + statisticsInfo.pageId
                + ", beAttentionCompanyId: " + statisticsInfo.beAttentionCompanyId + ", beAttentionFansId: " + statisticsInfo.beAttentionFansId);
        String url = Api.addActionLogByAttention();
        Map<String, String> map = new HashMap<>();
        // The userName field is filled from statisticsInfo.title, while the log line above prints
        // statisticsInfo.userName, so callers must put the name to send in title. Null or empty
        // title sends "".
        try {
            if (!TextUtils.isEmpty(statisticsInfo.title)) {
                map.put("userName", URLEncoder.encode(statisticsInfo.title, "utf-8"));
            } else {
                map.put("userName", "");
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            map.put("userName", "");
        }
        map.put("source", statisticsInfo.source);
        map.put("pageId", statisticsInfo.pageId);
        // The two target ids go in unencoded and unchecked, so a null id is sent as a null entry.
        map.put("beAttentionCompanyId", statisticsInfo.beAttentionCompanyId);
        map.put("beAttentionFansId", statisticsInfo.beAttentionFansId);

        Log.d("http", "url: " + url);

        // The outcome is only logged: code 0 counts as success, any other body as failure.
        DefaultHttpManager.getInstance().callForJsonData(1, url, map, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                JSONObject json = JSON.parseObject(result);
                if (json != null && json.getInteger("code") == 0) {
                    Log.d("cdvcloudlog", "关注粉丝日志上报成功");
                } else {
                    Log.d("cdvcloudlog", "关注粉丝日志上报失败: " + result);
                }
            }

            @Override
            public void onResponseError(Throwable ex) {
                ex.printStackTrace();
                Log.d("cdvcloudlog", "关注粉丝日志上报失败: " + ex.getMessage());
            }
        });
    }

    /**
     * Recommend report; inviteCode is passed through unencoded, and the user name comes from the
     * IUserData nickname, as in the login report.
     */
    @Override
    public void addActionLogByRecommend(String inviteCode) {
        Log.d("cdvcloudlog", "推荐粉丝日志上报： inviteCode" + inviteCode);
        String url = Api.addActionLogByRecommend();
        Map<String, String> map = new HashMap<>();
        try {
            map.put("userName", URLEncoder.encode(IService.getService(IUserData.class).getNickName(), "utf-8"));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            map.put("userName", "");
        }
        map.put("inviteCode", inviteCode);

        Log.d("http", "url: " + url);

        // Unlike the login report, this one goes through callForJsonData and counts only a code of
        // 0 as success.
        DefaultHttpManager.getInstance().callForJsonData(1, url, map, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                JSONObject json = JSON.parseObject(result);
                if (json != null && json.getInteger("code") == 0) {
                    Log.d("cdvcloudlog", "推荐粉丝日志上报成功");
                } else {
                    Log.d("cdvcloudlog", "推荐粉丝日志上报失败: " + result);
                }
            }

            @Override
            public void onResponseError(Throwable ex) {
                ex.printStackTrace();
                Log.d("cdvcloudlog", "推荐粉丝日志上报失败: " + ex.getMessage());
            }
        });
    }
}

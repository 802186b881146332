/*
 * Resolves service interfaces to implementations and caches them in a static map keyed by the
 * interface's class name. getInstance makes the one ServiceImp, held in IService's instance field.
 * Each getServiceImpl call checks the map and, on the first request for a name, calls
 * createService to add an entry. Later requests return that same cached object. Some entries come
 * from an implementation's own getInstance, and others are new objects made once at first request.
 */
package com.evterio.anze.service;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evterio.anze.service.chat.ChatImpl;
import com.evterio.anze.service.log.LogImpl;
import com.evterio.anze.service.publish.PublishImpl;
import com.evterio.anze.service.pv.InteractImpl;
import com.evterio.anze.service.upload.UploadImpl;
import com.evterio.anze.service.userdata.UserDataImpl;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.dynamic.IDynamic;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.market.IMarket;
import com.evterio.base.service.publish.IPublish;
import com.evterio.base.service.push.IPush;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.collect.OnairCollectManager;
import com.evterio.maanshan.service.market.MarketImpl;
import com.evterio.push.JPushManager;
import com.evterio.share.manager.ShareManager;
import com.evterio.usercenter.commentservice.CommentImpl;
import com.evterio.usercenter.dynamicservice.DynamicImpl;

import java.util.HashMap;

public class ServiceImp extends IService {
    private static final String TAG = "ServiceImp";

    public Context context;

    /**
     * Static, so the cache is shared across the process and outlives any one lookup. Entries are
     * added but never removed.
     */
    private static HashMap<String, Object> services = new HashMap<>();

    private ServiceImp() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two ServiceImp objects.
     */
    public synchronized static IService getInstance() {
        if (instance == null) {
            instance = new ServiceImp();
        }
        return instance;
    }

    @Override
    @NonNull
    protected <T> T getServiceImpl(Class<T> tClass) {
        String className = tClass.getName();
        // An interface not listed in createService gets no entry, so the lookup that follows
        // returns null.
        if (!services.containsKey(className)) {
            createService(className);
        }
        return (T) services.get(className);
    }

    @Override
    @NonNull
    protected <T> T getServiceImpl(Class<T> tClass, boolean isNew) {
        String className = tClass.getName();
        if (!services.containsKey(className)) {
            createService(className);
        }
        // With isNew false this behaves like the single-argument overload. With isNew true it
        // builds a fresh object of the cached object's class through its no-argument constructor.
        // That object is not cached, and a reflection failure returns null.
        if (!isNew) {
            return (T) services.get(className);
        } else {
            try {
                return (T) services.get(className).getClass().newInstance();
            } catch (InstantiationException e) {
                return null;
            } catch (IllegalAccessException e) {
                return null;
            }
        }
    }

    private void createService(String className) {
        // IShare and IThirdLogin are separate keys, so each gets its own ShareManager. Requesting
        // both yields two distinct objects.
        if (IShare.class.getName().equals(className) || IThirdLogin.class.getName().equals(className)) {
            services.put(className, new ShareManager());
        } else if (IUserData.class.getName().equals(className)) {
            services.put(className, UserDataImpl.getInstance());
        } else if (IUpload.class.getName().equals(className)) {
            services.put(className, UploadImpl.getInstance());
        } else if (IPublish.class.getName().equals(className)) {
            services.put(className, PublishImpl.getInstance());
        } else if (IChat.class.getName().equals(className)) {
            services.put(className, ChatImpl.getInstance());
        } else if (IPush.class.getName().equals(className)) {
            services.put(className, new JPushManager());
        } else if (IInteract.class.getName().equals(className)) {
            services.put(className, new InteractImpl());
        } else if (ICollect.class.getName().equals(className)) {
            services.put(className, OnairCollectManager.getInstance());
        } else if (IDynamic.class.getName().equals(className)) {
            services.put(className, new DynamicImpl());
        } else if (IComment.class.getName().equals(className)) {
            services.put(className, new CommentImpl());
        } else if (ILog.class.getName().equals(className)) {
            services.put(className, new LogImpl());
        } else if (IMarket.class.getName().equals(className)) {
            services.put(className, new MarketImpl());
        }
    }
}

package com.evterio.base.service;

/**
 * Where the screens get their services. The app sets instance (anze ServiceImp) at start-up,
 * before the first getService call.
 */
public abstract class IService {

    protected static IService instance;

    public static <T> T getService(Class<T> tClass) {
        return instance.getServiceImpl(tClass);
    }

    protected abstract <T> T getServiceImpl(Class<T> tClass);

    protected abstract <T> T getServiceImpl(Class<T> tClass, boolean isNew);
}

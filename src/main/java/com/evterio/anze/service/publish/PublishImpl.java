package com.evterio.anze.service.publish;

import com.evterio.base.service.publish.IPublish;

/**
 * The publish service; IPublish has no members yet.
 */
public class PublishImpl implements IPublish {

    private static final PublishImpl instance = new PublishImpl();

    private PublishImpl() {
    }

    public static PublishImpl getInstance() {
        return instance;
    }
}

package com.evterio.base.service.publish;

/**
 * The publish service; no screen calls a member of it yet.
 */
public interface IPublish {
}

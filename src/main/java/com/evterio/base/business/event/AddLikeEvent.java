package com.evterio.base.business.event;

/**
 * add = 1 when a like was added; the screens play their like animation.
 */
public class AddLikeEvent {
    public int add;
}

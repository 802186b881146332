package com.evterio.base.service.market;

/**
 * The market service; no screen calls a member of it yet.
 */
public interface IMarket {
}

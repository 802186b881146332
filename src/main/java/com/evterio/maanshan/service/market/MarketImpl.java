package com.evterio.maanshan.service.market;

import com.evterio.base.service.market.IMarket;

/**
 * The market service; IMarket has no members yet.
 */
public class MarketImpl implements IMarket {
}

/*
 * Push service with a single set-up call and nothing else.
 */
package com.evterio.base.service.push;

public interface IPush {

    void init();
}

/*
 * Names the content whose page view addPv counts: id, name and type.
 */
package com.evterio.base.service.interact;

public class PvInfo {
    public String id;
    public String name;
    public String type;
}

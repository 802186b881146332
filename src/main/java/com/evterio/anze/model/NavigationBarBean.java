/*
 * Holds two string values, show and upglide, stored and returned unchanged; ConfigModel keeps one
 * as navigationBar.
 */
package com.evterio.anze.model;

public class NavigationBarBean {

    private String show;

    private String upglide;

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getUpglide() {
        return upglide;
    }

    public void setUpglide(String upglide) {
        this.upglide = upglide;
    }
}

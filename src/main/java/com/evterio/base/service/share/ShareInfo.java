package com.evterio.base.service.share;

/**
 * What to share: the link pathUrl with its title, description and thumbnail imgUrl, and which
 * extra entries the share panel shows (copy link, report, delete; isDynamic marks a community
 * post).
 */
public class ShareInfo {
    public String imgUrl;
    public String title;
    public String description;
    public String pathUrl;
    public boolean copyShow;
    public boolean reportShow;
    public boolean deleteShow;
    public boolean isDynamic;
}

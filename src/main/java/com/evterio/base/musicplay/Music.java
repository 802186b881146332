/*
 * Plain value that PlayService reads: path becomes the MediaPlayer data source, and the
 * notification shows title. Every field starts null and changes only through its setter.
 */
package com.evterio.base.musicplay;

/**
 * One audio item for PlayService: path is the address played, id the content it belongs to.
 */
public class Music {

    /**
     * NEWS is the only kind an item can have; type stays null until setType is called.
     */
    public enum Type {
        NEWS
    }

    private Type type;
    private String id;
    private String title;
    private String path;
    private String coverPath;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}

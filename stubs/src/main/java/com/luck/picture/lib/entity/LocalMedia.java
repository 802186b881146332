package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector's picked item (com.luck.picture.lib.entity.LocalMedia): the path
 * of a picked file on this device.
 */
public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

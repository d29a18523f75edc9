package com.luck.picture.lib.entity;

/**
 * Stands in for PictureSelector's LocalMedia: a picked image as a readable file path. The
 * stand-in neither crops nor compresses, so those paths are null.
 */
public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return null;
    }

    public String getCompressPath() {
        return null;
    }
}

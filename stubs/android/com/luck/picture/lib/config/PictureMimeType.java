package com.luck.picture.lib.config;

/**
 * Stands in for PictureSelector's PictureMimeType: the media kinds the gallery can offer.
 */
public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}

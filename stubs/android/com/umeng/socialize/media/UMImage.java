package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stands in for Umeng's UMImage: an image to share, here a drawable resource (taken and ignored).
 */
public class UMImage {

    public UMImage(Context context, int resId) {
    }
}

package com.qiniu.android.storage;

/**
 * Stands in for Qiniu's UploadOptions: the app passes none (null).
 */
public final class UploadOptions {

    private UploadOptions() {
    }
}

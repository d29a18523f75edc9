package com.easefun.polyvsdk.download.listener;

import android.support.annotation.NonNull;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

/**
 * Stands in for the Polyv SDK's download listener. Called on the downloader's own thread.
 */
public interface IPolyvDownloaderProgressListener {

    /**
     * Bytes done and the file's size in bytes (never 0).
     */
    void onDownload(long current, long total);

    void onDownloadSuccess();

    void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason);
}

package com.easefun.polyvsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the Polyv SDK's PolyvDownloaderManager: one cached downloader per (vid, bitrate).
 */
public class PolyvDownloaderManager {

    private static final Map<String, PolyvDownloader> DOWNLOADERS = new HashMap<>();

    /**
     * The same instance for the same vid and bitrate until releaseDownload; the file type is
     * ignored (the stand-in has one).
     */
    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate, int fileType) {
        String key = vid + "_" + bitrate;
        PolyvDownloader downloader = DOWNLOADERS.get(key);
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate);
            DOWNLOADERS.put(key, downloader);
        }
        return downloader;
    }

    /**
     * Stops every cached downloader and forgets them.
     */
    public static synchronized void releaseDownload() {
        for (PolyvDownloader downloader : DOWNLOADERS.values()) {
            downloader.stop();
        }
        DOWNLOADERS.clear();
    }
}

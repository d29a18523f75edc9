package com.easefun.polyvsdk;

import java.io.File;

/**
 * Stand-in only (settings of the Polyv SDK stand-in): where downloads go and which host serves the
 * videos. The Application sets the download dir; the start and the tests set the video host.
 * A video downloaded at a bitrate is {@code <dir>/<vid>_<bitrate>.mp4} (".part" while unfinished).
 */
public class PolyvSDKClient {

    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();

    private volatile File downloadDir;

    private volatile String videoHost;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    /**
     * Base address ending in "/", e.g. "http://127.0.0.1:PORT/polyv/".
     */
    public void setVideoHost(String videoHost) {
        this.videoHost = videoHost;
    }

    public String getVideoHost() {
        return videoHost;
    }

    /**
     * The finished download of that video at that bitrate, or null.
     */
    public File getLocalVideo(String vid, int bitrate) {
        File file = videoFile(vid, bitrate);
        return file.isFile() ? file : null;
    }

    File videoFile(String vid, int bitrate) {
        return new File(downloadDir, vid + "_" + bitrate + ".mp4");
    }
}

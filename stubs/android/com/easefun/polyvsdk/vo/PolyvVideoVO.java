package com.easefun.polyvsdk.vo;

/**
 * Stands in for the Polyv SDK's PolyvVideoVO: a video's info as the video host gives it.
 */
public class PolyvVideoVO {

    private final String duration;

    private final long fileSize;

    public PolyvVideoVO(String duration, long fileSize) {
        this.duration = duration;
        this.fileSize = fileSize;
    }

    /**
     * "HH:MM:SS".
     */
    public String getDuration() {
        return duration;
    }

    /**
     * The host serves the same bytes at every bitrate and file type.
     */
    public long getFileSizeMatchVideoType(int bitrate, int fileType) {
        return fileSize;
    }
}

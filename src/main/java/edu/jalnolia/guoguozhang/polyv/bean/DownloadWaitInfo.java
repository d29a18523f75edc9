/*
 * A plain mutable record that pairs a video id and bitrate with its course and a file name. Each
 * field stays null or 0 until its setter is called, and each getter returns exactly what was set.
 */
package edu.jalnolia.guoguozhang.polyv.bean;

/**
 * 下载队列中等待的一项。
 */
public class DownloadWaitInfo {
    private int bitrate;
    private String videoId;
    private CourseInfo courseInfo;
    private String fileName;

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public CourseInfo getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(CourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}

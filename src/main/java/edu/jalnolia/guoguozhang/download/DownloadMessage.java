/*
 * Immutable value for one download event: the video id, the event type, progress counters and a
 * text description.
 */
package edu.jalnolia.guoguozhang.download;

/**
 * One download event, posted by DownloadManager to its Handler and dispatched to the listeners of
 * videoId.
 */
public class DownloadMessage {
    private final String videoId;
    private final DownloadManager.Type type;
    /**
     * current and total count the same thing, so current / total gives progress; guard against a
     * total of 0.
     */
    private final long current;
    private final long total;
    private final String desc;

    /**
     * Every field is final and is set only here.
     */
    public DownloadMessage(String videoId, DownloadManager.Type type, long current, long total, String desc) {
        this.videoId = videoId;
        this.type = type;
        this.current = current;
        this.total = total;
        this.desc = desc;
    }

    public String getVideoId() {
        return videoId;
    }

    public DownloadManager.Type getType() {
        return type;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }

    public String getDesc() {
        return desc;
    }
}

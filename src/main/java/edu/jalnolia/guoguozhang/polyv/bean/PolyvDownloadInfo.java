package edu.jalnolia.guoguozhang.polyv.bean;

/**
 * One row of the download table: a video (vid) of a course (cid) at a bitrate; percent and total
 * are the bytes downloaded and the bytes in all.
 */
public class PolyvDownloadInfo {
    private String vid;
    private String cid;
    private String duration;
    private long filesize;
    private int bitrate;
    private String title;
    private int fileType;
    private long percent;
    private long total;

    public PolyvDownloadInfo(String vid, String cid, String duration, long filesize, int bitrate, String title) {
        this.vid = vid;
        this.cid = cid;
        this.duration = duration;
        this.filesize = filesize;
        this.bitrate = bitrate;
        this.title = title;
    }

    public String getVid() {
        return vid;
    }

    public String getCid() {
        return cid;
    }

    public String getDuration() {
        return duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getTitle() {
        return title;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getPercent() {
        return percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}

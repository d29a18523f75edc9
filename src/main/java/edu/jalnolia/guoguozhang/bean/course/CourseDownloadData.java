/*
 * Plain bean for one downloadable video row. It mixes fields filled from the server with download
 * state that the app sets itself through the setters.
 */
package edu.jalnolia.guoguozhang.bean.course;

/**
 * 课程可下载视频 (newapi/course/getCourseVideo 的 data.videoList 元素)。
 * webVideoId 和 lecName 来自服务器; 其余为本地下载状态: local 有本地记录, download 正在下载, percent/total 为已下载/总字节数。
 */
public class CourseDownloadData {
    private String webVideoId;
    private String lecName;
    /**
     * A downloaded byte count, not a percentage: with total 2048 and percent 512 the download is a
     * quarter done.
     */
    private long percent;
    /**
     * Defaults to 0, so check it before dividing percent by it.
     */
    private long total;
    private int bitrate;
    private boolean local;
    private boolean download;

    public String getWebVideoId() {
        return webVideoId;
    }

    public void setWebVideoId(String webVideoId) {
        this.webVideoId = webVideoId;
    }

    public String getLecName() {
        return lecName;
    }

    public void setLecName(String lecName) {
        this.lecName = lecName;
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

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}

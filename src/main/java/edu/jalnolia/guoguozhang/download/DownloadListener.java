/*
 * Declares both sides of video downloading. CallBack lists what a download manager offers to
 * start, stop, delete and observe downloads by video id. OnDownload receives the state events for
 * one video.
 */
package edu.jalnolia.guoguozhang.download;

import edu.jalnolia.guoguozhang.bean.course.CourseDownloadData;
import edu.jalnolia.guoguozhang.polyv.bean.CourseInfo;

import java.util.List;

public interface DownloadListener {

    /**
     * DownloadManager implements this; listeners registered through addDownloadListener are kept
     * per video id and only hear events for that id.
     */
    interface CallBack{
        /**
         * 下载
         */
        void download(String videoId, int bitrate, String fileName, CourseInfo courseInfo);

        /**
         * 批量下载
         */
        void downloadAll(List<CourseDownloadData> list, int bitrate, CourseInfo courseInfo);

        /**
         * 添加下载监听
         */
        void addDownloadListener(String videoId, OnDownload onDownload);

        /**
         * 删除下载监听
         */
        void removeDownloadListener(String videoId, OnDownload onDownload);

        /**
         * 主动停止下载任务
         */
        void onStop(String videoId);
        
        /**
         * 删除下载视频(视频id)
         */
        void delete(String... videoIds);

        /**
         * 重置下载信息
         */
        void reset();

    }

    /**
     * Each method gets the video id, so one listener object can be registered for several videos.
     * The current and total values in onDownloading are what the downloader reports.
     */
    interface OnDownload {

        /**
         * 下载中
         */
        void onDownloading(String videoId, long current, long total);

        /**
         * 开始下载
         */
        void onStart(String videoId);

        /**
         * 结束下载
         */
        void onFinish(String videoId, long total);

        /**
         * 下载出错
         */
        void onError(String videoId, String desc);

        /**
         * 下载停止
         */
        void onStop(String videoId);

        /**
         * 等待下载
         */
        void onWait(String videoId);

        /**
         * 删除下载
         */
        void onDelete(String videoId);

    }

}

/*
 * Runs video downloads one at a time through the Polyv downloader, keeping a first-in-first-out
 * queue of waiting videos and a SQLite record of each video's progress. download and
 * DownloadAllTask put videos in the queue, and startNext takes the head whenever no download is
 * active. startDownload then loads the video's info on the serial AsyncTask executor before
 * starting the SDK downloader, whose callbacks in MyDownloadListener free the slot and start the
 * next video. mIsDownload and mCurrentVideoId mark the active slot; onStop, delete and those
 * callbacks clear them. Every state change is posted through MessageHandler, which calls the
 * OnDownload listeners registered for that video id on the handler's thread.
 */
package edu.jalnolia.guoguozhang.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

import edu.jalnolia.guoguozhang.bean.course.CourseDownloadData;
import edu.jalnolia.guoguozhang.polyv.PolyvApplication;
import edu.jalnolia.guoguozhang.polyv.bean.CourseInfo;
import edu.jalnolia.guoguozhang.polyv.bean.DownloadWaitInfo;
import edu.jalnolia.guoguozhang.polyv.bean.PolyvDownloadInfo;
import edu.jalnolia.guoguozhang.polyv.database.PolyvDownloadSQLiteHelper;
import edu.jalnolia.guoguozhang.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

public class DownloadManager implements DownloadListener.CallBack {

    private static final String TAG = "DownloadManager";

    private static volatile DownloadManager downloadManager;

    /**
     * Id of the video holding the download slot. It is set in startDownload before the video's
     * info has loaded and cleared when the slot is freed; it is null while idle.
     */
    private volatile String mCurrentVideoId;

    /**
     * True while a video holds the slot. startNext and startDownload start nothing while it is
     * set, so this class runs at most one download at a time.
     */
    private volatile boolean mIsDownload;

    /**
     * Downloader of the active video, kept so onStop can stop it; freeing the slot does not clear
     * it.
     */
    private PolyvDownloader mPolyvDownloader;

    //List<onDownload>是为了下载时多次重复添加监听
    private ConcurrentMap<String, ConcurrentLinkedQueue<DownloadListener.OnDownload>> mDownloadListener = new ConcurrentHashMap<>();
    /**
     * Created with the singleton, so the Handler binds to the looper of the thread that first
     * calls getInstance, and all listener callbacks run on that thread.
     */
    private MessageHandler mMessageHandler = new MessageHandler(this);
    /**
     * Queued videos by id, each holding what startDownload needs; a non-null entry is the test for
     * whether a video is waiting.
     */
    private HashMap<String, DownloadWaitInfo> mDownloadWaitSet = new HashMap<>();
    /**
     * Waiting order of the ids. addWaitList adds each id at most once, and startNext always takes
     * index 0.
     */
    private List<String> mDownloadWaitList = new ArrayList<>();

    private DownloadManager() {
    }

    /**
     * Only creates the singleton; calling it first on a thread that has a looper fixes where
     * listener callbacks will run.
     */
    public static void init() {
        getInstance();
    }

    /**
     * Double-checked locking on a volatile field, so each thread sees one fully built instance
     * without locking on every call.
     */
    public static DownloadManager getInstance() {
        if (downloadManager == null) {
            synchronized (DownloadManager.class) {
                if (downloadManager == null) {
                    downloadManager = new DownloadManager();
                }
            }
        }
        return downloadManager;
    }

    @Override
    public synchronized void download(String videoId, int bitrate, String fileName, CourseInfo courseInfo) {
        if (mIsDownload && StringUtils.isNotEmpty(mCurrentVideoId) && mCurrentVideoId.equals(videoId)) {
            onStop(mCurrentVideoId);
            return;
        }

        if (mDownloadWaitSet.get(videoId) != null) {
            sendMessage(videoId, Type.STOP);
            removeWaitList(videoId);
            return;
        }

        PolyvDownloadInfo polyvDownloadInfo = getDBHelper().getDownloadHistory(videoId);
        // A record counts as finished only when percent equals total and is not 0. For example,
        // 500 of 500 is ignored, while 200 of 500, 0 of 0, or no record at all queues the video
        // again.
        if (polyvDownloadInfo == null || polyvDownloadInfo.getPercent() == 0 || polyvDownloadInfo.getPercent() != polyvDownloadInfo.getTotal()) {
            // The first request creates the record; an existing partial record is left as it is,
            // so its progress carries over to the resumed download.
            if (polyvDownloadInfo == null) {
                getDBHelper().insertDownload(videoId, courseInfo.getCid(), fileName);
            }

            if (!getDBHelper().hasCourseInfo(courseInfo.getCid())) {
                getDBHelper().insertCourse(courseInfo);
            }

            DownloadWaitInfo downloadWaitInfo = new DownloadWaitInfo();
            downloadWaitInfo.setBitrate(bitrate);
            downloadWaitInfo.setVideoId(videoId);
            downloadWaitInfo.setCourseInfo(courseInfo);
            downloadWaitInfo.setFileName(fileName);
            addWaitList(videoId, downloadWaitInfo);
            sendMessage(videoId, Type.WAIT);
            // Starts the new video at once only if the slot is free; otherwise it waits behind the
            // ids queued before it.
            startNext();
        }
    }

    /**
     * 批量下载
     */
    @Override
    public synchronized void downloadAll(List<CourseDownloadData> list, int bitrate, CourseInfo courseInfo) {
        //在后台串行处理批量下载
        new DownloadAllTask(list, bitrate, courseInfo)
                .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Does nothing when the queue is empty or a video already holds the slot.
     */
    private synchronized void startNext() {
        if (mDownloadWaitList.size() > 0 && !mIsDownload) {
            DownloadWaitInfo downloadWaitInfo = mDownloadWaitSet.get(mDownloadWaitList.get(0));
            if (downloadWaitInfo != null) {
                startDownload(downloadWaitInfo);
            }
        }
    }

    /**
     * Takes the slot before the info loads, so a second call before onLoad starts nothing. The
     * video leaves the queue at once, and listeners get START before the SDK downloader exists.
     */
    private synchronized void startDownload(final DownloadWaitInfo waitInfo) {
        if (!mIsDownload) {
            mIsDownload = true;
            //释放PolyvDownloaderManager中的downloader，维护一个download
            PolyvDownloaderManager.releaseDownload();
            mCurrentVideoId = waitInfo.getVideoId();
            sendMessage(mCurrentVideoId, Type.START);
            removeWaitList(mCurrentVideoId);
            //异步加载下载信息,主要为了获取大小和时长,然后做数据库记录
            new LoadVideoInfoTask(new ILoadVideoInfoListener() {
                @Override
                public void onLoad(PolyvVideoVO polyvVideoVO) {
                    // onLoad runs on the serial executor's worker thread after startDownload has
                    // returned, so it runs outside this method's lock.
                    if (polyvVideoVO == null) {
                        sendErrorMessage(waitInfo.getVideoId(), "数据错误");
                        // Frees the slot (unless already taken by another video) so the queue goes on.
                        if (waitInfo.getVideoId().equals(mCurrentVideoId)) {
                            mIsDownload = false;
                            mCurrentVideoId = null;
                            startNext();
                        }
                        return;
                    }
                    // Stopped or deleted while its info loaded: nothing is recorded or started.
                    if (!waitInfo.getVideoId().equals(mCurrentVideoId)) {
                        return;
                    }
                    // Duration and file size come from the loaded info for the chosen bitrate.
                    // File type 0 is the same value delete passes when it fetches the downloader.
                    PolyvDownloadInfo downloadInfo = new PolyvDownloadInfo(
                            waitInfo.getVideoId(),
                            waitInfo.getCourseInfo().getCid(),
                            polyvVideoVO.getDuration(),
                            polyvVideoVO.getFileSizeMatchVideoType(waitInfo.getBitrate(), 0),
                            waitInfo.getBitrate(),
                            waitInfo.getFileName());
                    downloadInfo.setFileType(0);
                    // A restart keeps the stored progress: the downloader resumes from it.
                    PolyvDownloadInfo stored = getDBHelper().getDownloadHistory(waitInfo.getVideoId());
                    if (stored != null) {
                        downloadInfo.setPercent(stored.getPercent());
                        downloadInfo.setTotal(stored.getTotal());
                    }

                    getDBHelper().insertOrUpdateDownload(downloadInfo);
                    if (!getDBHelper().hasCourseInfo(waitInfo.getCourseInfo().getCid())) {
                        getDBHelper().insertCourse(waitInfo.getCourseInfo());
                    }

                    // The SDK hands out the downloader for this vid, bitrate and file type. The
                    // progress listener is attached before start so it receives every callback
                    // from the beginning.
                    mPolyvDownloader = PolyvDownloaderManager.getPolyvDownloader(
                            downloadInfo.getVid(),
                            downloadInfo.getBitrate(),
                            downloadInfo.getFileType());
                    mPolyvDownloader.setPolyvDownloadProressListener(new MyDownloadListener(downloadInfo));
                    mPolyvDownloader.start(PolyvApplication.getInstance().getApplicationContext());
                }
            }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, mCurrentVideoId);
        }
    }

    @Override
    public void addDownloadListener(String videoId, DownloadListener.OnDownload onDownload) {
        ConcurrentLinkedQueue<DownloadListener.OnDownload> onDownloadList = mDownloadListener.get(videoId);
        if (onDownloadList == null) {
            onDownloadList = new ConcurrentLinkedQueue<>();
            mDownloadListener.putIfAbsent(videoId, onDownloadList);
        }
        onDownloadList.add(onDownload);

        // progress holds current at index 0 and total at index 1. With no record or no total yet,
        // only the waiting state can be reported.
        long[] progress = getDBHelper().getDownloadProgress(videoId);
        if (progress == null || progress[1] == 0) {
            if (mDownloadWaitSet.get(videoId) != null) {
                sendMessage(videoId, Type.WAIT);
            }
            return;
        }

        //下载完成
        if (progress[0] > 0 && progress[0] == progress[1]) {
            sendMessage(videoId, Type.FINISH, progress[0], progress[1], "");
        } else {
            sendMessage(videoId, Type.DOWNLOADING, progress[0], progress[1], "");

            if (mIsDownload && mCurrentVideoId.equals(videoId)) {
                //开始下载
                sendMessage(videoId, Type.START);
            } else {
                if (mDownloadWaitSet.get(videoId) != null) {
                    // 等待下载
                    sendMessage(videoId, Type.WAIT);
                } else {
                    //停止下载
                    sendMessage(videoId, Type.STOP);
                }
            }
        }
    }

    @Override
    public void removeDownloadListener(String videoId, DownloadListener.OnDownload onDownload) {
        if (onDownload == null) {
            return;
        }
        ConcurrentLinkedQueue<DownloadListener.OnDownload> onDownloadList = mDownloadListener.get(videoId);
        if (onDownloadList != null) {
            Iterator<DownloadListener.OnDownload> iterator = onDownloadList.iterator();
            while (iterator.hasNext()) {
                DownloadListener.OnDownload listener = iterator.next();
                if (onDownload.equals(listener)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    @Override
    public synchronized void onStop(String videoId) {
        // Stopping the active video frees the slot and starts the next queued one, also while its
        // info still loads. A queued id just leaves the queue, and any other id is ignored.
        if (mCurrentVideoId != null && mCurrentVideoId.equals(videoId)) {
            if (mPolyvDownloader != null) {
                mPolyvDownloader.stop();
            }
            sendMessage(videoId, Type.STOP);
            mIsDownload = false;
            mCurrentVideoId = null;
            startNext();
        } else {
            if (mDownloadWaitSet.get(videoId) != null) {
                sendMessage(videoId, Type.STOP);
                removeWaitList(videoId);
            }
        }
    }

    /**
     * Removes the id from both structures together so the map and the list stay in step.
     */
    private synchronized void removeWaitList(String videoId) {
        mDownloadWaitSet.remove(videoId);
        mDownloadWaitList.remove(videoId);
    }

    private synchronized void addWaitList(String videoId, DownloadWaitInfo downloadWaitInfo) {
        // A video queued meanwhile by another thread keeps its one place in the list.
        if (mDownloadWaitSet.put(videoId, downloadWaitInfo) == null) {
            mDownloadWaitList.add(videoId);
        }
    }

    @Override
    public void delete(String... videoIds) {
        if (videoIds == null || videoIds.length == 0) return;

        for (String videoId : videoIds) {
            PolyvDownloadInfo downloadInfo = getDBHelper().getDownloadHistory(videoId);
            if (downloadInfo != null) {
                getDBHelper().deleteVideo(videoId);
                // Files are touched when the record has a total above 0 or the video is the active
                // one (which is stopped even before its first progress); the record itself is
                // deleted either way.
                if (downloadInfo.getTotal() > 0 || videoId.equals(mCurrentVideoId)) {
                    // Fetching by id and bitrate gives the SDK downloader for this video. A
                    // running one is stopped and released before its files are removed.
                    PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(videoId, downloadInfo.getBitrate(), 0);
                    if (polyvDownloader.isDownloading()) {
                        polyvDownloader.stop();
                        PolyvDownloaderManager.releaseDownload();
                    }
                    polyvDownloader.deleteVideo(videoId, downloadInfo.getBitrate());
                }

                // After the slot is freed, a pending onLoad for this video sees a different
                // mCurrentVideoId and returns without starting.
                if (videoId.equals(mCurrentVideoId)) {
                    mIsDownload = false;
                    mCurrentVideoId = null;
                }
                sendMessage(videoId, Type.DELETE);
                removeWaitList(videoId);
            }
        }
        // Runs once after all deletions, so a freed slot goes to the head of whatever queue
        // remains.
        startNext();
    }

    /**
     * 重置下载数据
     */
    @Override
    public void reset() {
        // Replaces the queue and all listener registrations. The active slot, mIsDownload and
        // mCurrentVideoId, and any running downloader are left as they are.
        mDownloadWaitSet = new HashMap<>();
        mDownloadWaitList = new ArrayList<>();
        mDownloadListener = new ConcurrentHashMap<>();
    }

    /**
     * Posts instead of calling listeners directly. Events from worker threads and SDK callbacks
     * therefore reach listeners on the handler's thread, in the order they were posted.
     */
    private void sendMessage(String videoId, Type type, long current, long total, String desc) {
        DownloadMessage downloadMessage = new DownloadMessage(videoId, type, current, total, desc);
        Message message = new Message();
        message.obj = downloadMessage;
        mMessageHandler.sendMessage(message);
    }

    private void sendMessage(String videoId, Type type) {
        sendMessage(videoId, type, 0, 0, "");
    }

    private void sendErrorMessage(String videoId, String desc) {
        sendMessage(videoId, Type.ERROR, 0, 0, desc);
    }


    /**
     * Runs on the handler's thread. It walks the id's concurrent listener queue, whose iterator
     * tolerates listeners being added or removed during the loop.
     */
    private void dispatchDownloadMessage(DownloadMessage downloadMessage) {
        String videoId = downloadMessage.getVideoId();
        ConcurrentLinkedQueue<DownloadListener.OnDownload> onDownloadList = mDownloadListener.get(videoId);
        if (onDownloadList != null) {
            for (DownloadListener.OnDownload onDownload : onDownloadList) {
                if (onDownload != null) {
                    switch (downloadMessage.getType()) {
                        case START:
                            onDownload.onStart(videoId);
                            break;
                        case STOP:
                            onDownload.onStop(videoId);
                            break;
                        case WAIT:
                            onDownload.onWait(videoId);
                            break;
                        case FINISH:
                            onDownload.onFinish(videoId, downloadMessage.getTotal());
                            break;
                        case DOWNLOADING:
                            onDownload.onDownloading(videoId, downloadMessage.getCurrent(), downloadMessage.getTotal());
                            break;
                        case ERROR:
                            onDownload.onError(videoId, downloadMessage.getDesc());
                            break;
                        case DELETE:
                            onDownload.onDelete(videoId);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Looked up on each use rather than kept in a field.
     */
    private PolyvDownloadSQLiteHelper getDBHelper() {
        return PolyvDownloadSQLiteHelper.getInstance(PolyvApplication.getContext());
    }

    /**
     * Event kinds posted to listeners; dispatchDownloadMessage maps each one to one OnDownload
     * method.
     */
    public enum Type {
        START(1), STOP(2), WAIT(3), DOWNLOADING(4), FINISH(5), ERROR(6), DELETE(7);

        private int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Called with the loaded info, or with null when loading failed.
     */
    private interface ILoadVideoInfoListener {
        void onLoad(PolyvVideoVO videoVO);
    }

    /**
     * doInBackground calls the listener itself on the worker thread and returns null. Exceptions
     * from loading or from onLoad are logged and reported as a failed load (onLoad(null)).
     */
    private static class LoadVideoInfoTask extends AsyncTask<String, Void, PolyvVideoVO> {

        private final ILoadVideoInfoListener listener;

        LoadVideoInfoTask(ILoadVideoInfoListener listener) {
            this.listener = listener;
        }

        @Override
        protected PolyvVideoVO doInBackground(String... strings) {
            try {
                PolyvVideoVO videoVO = PolyvSDKUtil.loadVideoJSON2Video(strings[0]);
                listener.onLoad(videoVO);
            } catch (Exception e) {
                Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                listener.onLoad(null);
            }
            return null;
        }
    }

    /**
     * Bound to one video's record. It writes progress to the database during the download and
     * frees the slot when the SDK reports success or failure.
     */
    private static class MyDownloadListener implements IPolyvDownloaderProgressListener {

        private PolyvDownloadInfo downloadInfo;

        /**
         * Last total seen in onDownload, which onDownloadSuccess stores as the final size.
         */
        private long total;

        MyDownloadListener(PolyvDownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void onDownload(long current, long total) {
            // Each progress callback writes current and total into the record and posts
            // DOWNLOADING. For example, 200 of 500 stores percent 200 and total 500.
            MyDownloadListener.this.total = total;
            downloadInfo.setPercent(current);
            downloadInfo.setTotal(total);
            DownloadManager.getInstance().getDBHelper().update(downloadInfo, current, total);
            DownloadManager.getInstance().sendMessage(downloadInfo.getVid(), Type.DOWNLOADING, current, total, "");

        }

        @Override
        public void onDownloadSuccess() {
            // With no progress callback, total is still 0. Raising it to 1 stores percent 1 of
            // total 1, which passes the finished test (percent equals total and is not 0) in
            // download, addDownloadListener and DownloadAllTask.
            if (total == 0) {
                total = 1;
            }
            downloadInfo.setPercent(total);
            downloadInfo.setTotal(total);
            DownloadManager.getInstance().getDBHelper().update(downloadInfo, total, total);

            // The slot is cleared before FINISH is posted and startNext runs, so the next queued
            // video can take it.
            DownloadManager.getInstance().mCurrentVideoId = null;
            DownloadManager.getInstance().mIsDownload = false;
            DownloadManager.getInstance().sendMessage(downloadInfo.getVid(), Type.FINISH, total, total, "");
            //下载完成后进行下一条下载
            DownloadManager.getInstance().startNext();
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason) {
            // The record keeps its last progress, so a later download call queues the video again
            // from there. ERROR is posted with an empty description.
            DownloadManager.getInstance().mIsDownload = false;
            DownloadManager.getInstance().mCurrentVideoId = null;
            DownloadManager.getInstance().sendMessage(downloadInfo.getVid(), Type.ERROR);
            DownloadManager.getInstance().startNext();
        }
    }

    /**
     * Holds the manager weakly, so pending messages do not keep it reachable.
     */
    private static class MessageHandler extends Handler {

        private final WeakReference<DownloadManager> mManager;

        MessageHandler(DownloadManager downloadManager) {
            super();
            mManager = new WeakReference<>(downloadManager);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // super.dispatchMessage still runs handleMessage, which this class leaves as the
            // default; the manager then passes the DownloadMessage on to the listeners.
            super.dispatchMessage(msg);
            DownloadManager downloadManager = mManager.get();
            if (downloadManager != null) {
                downloadManager.dispatchDownloadMessage((DownloadMessage) msg.obj);
            }
        }
    }

    /**
     * Runs on the serial executor, off the calling thread, so batches are processed one after
     * another.
     */
    private static class DownloadAllTask extends AsyncTask<Void, Void, Void> {

        private List<CourseDownloadData> list;

        private int bitrate;

        private CourseInfo courseInfo;

        DownloadAllTask(List<CourseDownloadData> list, int bitrate, CourseInfo courseInfo) {
            this.list = list;
            this.bitrate = bitrate;
            this.courseInfo = courseInfo;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (CourseDownloadData courseDownloadData : list) {
                // Finished items, where percent equals total and is not 0, are skipped before any
                // other lookup.
                if (courseDownloadData.getPercent() > 0 && courseDownloadData.getPercent() == courseDownloadData.getTotal()) {
                    continue;
                }

                String videoId = courseDownloadData.getWebVideoId();
                // Active and queued videos are skipped rather than toggled, unlike in download().
                if (
                    //正在下载
                        (DownloadManager.getInstance().mIsDownload && StringUtils.isNotEmpty(DownloadManager.getInstance().mCurrentVideoId) && DownloadManager.getInstance().mCurrentVideoId.equals(videoId))
                                //已经在等待队列中
                                || DownloadManager.getInstance().mDownloadWaitSet.get(videoId) != null
                        ) {
                    continue;
                }

                // Same rule as in download(): no record, no progress, or progress below the total
                // queues the video, and the lecture name becomes the stored file name.
                PolyvDownloadInfo polyvDownloadInfo = DownloadManager.getInstance().getDBHelper().getDownloadHistory(videoId);
                if (polyvDownloadInfo == null || polyvDownloadInfo.getPercent() == 0 || polyvDownloadInfo.getPercent() != polyvDownloadInfo.getTotal()) {

                    if (polyvDownloadInfo == null) {
                        DownloadManager.getInstance().getDBHelper().insertDownload(videoId, courseInfo.getCid(), courseDownloadData.getLecName());
                    }

                    if (!DownloadManager.getInstance().getDBHelper().hasCourseInfo(courseInfo.getCid())) {
                        DownloadManager.getInstance().getDBHelper().insertCourse(courseInfo);
                    }

                    DownloadWaitInfo downloadWaitInfo = new DownloadWaitInfo();
                    downloadWaitInfo.setBitrate(bitrate);
                    downloadWaitInfo.setVideoId(videoId);
                    downloadWaitInfo.setCourseInfo(courseInfo);
                    downloadWaitInfo.setFileName(courseDownloadData.getLecName());
                    DownloadManager.getInstance().addWaitList(videoId, downloadWaitInfo);
                    DownloadManager.getInstance().sendMessage(videoId, Type.WAIT);
                    // Each queued item calls startNext, so the first one starts at once if the
                    // slot is free and the rest wait in list order.
                    DownloadManager.getInstance().startNext();
                }
            }
            return null;
        }
    }
}

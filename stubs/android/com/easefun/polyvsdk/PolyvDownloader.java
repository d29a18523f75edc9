package com.easefun.polyvsdk;

import android.content.Context;
import android.os.SystemClock;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Stands in for the Polyv SDK's PolyvDownloader: fetches {@code <host><vid>_<bitrate>.mp4} into
 * {@code <dir>/<vid>_<bitrate>.mp4.part} on its own thread (resuming a partial file with Range),
 * renames it to {@code .mp4} when complete, and reports to the listener on that thread.
 * After stop() the listener hears nothing more from that run.
 */
public class PolyvDownloader {

    private static final long PROGRESS_INTERVAL_MS = 250;

    private final String vid;

    private final int bitrate;

    private volatile IPolyvDownloaderProgressListener listener;

    /**
     * The thread of the run in progress; null when idle. A run whose thread is no longer this one
     * has been stopped and stays silent.
     */
    private volatile Thread worker;

    PolyvDownloader(String vid, int bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    public void setPolyvDownloadProressListener(IPolyvDownloaderProgressListener listener) {
        this.listener = listener;
    }

    public synchronized void start(Context context) {
        if (worker != null) {
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download(Thread.currentThread());
            }
        }, "polyv-download-" + vid);
        worker.start();
    }

    public synchronized void stop() {
        worker = null;
    }

    public boolean isDownloading() {
        return worker != null;
    }

    /**
     * Removes the finished and the partial file of that video at that bitrate.
     */
    public void deleteVideo(String vid, int bitrate) {
        File file = PolyvSDKClient.getInstance().videoFile(vid, bitrate);
        file.delete();
        new File(file.getPath() + ".part").delete();
    }

    private void download(Thread me) {
        File file = PolyvSDKClient.getInstance().videoFile(vid, bitrate);
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            if (file.isFile() && file.length() > 0) {
                progress(me, file.length(), file.length());
                finish(me, null);
                return;
            }
            file.getParentFile().mkdirs();
            long current = part.length();
            // Fetches a plain mp4 from the host set in PolyvSDKClient, unlike the Polyv SDK, which
            // downloads from Polyv's own cloud video service.
            connection = PolyvSDKUtil.open(vid + "_" + bitrate + ".mp4");
            if (current > 0) {
                connection.setRequestProperty("Range", "bytes=" + current + "-");
            }
            int code = connection.getResponseCode();
            long total;
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                String range = connection.getHeaderField("Content-Range");
                total = Long.parseLong(range.substring(range.indexOf('/') + 1).trim());
            } else if (code == HttpURLConnection.HTTP_OK) {
                current = 0;
                total = Long.parseLong(connection.getHeaderField("Content-Length"));
            } else {
                throw new IOException("video: HTTP " + code);
            }
            if (total <= 0) {
                throw new IOException("video: empty");
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part, current > 0);
            try {
                byte[] buffer = new byte[8192];
                long lastReport = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (worker != me) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    long now = SystemClock.uptimeMillis();
                    if (current < total && now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        progress(me, current, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (current != total) {
                throw new IOException("video: got " + current + " of " + total + " bytes");
            }
            if (!part.renameTo(file)) {
                throw new IOException("video: cannot rename " + part);
            }
            progress(me, total, total);
            finish(me, null);
        } catch (Exception e) {
            finish(me, new PolyvDownloaderErrorReason(e.toString()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void progress(Thread me, long current, long total) {
        IPolyvDownloaderProgressListener l = listener;
        if (worker == me && l != null) {
            l.onDownload(current, total);
        }
    }

    /**
     * Ends the run: success when reason is null. Silent if the run was stopped.
     */
    private void finish(Thread me, PolyvDownloaderErrorReason reason) {
        synchronized (this) {
            if (worker != me) {
                return;
            }
            worker = null;
        }
        IPolyvDownloaderProgressListener l = listener;
        if (l == null) {
            return;
        }
        if (reason == null) {
            l.onDownloadSuccess();
        } else {
            l.onDownloadFail(reason);
        }
    }
}

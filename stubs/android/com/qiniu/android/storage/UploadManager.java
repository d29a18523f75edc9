package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stands in for Qiniu's UploadManager. Its cloud can't be reached from here, so put() POSTs the
 * file's bytes to {@code <uploadHost>?token=T&key=K} (the backend stand-in's upload target) on a
 * worker thread and reports the answer on the main thread.
 */
public final class UploadManager {

    private static volatile String uploadHost;

    private final Configuration config;

    /**
     * Stand-in only: the upload target, e.g. "http://127.0.0.1:PORT/qiniu/upload".
     */
    public static void setUploadHost(String host) {
        uploadHost = host;
    }

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /**
     * options is never read. Qiniu's UploadManager reports progress and honours cancellation
     * through UploadOptions, but this stub gives no progress and always runs to the end.
     */
    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                JSONObject answer = null;
                HttpURLConnection connection = null;
                try {
                    String url = uploadHost + "?token=" + URLEncoder.encode(token, "UTF-8")
                            + (key != null ? "&key=" + URLEncoder.encode(key, "UTF-8") : "");
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(config.connectTimeout * 1000);
                    connection.setReadTimeout(config.responseTimeout * 1000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // Qiniu's SDK sends a multipart form with token, key and file fields, and
                    // chunks large files. This stub sends the raw bytes in one body, with token
                    // and key in the query.
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    File file = new File(filePath);
                    connection.setFixedLengthStreamingMode((int) file.length());
                    copy(new FileInputStream(file), connection.getOutputStream());
                    status = connection.getResponseCode();
                    if (status == 200) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        copy(connection.getInputStream(), body);
                        answer = new JSONObject(body.toString("UTF-8"));
                    }
                } catch (Exception e) {
                    status = -1;
                    answer = null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final ResponseInfo info = new ResponseInfo(status);
                final JSONObject response = answer;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        completionHandler.complete(key, info, response);
                    }
                });
            }
        }).start();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}

package com.easefun.polyvsdk;

import com.easefun.polyvsdk.vo.PolyvVideoVO;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stands in for the Polyv SDK's PolyvSDKUtil: video info from the video host set in
 * PolyvSDKClient, and error text.
 */
public class PolyvSDKUtil {

    /**
     * Blocking GET of {@code <host><vid>.json}. Null for a video the host doesn't know (404);
     * other failures throw.
     */
    public static PolyvVideoVO loadVideoJSON2Video(String vid) throws Exception {
        HttpURLConnection connection = open(vid + ".json");
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("video info: HTTP " + code);
            }
            JSONObject json = new JSONObject(new String(readAll(connection.getInputStream()), "UTF-8"));
            return new PolyvVideoVO(json.getString("duration"), json.getLong("filesize"));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The stack trace as text, cut to maxLines lines when maxLines is above 0.
     */
    public static String getExceptionFullMessage(Throwable e, int maxLines) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        String text = writer.toString();
        if (maxLines > 0) {
            String[] lines = text.split("\n");
            if (lines.length > maxLines) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < maxLines; i++) {
                    sb.append(lines[i]).append('\n');
                }
                text = sb.toString();
            }
        }
        return text;
    }

    /**
     * A connection to {@code <host><vid><suffix>}, the vid URL-encoded.
     */
    static HttpURLConnection open(String vidAndSuffix) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                PolyvSDKClient.getInstance().getVideoHost() + URLEncoder.encode(vidAndSuffix, "UTF-8")).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        return connection;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}

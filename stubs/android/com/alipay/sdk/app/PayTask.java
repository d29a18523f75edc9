package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Alipay's PayTask as a plain billing stand-in: the payer cancels, so no order is
 * paid. Only tests (same package, src/test/java) set {@link #paid}; then it tells the pay
 * string's notify_url that out_trade_no was paid, as the payment service would.
 * Call off the main thread.
 */
public class PayTask {

    static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo: {@code out_trade_no=..&total_amount=..&subject=..&notify_url=..}, values
     * URL-encoded. Answers resultStatus 6001 (cancelled), or 9000 when paid and notified.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (!paid) {
            result.put("resultStatus", "6001");
            result.put("memo", "payment cancelled");
            return result;
        }
        try {
            Map<String, String> order = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            byte[] body = ("out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8")
                    + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("notify: HTTP " + connection.getResponseCode());
                }
            } finally {
                connection.disconnect();
            }
            result.put("resultStatus", "9000");
        } catch (Exception e) {
            result.put("resultStatus", "4000");
            result.put("memo", e.toString());
        }
        return result;
    }
}

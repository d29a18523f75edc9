package com.qiniu.android.http;

/**
 * Stands in for Qiniu's ResponseInfo: the HTTP status of an upload (-1 when no answer came).
 */
public final class ResponseInfo {

    private final int statusCode;

    public ResponseInfo(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isOK() {
        return statusCode == 200;
    }
}

package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Stands in for Qiniu's UpCompletionHandler. Called on the main thread.
 */
public interface UpCompletionHandler {

    /**
     * response is the upload target's JSON answer when the upload succeeded, else null.
     */
    void complete(String key, ResponseInfo info, JSONObject response);
}

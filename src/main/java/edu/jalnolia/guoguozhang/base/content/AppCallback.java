/*
 * Receives a request's response with its display and verify options, or its failure and URL.
 */
package edu.jalnolia.guoguozhang.base.content;

import android.content.Context;

/**
 * http请求回调接口
 */

public interface AppCallback<T> {

    void callback(T t, Context context, boolean isShowToast, int verifyType);

    void onError(Throwable t, String url);

}

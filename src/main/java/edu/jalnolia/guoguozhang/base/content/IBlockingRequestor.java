/*
 * Declares GET and POST requests at three levels of detail, each taking a URL, key-value parameter
 * pairs and a callback for the response string. In SimpleRetrofitUtils the shorter overloads fill
 * in no context, no toast, no dialog and TYPE_VERIFY_AND_FINISH_PAGE. Every call returns before
 * the response arrives, and the response then reaches the callback on the main thread.
 */
package edu.jalnolia.guoguozhang.base.content;

import android.content.Context;

public interface IBlockingRequestor {
    public void blockingGet(String url, String[][] parameters,
                           AppCallback<String> callBack);

    public void blockingPost(String url, String[][] parameters,
                            AppCallback<String> callBack);

    public void blockingGet(String url, String[][] parameters,
                           AppCallback<String> callBack, Context context,
                           boolean isShowToast, boolean isShowDialog);

    public void blockingPost(String url, String[][] parameters,
                            AppCallback<String> callBack, Context context,
                            boolean isShowToast, boolean isShowDialog);

    public void blockingGet(String url, String[][] parameters,
                           AppCallback<String> callBack, Context context,
                           boolean isShowToast, boolean isShowDialog,
                           int verifyType);

    public void blockingPost(String url, String[][] parameters,
                            AppCallback<String> callBack, Context context,
                            boolean isShowToast, boolean isShowDialog,
                            int verifyType);
}

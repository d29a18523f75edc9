/*
 * Handles responses where only the status matters. The text is parsed as JSON and, when code
 * equals SUCCEED, success() is called with nothing from the body. Empty input, a failing code or
 * unparsable JSON go to error() with a log call, and a failing code also reaches initStatusError.
 */
package edu.jalnolia.guoguozhang.base.content.callback;

import android.content.Context;

import edu.jalnolia.guoguozhang.base.content.HAppCallback;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.error.InvalidStatusError;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResultOnlyCallback extends HAppCallback<String> {
    @Override
    public final void callback(String response, Context context, boolean isShowToast, int verifyType) {

        if (response == null || response.isEmpty()) {
            error(new Exception(response));
            showLogCallBackNull();
            return;
        }

        try {

            showLogCallBack(response);

            JSONObject jsonObj = new JSONObject(response);
            int code = jsonObj.optInt("code");

            if (code != SimpleRetrofitUtils.SUCCEED) {

                String msg = jsonObj.optString("msg");
                String data=jsonObj.optString("data");

                error(new InvalidStatusError(code,msg,data));

                showLogStatusError(code);

                initStatusError(code, context, isShowToast, verifyType);

                return;
            }

            // data is never read on success, so a success code with absent or empty data still
            // counts as success.
            success();
            showLogSuccess();
        } catch (JSONException e) {
            error(e);
            showLogJsonError(e);
        }
    }

    public abstract void success();
}

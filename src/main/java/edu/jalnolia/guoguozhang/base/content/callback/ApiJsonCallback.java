/*
 * Turns a raw response string into a call on the subclass. The text is parsed as a JSON object
 * with code, msg and data fields, and a success code with an object under data reaches result().
 * Empty input, any other code, a missing or non-object data, and malformed JSON each end in
 * error() plus a matching log call instead. callback is final, so subclasses only supply result().
 */
package edu.jalnolia.guoguozhang.base.content.callback;

import android.content.Context;
import android.support.annotation.NonNull;

import edu.jalnolia.guoguozhang.base.content.HAppCallback;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.error.EmptyResultError;
import edu.jalnolia.guoguozhang.base.content.error.InvalidStatusError;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiJsonCallback extends HAppCallback<String> {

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

            JSONObject resultObj = jsonObj.optJSONObject("data");

            // optInt yields 0 when code is absent or not numeric, so such a response is judged by
            // how 0 compares with SUCCEED.
            int code = jsonObj.optInt("code");

            if (code != SimpleRetrofitUtils.SUCCEED) {

                String msg = jsonObj.optString("msg");
                String data=jsonObj.optString("data");

                error(new InvalidStatusError(code,msg,data));

                showLogStatusError(code);

                initStatusError(code, context, isShowToast, verifyType);

                return;
            }

            if (resultObj == null) {
                error(new EmptyResultError());
                showLogDataNull();
                return;
            }

            result(resultObj);

            showLogSuccess();
        } catch (JSONException e) {
            error(e);
            showLogJsonError(e);
        }
    }

    public abstract void result(@NonNull JSONObject jsonObject);
}

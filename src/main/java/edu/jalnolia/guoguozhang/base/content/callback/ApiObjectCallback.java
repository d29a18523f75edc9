/*
 * Handles the same code/msg/data envelope as the plain JSON callback, but Gson maps the object
 * under data onto the class given at construction, and result() receives it as a typed instance. A
 * non-success code yields an InvalidStatusError carrying code, msg and the data field as text. It
 * then calls initStatusError with the caller's context, toast flag and verify type. Malformed JSON
 * and a Gson type mismatch both go through error().
 */
package edu.jalnolia.guoguozhang.base.content.callback;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import edu.jalnolia.guoguozhang.base.content.HAppCallback;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.error.EmptyResultError;
import edu.jalnolia.guoguozhang.base.content.error.InvalidStatusError;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiObjectCallback<T> extends HAppCallback<String>{

    /**
     * Target type for Gson. It is held per instance because generics are erased and T cannot be
     * read at runtime.
     */
    private Class<T> cls;

    public ApiObjectCallback(Class<T> cls){
        this.cls=cls;
    }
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

            int code = jsonObj.optInt("code");

            if (code != SimpleRetrofitUtils.SUCCEED) {

                String msg = jsonObj.optString("msg");
                String data=jsonObj.optString("data");

                error(new InvalidStatusError(code,msg,data));

                showLogStatusError(code);

                initStatusError(code, context, isShowToast, verifyType);

                return;
            }

            // optJSONObject returns null both for a missing data field and for a data that is an
            // array or a primitive, so both cases end here.
            if (resultObj == null) {
                error(new EmptyResultError());
                showLogDataNull();
                return;
            }

            // The object is turned back into text for Gson. A field of the wrong type is a Gson
            // parse failure, reported through error() like a JSON one.
            result(new Gson().fromJson(resultObj.toString(),cls));

            showLogSuccess();
        } catch (JSONException | JsonSyntaxException e) {
            error(e);
            showLogJsonError(e);
        }
    }

    public abstract void result(@NonNull T t);
}

/*
 * Base for success responses whose payload is a JSON array, found by a path of schema keys given
 * at construction. callback checks, in order, for empty input, a failing code, a missing data
 * field and then a missing or empty array. Each of these ends in error() and a log call, and only
 * a non-empty array reaches processArray. Subclasses supply processArray, and because the class is
 * package-private, only subclasses in this package can extend it.
 */
package edu.jalnolia.guoguozhang.base.content.callback;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.JsonSyntaxException;

import edu.jalnolia.guoguozhang.base.content.HAppCallback;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.error.EmptyResultError;
import edu.jalnolia.guoguozhang.base.content.error.InvalidStatusError;
import edu.jalnolia.guoguozhang.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class ApiStdArrayCallback extends HAppCallback<String> {

    /**
     * Key path under data. When StringUtils reports the array empty, or its single key empty, data
     * itself is the array. One key means data.<key>, and two keys mean data.<first>.<second>.
     */
    private String[] schema;

    public ApiStdArrayCallback(String... schema){
        this.schema=schema;
    }

    /**
     * code为0,表明请求成功
     * 若没有data这个字段,表明data为空数组
     * 若有data字段,但是data为空数组,表明data为空数组
     * @param response
     * @param context
     * @param isShowToast
     * @param verifyType
     */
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

            JSONArray dataArr=null;

            // An absent data is checked apart from a present but unusable one. Both raise
            // EmptyResultError, but with different log calls.
            if(!jsonObj.has("data")){

                error(new EmptyResultError());

                showLogDataNull();

                return;
            }

            // With no schema keys, "data" must itself be an array. An object there yields null and
            // so an empty result; with keys, a "data" that is not an object does the same.
            JSONObject dataObj=jsonObj.optJSONObject("data");
            if (StringUtils.isEmptyArray(schema)){
                dataArr=jsonObj.optJSONArray("data");
            }else {
                if(schema.length==1){

                    if(StringUtils.isEmpty(schema[0])){
                        dataArr=jsonObj.optJSONArray("data");
                    }else {
                        dataArr=dataObj==null?null:dataObj.optJSONArray(schema[0]);
                    }

                }else {
                    // Keys beyond the second are ignored. Example: schema {"page","list"} on
                    // {"data":{"page":{"list":[1]}}} yields [1]. If page is missing or not an
                    // object, subObj is null and the result counts as empty.
                    JSONObject subObj=dataObj==null?null:dataObj.optJSONObject(schema[0]);
                    dataArr=subObj==null?null:subObj.optJSONArray(schema[1]);
                }
            }

            if (dataArr == null || dataArr.length()==0) {
                error(new EmptyResultError());
                showLogArrayEmpty();
                return;
            }

            processArray(dataArr);

            showLogSuccess();
        } catch (JSONException | JsonSyntaxException e) {
            // processArray may map the elements with Gson, whose parse failures land here too.
            error(e);
            showLogJsonError(e);
        }
    }

    protected abstract void processArray(@NonNull JSONArray arr);
}

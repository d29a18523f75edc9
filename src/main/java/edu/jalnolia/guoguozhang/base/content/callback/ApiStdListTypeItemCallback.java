/*
 * Maps each element of the array the base class located onto the class given at construction,
 * using Gson, and hands the list to result(). The constructors pass an empty key, one key or two
 * keys as the path to the array.
 */
package edu.jalnolia.guoguozhang.base.content.callback;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ApiStdListTypeItemCallback<T> extends ApiStdArrayCallback {

    private Class<T> cls;

    public ApiStdListTypeItemCallback(Class<T> cls){
        super("");
        this.cls=cls;
    }

    public ApiStdListTypeItemCallback(String schema,Class<T> cls){
        super(schema);
        this.cls=cls;
    }

    public ApiStdListTypeItemCallback(Class<T> cls,String schema,String subSchema){
        super(schema,subSchema);
        this.cls=cls;
    }

    @Override
    protected void processArray(@NonNull JSONArray arr) {

        List<T> listT=new ArrayList<>();

        for(int i=0;i<arr.length();i++){
            // Elements that are not objects are skipped, so the list can be shorter than arr, even
            // empty, and result() is still called.
            JSONObject curJson=arr.optJSONObject(i);
            if(curJson!=null){
                listT.add(new Gson().fromJson(curJson.toString(),cls));
            }
        }

        result(listT);
    }

    public abstract void result(@NonNull List<T> arr);
}

package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stands in for JPush's JPushInterface: no push service is reached; the registration id is one
 * the stand-in makes once for this install and keeps in SharedPreferences.
 */
public class JPushInterface {

    private static final String PREFS = "jpush_standin";

    private static final String KEY_ID = "registration_id";

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}

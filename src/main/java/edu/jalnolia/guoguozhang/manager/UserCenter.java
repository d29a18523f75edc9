/*
 * Keeps the signed-in user and two app settings for the whole process in one lazily created
 * instance. The constructor loads the user from a JSON string in one SharedPreferences file, and
 * the debug host type and guide flag from a second file. Setters update the in-memory copy and
 * then write it back with apply. Sign-in state is read from the cached user's token. logout clears
 * only the user file, so the debug host type and guide flag survive it, and logoutAndLogin then
 * opens the captcha screen.
 */
package edu.jalnolia.guoguozhang.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import edu.jalnolia.guoguozhang.bean.User;
import edu.jalnolia.guoguozhang.login.view.CaptchaAcquisitionActivity;
import edu.jalnolia.guoguozhang.polyv.PolyvApplication;
import edu.jalnolia.guoguozhang.polyv.database.PolyvDownloadSQLiteHelper;
import edu.jalnolia.guoguozhang.utils.LogUtils;
import edu.jalnolia.guoguozhang.utils.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用户信息以JSON形式保存在SharedPreferences中
 */

public class UserCenter {
    //缓存名称
    private static final String APP_NAME = "guoguozhang";
    private static final String APP_SETTING = "ggz_setting";

    //文件名
    private static final String FILE_NAME = "user_center";

    /**
     * Cached user, which may be null when the stored string yields no object; getToken and
     * getUserId check for null, and getUser substitutes a blank User.
     */
    private User user;

    private static final String TAG = "UserCenter";

    /**
     * volatile is needed for the double-checked locking in getInstance, so that other threads see
     * a fully built instance.
     */
    private static volatile UserCenter singletonInstance = null;
    /**
     * Taken when the instance is created, so PolyvApplication must already exist when getInstance
     * first runs; it is also the context used to start the login screen.
     */
    private Context context = PolyvApplication.getInstance().getApplicationContext();

    private SharedPreferences sharedPreferences;
    private SharedPreferences sharedPreferencesSetting;

    /**
     * Values for debugHostType; DEBUG_HOST_DEBUG is the default when nothing has been saved.
     */
    public static final int DEBUG_HOST_ONLINE = 1;
    public static final int DEBUG_HOST_DEBUG = 2;
    public static final int DEBUG_HOST_GRAY = 3;

    private static final String DEBUG_HOST_TYPE = "debug_host_type";
    private int debugHostType;
    private boolean isShowGuide;

    /**
     * Source-only marker on setDebugHostType's parameter; it has no members and is not checked at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DebugHostType {

    }

    //创建时就将缓存信息保存在Bean类中
    public static UserCenter getInstance() {
        // The outer check skips locking once the instance exists; the inner check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (singletonInstance == null) {
            synchronized (UserCenter.class) {
                if (singletonInstance == null) {
                    singletonInstance = new UserCenter();
                }
            }
        }
        return singletonInstance;
    }

    private UserCenter() {
        sharedPreferences = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        sharedPreferencesSetting = context.getSharedPreferences(APP_SETTING, Context.MODE_PRIVATE);
        String fileStr = sharedPreferences.getString(FILE_NAME, "");
        user = new Gson().fromJson(fileStr, User.class);
        debugHostType = sharedPreferencesSetting.getInt(DEBUG_HOST_TYPE, DEBUG_HOST_DEBUG);
        isShowGuide = sharedPreferencesSetting.getBoolean("guide", false);
    }

    public User getUser() {
        LogUtils.d(TAG, "UserCenter.getUser()");
        // A blank User created here stays in memory only; it is not written to preferences unless
        // setUser is called.
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public String getToken() {
        return user != null ? user.getToken() : "";
    }

    /**
     * Signed in means the cached user has a non-empty token; with a null user, getToken gives an
     * empty string and this returns false.
     */
    public boolean isSignIn() {
        return !StringUtils.isEmpty(getToken());
    }

    public boolean isShowGuide() {
        return isShowGuide;
    }

    /**
     * A one-way switch: the code only ever sets the flag to true and persists it to the settings
     * file.
     */
    public void setShowGuide() {
        isShowGuide = true;
        SharedPreferences.Editor editor = sharedPreferencesSetting.edit();
        editor.putBoolean("guide", isShowGuide);
        editor.apply();
    }

    public int getDebugHostType() {
        return debugHostType;
    }

    public void setDebugHostType(@DebugHostType int debugHostType) {
        this.debugHostType = debugHostType;
        SharedPreferences.Editor editor = sharedPreferencesSetting.edit();
        editor.putInt(DEBUG_HOST_TYPE, debugHostType);
        editor.apply();
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so the
     * new user is visible right away.
     */
    public void setUser(User user) {
        this.user = user;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        editor.putString(FILE_NAME, gson.toJson(user));
        editor.apply();
    }

    public String getUserId() {
        return user != null ? user.getUid() : "";
    }

    public void logoutAndLogin() {
        logout();
        Intent intent = new Intent(context, CaptchaAcquisitionActivity.class);
        // The context is the application context, not an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void logout() {
        // A blank User, rather than null, replaces the cache, so later calls to getUser return
        // this same object.
        user = new User();

        // 退出时断开SQLite数据库的连接
        PolyvDownloadSQLiteHelper.getInstance(context).release();

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear removes every key in the guoguozhang file, including the saved user JSON; the
        // ggz_setting file is left untouched.
        editor.clear();
        editor.apply();
        // The tabs follow every log-out, a forced one too.
        EventBus.getDefault().post("logout");
    }

    public boolean isEnableDownload() {
        // Short-circuits: if the user allows downloads off Wi-Fi, the Wi-Fi check is skipped.
        // Otherwise downloads are allowed only while Wi-Fi is connected; for example, the flag
        // false with Wi-Fi switched on but not connected gives false.
        return getUser().isNoWifiDownload() || isWifiEnabled();
    }

    /**
     * 判断是否Wi-Fi已连接
     */
    public boolean isWifiEnabled() {
        Context context = PolyvApplication.getInstance().getApplicationContext();
        if (context == null) throw new NullPointerException("context is null");

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        boolean enabled = false;
        // Two conditions must both hold: the Wi-Fi radio is on, and the Wi-Fi network reports
        // connected. A radio that is on without a connection returns false.
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfo.isConnected()) {
                enabled = true;
            }
        }
        return enabled;
    }
}

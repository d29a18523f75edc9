package edu.jalnolia.guoguozhang.polyv;

import android.app.Application;
import android.content.Context;

import com.easefun.polyvsdk.PolyvSDKClient;

import java.io.File;

import edu.jalnolia.guoguozhang.download.DownloadManager;

/**
 * The app's Application. Callers only use the statics; the instance is set before anything else
 * so UserCenter's field initializer can read it.
 */
public class PolyvApplication extends Application {

    private static PolyvApplication instance;

    public static PolyvApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Downloaded videos are kept under the app's own files.
        PolyvSDKClient.getInstance().setDownloadDir(new File(getFilesDir(), "polyvdownload"));
        // Binds the download handler to the main thread.
        DownloadManager.init();
    }
}

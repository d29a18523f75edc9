package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for PictureSelector (gallery and camera picker) as a plain use of the device's
 * gallery: a pick intent for result, and the picked Uri turned into a file path.
 */
public final class PictureSelector {

    /**
     * The application context of the last create(), used to read a picked content Uri.
     */
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /**
     * The image in the pick result: a file Uri's path as is, a content Uri copied to a file in
     * the cache dir. An empty list when nothing was picked or it can't be read.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            return result;
        }
        if ("file".equals(uri.getScheme())) {
            result.add(new LocalMedia(uri.getPath()));
        } else if ("content".equals(uri.getScheme()) && appContext != null) {
            File file = new File(appContext.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            try {
                InputStream in = appContext.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                result.add(new LocalMedia(file.getPath()));
            } catch (IOException | RuntimeException e) {
                file.delete();
            }
        }
        return result;
    }
}

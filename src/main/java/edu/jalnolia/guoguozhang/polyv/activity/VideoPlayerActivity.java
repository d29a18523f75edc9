/*
 * Looks up the downloaded file for the vid extra through the Polyv SDK. If the file is there, it
 * plays it full screen in landscape in a VideoView with a MediaController; otherwise it shows a
 * toast and closes. launchActivity puts only the vid into the intent.
 */
package edu.jalnolia.guoguozhang.polyv.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.jinneng.edu.R;

import java.io.File;

import edu.jalnolia.guoguozhang.utils.ToasUtils;

/**
 * Plays a downloaded video full screen, in landscape (the only mode callers ask for). Downloads
 * are always made at bitrate 1.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    public enum PlayMode {
        landScape
    }

    public static void launchActivity(Activity activity, PlayMode playMode, String vid) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("vid", vid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = PolyvSDKClient.getInstance().getLocalVideo(getIntent().getStringExtra("vid"), 1);
        // Without a local file the activity finishes before setContentView, so no layout is
        // inflated.
        if (file == null) {
            ToasUtils.showLong(this, "视频未下载");
            finish();
            return;
        }
        // The window flags and orientation are applied before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_video_player);
        VideoView videoView = findViewById(R.id.video_player_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(file.getAbsolutePath());
        videoView.start();
    }
}

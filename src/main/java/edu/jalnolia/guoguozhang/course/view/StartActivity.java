/*
 * Runs the splash screen: on first launch it shows three guide pages, and otherwise it asks the
 * server for a welcome image and an optional jump link. A check delayed by 2 seconds decides what
 * happens next. If the image has loaded by then, it is shown with a 3-second skip countdown; if
 * not, MainActivity opens straight away. mIsReady and mResource carry the image from the Glide
 * callback to that check, and mIsAlive stops the delayed check and the timer from launching
 * MainActivity after this activity is destroyed. When a jump link exists, tapping the image opens
 * JumpH5Activity and waits for its result.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.MainActivity;
import edu.jalnolia.guoguozhang.adapter.MainTablayoutAdapter;
import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.bean.course.StartData;
import edu.jalnolia.guoguozhang.login.fragment.GuideFragment;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.polyv.util.AutoTimerListener;
import edu.jalnolia.guoguozhang.polyv.util.AutoTimerTools;
import edu.jalnolia.guoguozhang.utils.LogUtils;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import java.util.ArrayList;

public class StartActivity extends BaseActivity2 implements AutoTimerListener {

    private ImageView startimage;
    private AutoTimerTools autoTimerTools;
    private Button btnSkip;
    /**
     * Jump link from the welcome reply, kept only when isJump is 1 and cleared once it has been
     * opened.
     */
    private String mH5Url;

    private boolean mIsReady;//是否初始化完成
    private boolean mIsAlive;//当前Activity是否存活
    private String mVersion;
    /**
     * Image delivered by Glide, held until the delayed check puts it on screen.
     */
    private Drawable mResource;

    @Override
    protected int getContentViewId() {
        // Sets fullscreen as a side effect of supplying the layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.layout_startactivity;
    }

    @Override
    protected void doCreate(View layoutview) {
        hideTitleView();
    }

    @Override
    protected void initView() {
        startimage = findViewById(R.id.startimage);
        btnSkip = findViewById(R.id.btn_skip);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping goes to MainActivity at once and closes the splash without waiting for
                // the countdown.
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                finish();
            }
        });
        // mVersion is read here so that initData's welcome request can send it.
        getVersionName();
    }

    @Override
    protected void initData() {
        // First start: the three guide pages come first; their pass button sets the flag and goes on.
        if (!UserCenter.getInstance().isShowGuide()) {
            showGuide();
            return;
        }
        //防止服务器异常导致闪屏页卡住无法进入主页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: if Glide delivered the image at 1.2 s, it is shown now and the
                // countdown starts. If the request failed or the image takes longer than 2 s, the
                // app moves to MainActivity and a late image is never shown.
                if (mIsReady) {//资源初始化完成
                    startimage.setImageDrawable(mResource);
                    timerBegin();
                } else {
                    if (mIsAlive) {//存活状态
                        MainActivity.launchActivity(StartActivity.this);
                        finish();
                    }
                }
            }
        }, 2000);
        // Set before the request so the delayed check can tell the activity is still running;
        // onDestroy sets it back to false.
        mIsAlive = true;
        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.WELCOME, new String[][]{
                        {"schoolId", URLPath.SCHOOLID},
                        {"appVersion", mVersion + ""},
                        {"appOs", "android"},
                },
                new ApiObjectCallback<StartData>(StartData.class) {
                    @Override
                    public void result(@NonNull StartData data) {
                        // Any isJump value other than 1 leaves mH5Url null, so the image gets no
                        // click handler.
                        if (data.getIsJump() == 1) {
                            mH5Url = data.getJumpUrl();
                        }
                        Glide.with(StartActivity.this)
                                .load(data.getStartUrl())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        // Only marks the image as ready; the delayed check shows
                                        // it, not this callback.
                                        mIsReady = true;
                                        mResource = resource;
                                    }
                                });
                    }


                    @Override
                    public void error(Throwable ex) {

                    }
                });
    }

    /**
     * Builds one GuideFragment for each page index 0, 1 and 2, passed as "page", inside a
     * ViewPager. Each page's pass button stores the guide flag, hides the pager and calls initData
     * again, which then takes the normal welcome path.
     */
    private void showGuide() {
        final ViewPager guide = findViewById(R.id.vp_guide);
        ArrayList<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            GuideFragment page = new GuideFragment();
            Bundle args = new Bundle();
            args.putInt("page", i);
            page.setArguments(args);
            page.setOnPassClickListener(new GuideFragment.OnPassClickListener() {
                @Override
                public void onClick() {
                    UserCenter.getInstance().setShowGuide();
                    guide.setVisibility(View.GONE);
                    initData();
                }
            });
            pages.add(page);
        }
        guide.setAdapter(new MainTablayoutAdapter(getSupportFragmentManager(), pages));
        guide.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the delayed check and timeEnd from starting MainActivity after this screen is
        // gone.
        mIsAlive = false;
        // The timer is shared: stop it and let it forget this activity.
        if (autoTimerTools != null) {
            autoTimerTools.timerStop();
            autoTimerTools.setAutoTimerListener(null);
        }
    }


    private void getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mVersion = packageInfo.versionName;
    }

    /**
     * The shared timer is fetched and configured only on the first call: one run, 3 seconds,
     * reporting to this activity.
     */
    private void timerBegin() {
        if (autoTimerTools == null) {
            autoTimerTools = AutoTimerTools.getInstance();
            autoTimerTools.setIsOnce(true);// 是否循环播放
            autoTimerTools.setTimes(3);// 多少秒
            autoTimerTools.setAutoTimerListener(this);
        }
        autoTimerTools.timerStart();
        btnSkip.setVisibility(View.VISIBLE);
        // The image becomes clickable only when a jump link exists. A tap stops the countdown,
        // opens the link with request code 3 and clears mH5Url, so later taps do nothing.
        if (StringUtils.isNotEmpty(mH5Url)) {
            startimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //停止计时器
                    autoTimerTools.timerStop();
                    LogUtils.d("h5Url", mH5Url + "" + "");
                    if (StringUtils.isNotEmpty(mH5Url)) {
                        JumpH5Activity.launchActivityForResult(StartActivity.this, mH5Url, 3);
                        LogUtils.d("h5Url", "JumpH5Activity");
                        mH5Url = null;
                    }
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 3 matches the request made from the image tap; an OK result ends the splash and
        // opens MainActivity.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            MainActivity.launchActivity(this);
            this.finish();
        }
    }

    /**
     * Called when the countdown finishes; the alive check keeps a finished timer from starting
     * MainActivity from a destroyed screen.
     */
    @Override public void timeEnd(String time) {
        btnSkip.setText("跳过");
        if (mIsAlive) {//存活状态
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * The time string is shown as given, appended to the skip label on each tick.
     */
    @Override public void timeCount(String time) {
        btnSkip.setText("跳过 " + time);
    }

    @Override public void timeStart() {
    }
}

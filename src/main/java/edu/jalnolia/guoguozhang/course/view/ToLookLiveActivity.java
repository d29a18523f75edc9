/*
 * Opens a live lesson in a WebView. It sends the course and lesson ids from the intent to the
 * server and loads the live URL from the reply, with JavaScript, zoom, DOM storage and file access
 * turned on. A failed request closes the screen; with an empty token no request is sent and the
 * page stays blank. Links containing "sina.cn" are sent back to the live URL, and turning to
 * landscape switches the window to fullscreen.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.bean.course.ToLessonData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;
import edu.jalnolia.guoguozhang.utils.immerse.StatusBarUtil;

public class ToLookLiveActivity extends AppCompatActivity {
    private WebView tolookliveWebview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // The fixed status-bar color is used only when dark status-bar text cannot be set.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格，则直接设置状态栏颜色
            StatusBarUtil.setStatusBarColor(this, 0xffd53e3d);
        }
        setContentView(R.layout.layout_tolookliveactivity);
        tolookliveWebview = findViewById(R.id.tolooklive_webview);

        Intent intent = getIntent();
        String lessonId = intent.getStringExtra("lessonId");
        // The course id is read under the key "mCourseId", so callers must put it under that exact
        // key.
        String courseId = intent.getStringExtra("mCourseId");
        // 调用跳转接口
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.GOTOLESSON, new String[][]{
                    {"token", UserCenter.getInstance().getToken()},
                    {"courseId", courseId}, //课程ID
                    {"lessonId", lessonId}  // 课时ID
            }, new ApiObjectCallback<ToLessonData>(ToLessonData.class) {

                @Override
                public void error(Throwable ex) {
                    // Any request failure closes the screen, since there is no URL to show.
                    finish();
                }

                @Override
                public void result(@NonNull ToLessonData data) {
                    String liveUrl = data.getLiveUrl();
                    tolookliveWebview.getSettings().setJavaScriptEnabled(true);//支持JS
                    tolookliveWebview.getSettings().setSupportZoom(true);//支持缩放
                    tolookliveWebview.getSettings().setBuiltInZoomControls(true);//启用内置缩放控件
                    tolookliveWebview.getSettings().setUseWideViewPort(true);//是否使用大概视图模式
                    //设置文件能够访问 如果文件有一些跨库加载的情况 或者加载的时候需要读取一些数据和信息缓存在本地 最好设置一下
                    tolookliveWebview.getSettings().setDomStorageEnabled(true);
                    tolookliveWebview.getSettings().setAllowFileAccess(true);
                    tolookliveWebview.getSettings().setGeolocationEnabled(true);//允许网页执行定位操作
                    // 允许https页面加载http的图片与音视频内容
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // setMixedContentMode exists only from API 21, hence the version check;
                        // older versions keep their default behaviour.
                        tolookliveWebview.getSettings().setMixedContentMode(
                                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    }
                    tolookliveWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    tolookliveWebview.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小;
                    tolookliveWebview.setWebViewClient(new WebViewClient() {
                        // Returning true cancels the requested navigation. A URL containing
                        // "sina.cn" is replaced by a reload of liveUrl, and every other URL loads
                        // normally in this WebView.
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            //返回true表示已自行处理，返回false交由WebView继续加载
                            if (url.toString().contains("sina.cn")) {
                                view.loadUrl(liveUrl);
                                return true;
                            }
                            return false;
                        }
                    });
                    Log.i("aaaaa", liveUrl);
                    tolookliveWebview.loadUrl(liveUrl);
                }
            });
        }
    }


    /**
     * Android calls this only for configuration changes the activity declares it handles itself;
     * landscape gets fullscreen, and any other orientation clears it.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //切换全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else { // 切换到竖屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}

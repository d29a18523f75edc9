package edu.jalnolia.guoguozhang.course.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;

/**
 * Shows the page of a "jumpUrl" (splash image or banner) in a WebView. Closing it always returns
 * RESULT_OK, which the splash waits for to go on to the main page.
 */
public class JumpH5Activity extends BaseActivity2 {

    private WebView mWebView;

    public static void launchActivityForResult(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, JumpH5Activity.class);
        intent.putExtra("jumpUrl", url);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_jump_h5;
    }

    @Override
    protected void doCreate(View contentView) {
        mWebView = contentView.findViewById(R.id.jump_h5_webview);
        // Set once here, so both the back key and the title's back button return it.
        setResult(RESULT_OK);
    }

    @Override
    protected void initView() {
        // Links open inside this page, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("jumpUrl"));
    }
}

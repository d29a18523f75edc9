/*
 * Shows one news article. initData reads the id extra and posts it to the news-detail endpoint.
 * The success callback fills in the title, a date line and the WebView, whose HTML comes straight
 * from the response and not from a URL. A WebViewClient injects script after each page load to fit
 * images to the page width. The bound views are used inside the callback, so the ButterKnife
 * binding in doCreate must already have run.
 */
package edu.jalnolia.guoguozhang.study.view;

import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.bean.study.GetNewsDetailData;
import edu.jalnolia.guoguozhang.utils.DateUtil;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

public class HotParticularsActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_hotparticularsactivity;
    }

    @Override
    protected void doCreate(View view) {
        // This fills title, time and webView through HotParticularsActivity_ViewBinding; the
        // fields stay null until it runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setTitleText("资讯详情");
    }

    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("id");
        // If the id is missing or empty, no request is made and the screen shows only its title
        // text.
        if (!StringUtils.isNotEmpty(id)) {
            return;
        }
        // Each inner array is one name/value pair sent with the post; here only the article id is
        // sent.
        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.GETNEWSDETAIL, new String[][]{
                {"id", id}
        }, new ApiObjectCallback<GetNewsDetailData>(GetNewsDetailData.class) {
            @Override
            public void result(@NonNull GetNewsDetailData data) {
                title.setText(data.getTitle());
                long times = data.getTimes();
                // The same times value is formatted by two DateUtil helpers, and the results are
                // joined with two spaces into one line.
                String month = DateUtil.getSMillonOne(times);
                String dateTimeOne = DateUtil.getStandardTimeOne(times);
                HotParticularsActivity.this.time.setText(month + "  " + dateTimeOne);
                webView.setHorizontalScrollBarEnabled(false);
                webView.setVerticalScrollBarEnabled(false);
                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        imgReset(); // 重置webview中img标签的图片大小
                    }

                    /**
                     * 对图片进行重置大小，宽度不超过页面宽度，高度根据宽度比例自动缩放
                     **/
                    private void imgReset() {
                        // The script works only because JavaScript is enabled on the settings
                        // below before content loads; a javascript: URL runs in the current page
                        // instead of navigating away.
                        webView.loadUrl("javascript:(function(){"
                                + "var objs = document.getElementsByTagName('img'); "
                                + "for(var i=0;i<objs.length;i++)  " + "{"
                                + "var img = objs[i];       "
                                + "img.style.maxWidth = '100%'; img.style.height = 'auto';  " + "}" + "})()");
                    }

                    @Override
                    // 返回false，由WebView自行加载链接
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });
                WebSettings webSettings = webView.getSettings();
                webView.setFocusable(false);
                webView.setFocusableInTouchMode(false);
                webSettings.setJavaScriptEnabled(true);
                // With a null base URL the page loads as about:blank, so relative resource paths
                // in the content have nothing to resolve against.
                webView.loadDataWithBaseURL(null, data.getContent(),
                        "text/html", "UTF-8", null);
            }

            @Override
            public void error(Throwable e) {

            }
        }, this, true, true);
    }
}

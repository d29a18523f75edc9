/*
 * Shows one message's title, HTML body and time, fetched by message id. initData posts the token
 * and the "mid" intent extra to the message-content endpoint. On success, the callback fills the
 * three views that doCreate bound.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.bean.mybean.GetMsgContentData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.utils.DateUtil;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

public class MessageforDetailsActivity extends BaseActivity2 {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.times)
    TextView times;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_messagefordetailsactivity;
    }

    @Override
    protected void initView() {
        hideTitleLine();
        setTitleText("详情");
    }

    @Override
    protected void initData() {
        // The request is sent only when both the token and the mid extra are non-empty; otherwise
        // nothing is fetched and the views keep their layout text.
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken()) && StringUtils.isNotEmpty(getIntent().getStringExtra("mid"))) {
            // Each inner pair is one parameter name and its value; the callback receives
            // GetMsgContentData.class so the response is parsed into that type.
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.GETMSGCONTENT, new String[][]{{"token", UserCenter.getInstance().getToken()}, {"mid", getIntent().getStringExtra("mid")}}, new ApiObjectCallback<GetMsgContentData>(GetMsgContentData.class) {
                @Override
                public void result(@NonNull GetMsgContentData bean) {
                    MessageforDetailsActivity.this.title.setText(bean.getTitle());
                    // The body arrives as HTML markup, so Html.fromHtml turns it into styled text
                    // instead of showing raw tags.
                    MessageforDetailsActivity.this.content.setText(Html.fromHtml(bean.getContent()));
                    // The raw times value is turned into display text by DateUtil.formatDatetime.
                    MessageforDetailsActivity.this.times.setText(DateUtil.formatDatetime(bean.getTimes()));
                }

                // A failure is told by a toast, and the screen keeps its layout text.
                @Override
                public void error(Throwable throwable) {

                }
            }, this, true, false, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);
        }
    }

    @Override
    protected void doCreate(View currentView) {
        // Binding must happen before the result callback writes to title, content and times.
        ButterKnife.bind(this);
    }
}

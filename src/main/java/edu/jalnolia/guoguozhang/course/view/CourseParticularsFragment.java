/*
 * Shows a course's detail page: name, schedule, buyer count, prices, validity, a buy button and an
 * HTML description. initData posts the "courseId" argument with the user's token to the
 * course-detail endpoint, and the success callback passes the parsed CourseDetailData to
 * initCourseDetails, which fills the bound views. Views are bound in onCreateView and released in
 * onDestroyView, so the view fields hold views only between those two calls. The buy button
 * forwards to the host activity, which must be a PolyvPlayerActivity.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.base.fragment.BaseFragment2;
import edu.jalnolia.guoguozhang.bean.course.CourseDetailData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.polyv.activity.PolyvPlayerActivity;
import edu.jalnolia.guoguozhang.utils.CommomDialog;
import edu.jalnolia.guoguozhang.utils.DateUtil;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

/**
 * 课程详情界面
 */

public class CourseParticularsFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * The view fields are set by ButterKnife.bind in onCreateView and set back to null when
     * onDestroyView unbinds.
     */
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.courseendtime)
    TextView courseendtime;
    @BindView(R.id.buynum)
    TextView buynum;
    @BindView(R.id.realPrice)
    TextView realPrice;
    @BindView(R.id.validtime)
    TextView validtime;
    /**
     * Renders the course's HTML description; after each page load a script limits every image to
     * the page width.
     */
    @BindView(R.id.detailDesc)
    WebView detailDesc;
    /**
     * Holds the binding that ButterKnife.bind returns; onDestroyView calls unbind on it, which
     * nulls every view field.
     */
    Unbinder unbinder;
    @BindView(R.id.originalPrice)
    TextView originalPrice;
    @BindView(R.id.buy)
    LinearLayout buy;

    private CommomDialog mDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_courseparticularsfragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void doCreate(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView supplies the root view that ButterKnife binds against; the listeners
        // set below need the bound fields, so binding has to come first.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        name.setOnClickListener(this);
        buy.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initData() {
        // The fragment arguments must carry a "courseId" string; both request paths send it
        // unchanged.
        final String courseId = getArguments().getString("courseId");
        // A logged-in user sends their token; otherwise the same request goes out with an empty
        // token value. Both paths render the result through initCourseDetails.
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            // The two-dimensional array holds the request parameters as name and value pairs.
            SimpleRetrofitUtils.getInstance().blockingPost(
                    URLPath.COURSEDETAIL, new String[][]{
                            {"token", UserCenter.getInstance().getToken()},
                            {"courseId", courseId}},
                    new ApiObjectCallback<CourseDetailData>(CourseDetailData.class) {
                        @Override
                        public void result(@NonNull CourseDetailData courseDetailData) {
                            initCourseDetails(courseDetailData);
                        }

                        @Override
                        public void error(Throwable th) {

                        }
                    }, getActivity(), false, true, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);
        }else {
            SimpleRetrofitUtils.getInstance().blockingPost(
                    URLPath.COURSEDETAIL, new String[][]{
                            {"token", ""},
                            {"courseId", courseId}},
                    new ApiObjectCallback<CourseDetailData>(CourseDetailData.class) {
                        @Override
                        public void result(@NonNull CourseDetailData courseDetailData) {
                            initCourseDetails(courseDetailData);
                        }

                        @Override
                        public void error(Throwable th) {

                        }
                    }, getActivity(), false, true, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the buy layout is handled here. The cast requires the host to be a
        // PolyvPlayerActivity; any other host throws ClassCastException.
        if (view == buy) ((PolyvPlayerActivity) getActivity()).buy();
    }

    // 初始化课程详情数据
    private void initCourseDetails(CourseDetailData courseDetailData) {
        // 课程名称
        String courseName = courseDetailData.getName();
        name.setText(courseName);
        // 课程开始时间
        long lessonStartTime = courseDetailData.getCourseStartTime();
        // 课程结束时间
        long lessonEndTime = courseDetailData.getCourseEndTime();
        // 课程开始的日期
        String startDay = DateUtil.getDay(lessonStartTime);
        // 课程结束的日期
        String endDay = DateUtil.getDay(lessonEndTime);
        // 格式化日期,小时,分钟
        String formatStartTime = DateUtil.formatTime(lessonStartTime);
        // 格式化日期,小时,分钟
        String formatEndTime = DateUtil.formatTime(lessonEndTime);
        // When both timestamps give the same day string, the text is the day, two spaces, then
        // start time, '-' and end time. Otherwise only the two days are shown, joined by '-', with
        // no times.
        if (startDay.equals(endDay)) {
            courseendtime.setText(startDay + "  " + formatStartTime + "-" + formatEndTime);
        } else {
            courseendtime.setText(startDay + "-" + endDay);
        }
        // 购买数量
        int buyNum = courseDetailData.getBuyNum();
        // Concatenating with "" turns the count into text; passing an int to setText would be read
        // as a string resource id.
        buynum.setText("" + buyNum);
        // 现价（单位为分）
        int price = courseDetailData.getRealPrice();
        // The price is in fen. 0 shows 免费; otherwise it is divided by 100.0, so 100 shows "¥1.0".
        if (price==0){
            realPrice.setText("免费");
        }else {
            realPrice.setText("¥" + price / 100.0);
        }
        // 原价
        originalPrice.setText("¥" + courseDetailData.getOriginalPrice() / 100.0);
        // 是否无效课程
        int isInvalid = courseDetailData.getIsInvalid();
        // An isInvalid of 1 takes priority over the validity string; any other value falls through
        // to getValidTime.
        if (isInvalid == 1) {// 课程已失效
            validtime.setText("课程有效期至:课程报名已截止");
        } else {
            // 有效期时间
            String validTime = courseDetailData.getValidTime();
            // The literal 无限制 maps to a no-limit message, and any other string is shown after the
            // prefix. equals is called on validTime, so it must not be null here.
            if (validTime.equals("无限制")) {
                validtime.setText("课程有效期至:课程无期限");
            } else {
                validtime.setText("课程有效期至:" + validTime);
            }
        }
        int isBuy = courseDetailData.getIsBuy();
        // Only an isBuy of 1 hides the button; any other value makes it visible, so the button is
        // set either way.
        if (isBuy == 1) {// 已购买
            buy.setVisibility(View.GONE);
        } else { // 未购买
            buy.setVisibility(View.VISIBLE);
        }

        // webview显示的内容
        final String detailHtml = courseDetailData.getDetailDesc();
        detailDesc.setHorizontalScrollBarEnabled(false);//水平不显示
        detailDesc.setVerticalScrollBarEnabled(false); // 垂直不显示
        // The client is set before the HTML is loaded so onPageFinished fires for it.
        detailDesc.setWebViewClient(new WebViewClient() {
            // Runs after every page finishes, including pages opened through
            // shouldOverrideUrlLoading, so each page gets the image-width script.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                imgReset();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside this WebView instead of being handed to another app; returning
                // true tells WebView the load has already been dealt with.
                view.loadUrl(url);
                return true;
            }

            // 限制图片宽度不超过屏幕
            private void imgReset() {
                // detailDesc is null once the fragment's views are unbound, so a page-finished
                // callback that arrives after that does nothing.
                if (detailDesc == null) return;
                // Injects a script that caps every img at 100% width and sets its height to auto
                // so the aspect ratio is kept. It only runs because JavaScript is enabled below.
                detailDesc.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{var img = objs[i];       " +
                        "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                        "}" + "})()");
            }
        });
        detailDesc.setFocusable(false); // 不获取焦点
        detailDesc.setFocusableInTouchMode(false);// 触摸时也不获取焦点
        WebSettings webSettings = detailDesc.getSettings();
        // Needed for the javascript: URL in imgReset, and it also lets scripts inside the
        // description HTML run.
        webSettings.setJavaScriptEnabled(true);
        // The string is loaded as UTF-8 HTML markup, not as a URL, so '%' and '#' stay as written.
        detailDesc.loadDataWithBaseURL(null, detailHtml, "text/html", "UTF-8", null);// 加载带html标签数据
    }
}

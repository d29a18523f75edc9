/*
 * Shows one course. It reads the course id, cover and price from the launching intent, finds the
 * player, cover, collect and tab views, and builds a three-page pager in which each fragment gets
 * the course id as an argument. loadDetail posts COURSEDETAIL and stores the answer in mDetail,
 * which buy and download then read; until it arrives, buy falls back to the intent price and
 * download refuses. play swaps the cover for the VideoView, using a local file when the SDK has
 * one and a remote mp4 path otherwise. Taps on collect and download require sign-in first.
 */
package edu.jalnolia.guoguozhang.polyv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.jinneng.edu.R;

import java.io.File;
import java.util.ArrayList;

import edu.jalnolia.guoguozhang.adapter.courseadapter.CourseParticularsAdapter;
import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.base.content.callback.ApiResultOnlyCallback;
import edu.jalnolia.guoguozhang.base.glide.GlideManager;
import edu.jalnolia.guoguozhang.bean.course.CourseDetailData;
import edu.jalnolia.guoguozhang.course.view.CourseCatalogueFragment;
import edu.jalnolia.guoguozhang.course.view.CourseParticularsFragment;
import edu.jalnolia.guoguozhang.course.view.CourseServeFragment;
import edu.jalnolia.guoguozhang.course.view.DownloadActivity;
import edu.jalnolia.guoguozhang.course.view.PaymentActivity;
import edu.jalnolia.guoguozhang.login.view.CaptchaAcquisitionActivity;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.polyv.bean.CourseInfo;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.ToasUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import org.greenrobot.eventbus.EventBus;

/**
 * The course page: a player area (the cover until a video plays), collect and download, and the
 * detail, catalogue and service tabs. Started with the extras "courseId", "cover" and
 * "realPrice".
 */
public class PolyvPlayerActivity extends BaseActivity2 implements View.OnClickListener {

    private VideoView mVideoView;
    private ImageView mCover;
    private TextView mCollect;
    private TabLayout mTabs;
    private ViewPager mViewPager;
    /**
     * Kept in a field so that loadDetail and the free-enrolment path can push the purchase state
     * straight into the catalogue page.
     */
    private CourseCatalogueFragment mCatalogueFragment;
    private String mCourseId;
    private String mCoverUrl;
    /**
     * Price from the launching intent, 0 when the extra is missing. buy reads it only while
     * mDetail is still null.
     */
    private int mRealPrice;
    /**
     * The last COURSEDETAIL answer; null until it arrives.
     */
    private CourseDetailData mDetail;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_polyv_player;
    }

    /**
     * Stores the extras and looks up the views. initView uses mVideoView, mCover, mTabs and
     * mViewPager, so it must run after this.
     */
    @Override
    protected void doCreate(View contentView) {
        mCourseId = getIntent().getStringExtra("courseId");
        mCoverUrl = getIntent().getStringExtra("cover");
        mRealPrice = getIntent().getIntExtra("realPrice", 0);
        mVideoView = contentView.findViewById(R.id.player_video);
        mCover = contentView.findViewById(R.id.player_cover);
        mCollect = contentView.findViewById(R.id.player_collect);
        mTabs = contentView.findViewById(R.id.player_tabs);
        mViewPager = contentView.findViewById(R.id.player_viewpager);
        // Both buttons share onClick, which checks sign-in and then routes by view id.
        mCollect.setOnClickListener(this);
        contentView.findViewById(R.id.player_download).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setTitleText("课程详情");
        mVideoView.setMediaController(new MediaController(this));
        // The intent's cover is shown at once. loadDetail replaces it from the server answer only
        // when this URL was empty.
        GlideManager.loadUrlImage(this, mCoverUrl, mCover);
        ArrayList<Fragment> fragments = new ArrayList<>();
        mCatalogueFragment = new CourseCatalogueFragment();
        // The page order is details, catalogue, service, and each page receives the same courseId
        // argument.
        fragments.add(withCourseId(new CourseParticularsFragment()));
        fragments.add(withCourseId(mCatalogueFragment));
        fragments.add(withCourseId(new CourseServeFragment()));
        // All three pages stay alive, so the catalogue keeps its views for a "direct" reload.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new CourseParticularsAdapter(getSupportFragmentManager(), fragments));
        mTabs.setupWithViewPager(mViewPager);
    }

    /**
     * Puts courseId into a new Bundle, sets it as the fragment's arguments and returns the same
     * fragment so it can be added inline.
     */
    private Fragment withCourseId(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", mCourseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        loadDetail();
    }

    /**
     * Gives the catalogue the purchase state and tells it when the bought course has expired.
     */
    private void loadDetail() {
        // Posts token and courseId. The token is read when the call is made, so a later call after
        // sign-in sends the new token.
        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.COURSEDETAIL, new String[][]{
                {"token", UserCenter.getInstance().getToken()},
                {"courseId", mCourseId}
        }, new ApiObjectCallback<CourseDetailData>(CourseDetailData.class) {
            @Override
            public void result(@NonNull CourseDetailData data) {
                // Stored first so that buy and download use this answer from now on.
                mDetail = data;
                setTitleText(data.getName());
                if (StringUtils.isEmpty(mCoverUrl)) {
                    GlideManager.loadUrlImage(PolyvPlayerActivity.this, data.getCoverUrl(), mCover);
                }
                // Only an isCollect of 1 shows the collected label; 0 or any other value shows the
                // plain one.
                mCollect.setText(data.getIsCollect() == 1 ? "已收藏" : "收藏");
                // isBuy is compared with 1 throughout, so any other value counts as not bought.
                mCatalogueFragment.setBuy(data.getIsBuy() == 1);
                // The detail tab shows its own (earlier) answer; once bought, its buy bar goes.
                View buyBar = findViewById(R.id.buy);
                if (buyBar != null && data.getIsBuy() == 1) {
                    buyBar.setVisibility(View.GONE);
                }
                // A valid time of 0 means no expiry.
                long validTime = data.getCourseValidTime();
                // For example, a bought course whose validTime lies one day in the past posts
                // "past". A validTime of 0, or a course not bought, posts nothing.
                if (data.getIsBuy() == 1 && validTime != 0 && validTime <= System.currentTimeMillis()) {
                    // The catalogue registers for events once the pager has made its view;
                    // posting through the pager runs after that.
                    mViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post("past");
                        }
                    });
                }
            }

            @Override
            public void error(Throwable th) {

            }
        }, this, false, false, 0);
    }

    /**
     * Looks up the downloaded file for vid at this bitrate first. If there is none and
     * isMustFromLocal is true, it shows a toast and returns, leaving the cover visible. Otherwise
     * it streams host + vid + "_" + bitrate + ".mp4", so vid "abc" at bitrate 2 ends in
     * "abc_2.mp4".
     */
    public void play(String vid, int bitrate, boolean startNow, boolean isMustFromLocal) {
        File local = PolyvSDKClient.getInstance().getLocalVideo(vid, bitrate);
        if (local == null && isMustFromLocal) {
            ToasUtils.showLong(this, "视频未下载");
            return;
        }
        // The cover is hidden as soon as a path is chosen, even when startNow is false and nothing
        // plays yet.
        mCover.setVisibility(View.GONE);
        mVideoView.setVideoPath(local != null ? local.getAbsolutePath()
                : PolyvSDKClient.getInstance().getVideoHost() + vid + "_" + bitrate + ".mp4");
        // With startNow false the path is only set, and playback starts through the media
        // controller.
        if (startNow) {
            mVideoView.start();
        }
    }

    /**
     * Buys the course: signed out goes to login, a price goes to payment, a free course is
     * enrolled at once and the catalogue reloads.
     */
    public void buy() {
        // The checks run in order: sign-in, then already bought per mDetail, then price.
        if (!UserCenter.getInstance().isSignIn()) {
            startActivity(new Intent(this, CaptchaAcquisitionActivity.class));
            return;
        }
        // While mDetail is null the purchase state is unknown, so this check is skipped.
        if (mDetail != null && mDetail.getIsBuy() == 1) {
            ToasUtils.showLong(this, "您已购买该课程");
            return;
        }
        // The server price wins over the intent: a detail price of 0 with an intent price of 199
        // takes the free path.
        int price = mDetail != null ? mDetail.getRealPrice() : mRealPrice;
        if (price > 0) {
            Intent intent = new Intent(this, PaymentActivity.class);
            intent.putExtra("courseId", mCourseId);
            startActivity(intent);
            return;
        }
        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.MAKE_ORDERCODEZERO, new String[][]{
                {"token", UserCenter.getInstance().getToken()},
                {"courseId", mCourseId}
        }, new ApiResultOnlyCallback() {
            @Override
            public void success() {
                ToasUtils.showLong(PolyvPlayerActivity.this, "报名成功");
                // The catalogue is told first, then sent "direct" to reload; loadDetail then
                // refreshes the title, collect label and buy bar.
                mCatalogueFragment.setBuy(true);
                EventBus.getDefault().post("direct");
                loadDetail();
            }

            @Override
            public void error(Throwable th) {

            }
        }, this, true, true, 0);
    }

    /**
     * On success the label always becomes the collected text and a toast is shown; the label's
     * earlier state is not checked.
     */
    private void collect() {
        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.COLLECTCOURSE, new String[][]{
                {"token", UserCenter.getInstance().getToken()},
                {"courseId", mCourseId}
        }, new ApiResultOnlyCallback() {
            @Override
            public void success() {
                mCollect.setText("已收藏");
                ToasUtils.showLong(PolyvPlayerActivity.this, "收藏成功");
            }

            @Override
            public void error(Throwable th) {

            }
        }, this, true, true, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);
    }

    /**
     * Needs the loaded detail with isBuy 1, so before COURSEDETAIL answers even a bought course is
     * refused.
     */
    private void download() {
        if (mDetail == null || mDetail.getIsBuy() != 1) {
            ToasUtils.showLong(this, "您还未购买");
            return;
        }
        // Copies the detail into a fresh CourseInfo. The download counts, courseCount and select
        // keep their defaults of 0 and false.
        CourseInfo info = new CourseInfo();
        info.setCid(mCourseId);
        info.setTitle(mDetail.getName());
        info.setCoverUrl(mDetail.getCoverUrl());
        info.setCourseType(mDetail.getItemName());
        info.setTeacherList(mDetail.getTeacherList());
        info.setStartTime(mDetail.getCourseStartTime());
        info.setEndTime(mDetail.getCourseEndTime());
        info.setValidTime(mDetail.getCourseValidTime());
        info.setIsBuy(mDetail.getIsBuy());
        DownloadActivity.launchActivity(this, info);
    }

    /**
     * Sign-in is checked before the id, so a signed-out tap on either button opens login. Any id
     * other than player_collect goes to download.
     */
    @Override
    public void onClick(View v) {
        if (!UserCenter.getInstance().isSignIn()) {
            startActivity(new Intent(this, CaptchaAcquisitionActivity.class));
        } else if (v.getId() == R.id.player_collect) {
            collect();
        } else {
            download();
        }
    }
}

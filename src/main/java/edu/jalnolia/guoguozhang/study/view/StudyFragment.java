/*
 * Builds the study tab from three independent requests, each filling its own RecyclerView: the
 * signed-in user's recent study records, the first two news items, and up to ten discounted
 * courses. refresh runs all three on the first data load, on pull-to-refresh, and whenever an
 * EventBus string event reports login, password login or logout. Each callback, success or
 * failure, calls finishRefresh, so the refresh indicator stops when the first response arrives.
 * Taps open the news detail, PolyvPlayerActivity for a course, or the full news list, or are
 * passed to a listener set by the host.
 */
package edu.jalnolia.guoguozhang.study.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jinneng.edu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import edu.jalnolia.guoguozhang.adapter.studyadapter.HomeNewsListAdapter;
import edu.jalnolia.guoguozhang.adapter.studyadapter.SpecialCourseAdapter;
import edu.jalnolia.guoguozhang.adapter.studyadapter.StudyRecentlyAdapter;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiStdListTypeItemCallback;
import edu.jalnolia.guoguozhang.base.fragment.BaseFragment2;
import edu.jalnolia.guoguozhang.bean.study.NewsListData;
import edu.jalnolia.guoguozhang.bean.study.SpecialCourseData;
import edu.jalnolia.guoguozhang.bean.study.StudentStudyRecordData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.polyv.activity.PolyvPlayerActivity;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学习
 */

public class StudyFragment extends BaseFragment2 implements View.OnClickListener, HomeNewsListAdapter.OnItemClickListener, StudyRecentlyAdapter.OnItemClickListenerRecently, SpecialCourseAdapter.OnItemClickTimer {
    @BindView(R.id.study_recentrecyclerview)
    RecyclerView studyRecentrecyclerview;
    @BindView(R.id.study_hottopicrecyclerview)
    RecyclerView studyHottopicrecyclerview;
    @BindView(R.id.study_timelimitrecyclerview)
    RecyclerView studyTimelimitrecyclerview;
    /**
     * This is shown instead of the recent-records list when there is no token, when the request
     * fails, or when it returns no records.
     */
    @BindView(R.id.placeholder)
    LinearLayout placeholder;
    /**
     * Kept from ButterKnife.bind so that onDestroyView can release the bound view fields.
     */
    Unbinder unbinder;

    /**
     * Found by findViewById and not bound; each request callback in refresh ends its refresh
     * state.
     */
    private SmartRefreshLayout mSmart;
    /**
     * Re-read from UserCenter on each refresh, so a login or logout changes which records are
     * requested.
     */
    private String mToken;
    private StudyRecentlyAdapter mStudyRecentlyAdapter;

    /**
     * Runs on the main thread because refresh touches views; string events other than the three
     * listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commonEventAction(String event) {
        if (event.equals("login") || event.equals("passwordlogin") || event.equals("logout")) {
            refresh();
        }
    }

    @Override
    protected void doCreate(View view) {
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its views exist.
        EventBus.getDefault().register(this);

        // Binding must come before the two listener calls below, which use the bound more and
        // goandsee views.
        unbinder = ButterKnife.bind(this, view);
        mSmart = view.findViewById(R.id.smart);
        more.setOnClickListener(this);
        goandsee.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        // Pulling down reruns all three requests through refresh.
        mSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    @Override
    protected void initData() {
        refresh();
    }

    private void refresh() {
        mToken = UserCenter.getInstance().getToken();
        // Without a token the records request is skipped and the placeholder is shown; the news
        // and course requests still run either way.
        if (!StringUtils.isEmpty(mToken)) {
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.STUDENTSTUDYRECORD, new String[][]{
                    {"token", mToken}
            }, new ApiStdListTypeItemCallback<StudentStudyRecordData>(StudentStudyRecordData.class) {
                @Override
                public void error(Throwable e) {
                    mSmart.finishRefresh();
                    placeholder.setVisibility(View.VISIBLE);
                    studyRecentrecyclerview.setVisibility(View.GONE);
                }

                @Override
                public void result(@NonNull List<StudentStudyRecordData> data) {
                    mSmart.finishRefresh();
                    // An empty list shows the placeholder, but the adapter is still replaced
                    // below, so stale records are never kept.
                    if (data.size() == 0) {
                        placeholder.setVisibility(View.VISIBLE);
                        studyRecentrecyclerview.setVisibility(View.GONE);
                    } else {
                        placeholder.setVisibility(View.GONE);
                        studyRecentrecyclerview.setVisibility(View.VISIBLE);
                    }
                    // A new layout manager and a new adapter are built on each refresh, which
                    // fully replaces the previous records list.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    studyRecentrecyclerview.setLayoutManager(layoutManager);
                    // Nested scrolling is off, so this list scrolls with its parent container
                    // instead of on its own.
                    studyRecentrecyclerview.setNestedScrollingEnabled(false);
                    mStudyRecentlyAdapter = new StudyRecentlyAdapter((ArrayList<StudentStudyRecordData>) data, getContext());
                    studyRecentrecyclerview.setAdapter(mStudyRecentlyAdapter);
                    mStudyRecentlyAdapter.setOnItemClickListener(StudyFragment.this);
                }
            }, getContext(), false, false, SimpleRetrofitUtils.TYPE_NO_VERIFY);
        } else {
            placeholder.setVisibility(View.VISIBLE);
            studyRecentrecyclerview.setVisibility(View.GONE);
        }
        // 热点资讯
        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.NEWSLIST, new String[][]{
                {"schoolId", URLPath.SCHOOLID},
                {"pageNo", "1"},
                {"pageSize", "2"}
        }, new ApiStdListTypeItemCallback<NewsListData.ListBean>("list", NewsListData.ListBean.class) {
            @Override
            public void error(Throwable e) {
                mSmart.finishRefresh();
                // A failed news request hides the whole hostcourse section.
                hostcourse.setVisibility(View.GONE);
            }

            @Override
            public void result(@NonNull List<NewsListData.ListBean> data) {
                mSmart.finishRefresh();
                // The section is hidden when no items come back; pageSize 2 caps it at two
                // entries.
                if (data.size() == 0) {
                    hostcourse.setVisibility(View.GONE);
                } else {
                    hostcourse.setVisibility(View.VISIBLE);
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                studyHottopicrecyclerview.setLayoutManager(linearLayoutManager);
                studyHottopicrecyclerview.setNestedScrollingEnabled(false);
                HomeNewsListAdapter homeNewsListAdapter = new HomeNewsListAdapter((ArrayList<NewsListData.ListBean>) data, getActivity());
                studyHottopicrecyclerview.setAdapter(homeNewsListAdapter);
                // Item taps come back through onClickCourseId(int), the callback of
                // HomeNewsListAdapter.
                homeNewsListAdapter.setOnItemClickListener(StudyFragment.this);
            }
        });
        // 限时优惠
        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.SPECIALCOURSE, new String[][]{
                {"schoolId", URLPath.SCHOOLID},
                {"pageNo", "1"},
                {"pageSize", "10"}
        }, new ApiStdListTypeItemCallback<SpecialCourseData.ListBean>("list", SpecialCourseData.ListBean.class) {
            @Override
            public void error(Throwable e) {
                mSmart.finishRefresh();
                // A failed course request hides the whole discount section.
                discount.setVisibility(View.GONE);
            }

            @Override
            public void result(@NonNull List<SpecialCourseData.ListBean> data) {
                mSmart.finishRefresh();
                // Any successful response shows the section, including one with an empty list.
                discount.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                studyTimelimitrecyclerview.setLayoutManager(linearLayoutManager);
                studyTimelimitrecyclerview.setNestedScrollingEnabled(false);
                SpecialCourseAdapter specialCourseAdapter = new SpecialCourseAdapter((ArrayList<SpecialCourseData.ListBean>) data, getActivity());
                studyTimelimitrecyclerview.setAdapter(specialCourseAdapter);
                specialCourseAdapter.setOnItemClickListener(StudyFragment.this);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the views and stopping event delivery together means a later login event can
        // no longer call refresh on this fragment.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClickCourseId(int courseId) {
        // News items arrive with an int id, which is passed on as the string extra "id" that
        // HotParticularsActivity reads.
        Intent intent = new Intent(getActivity(), HotParticularsActivity.class);
        intent.putExtra("id", "" + courseId);
        startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_studyfragment;
    }

    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.discount)
    LinearLayout discount;
    @BindView(R.id.goandsee)
    TextView goandsee;
    @BindView(R.id.hostcourse)
    LinearLayout hostcourse;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                Intent i = new Intent(getActivity(), HotspotInformationActivity.class);
                startActivity(i);
                break;
            case R.id.goandsee:
                // Tapping goandsee does nothing unless a host has set a listener through
                // setOnItemClickListener.
                if (listener != null) {
                    listener.onClickCourseId();
                }
                break;
        }
    }

    @Override
    public void onClickCourseId(String courseId, String cover, int realPrice) {
        // Recent-record taps and discount taps (onClickTimer below) build the same
        // PolyvPlayerActivity intent with the extras courseId, cover and realPrice.
        Intent intent = new Intent(getActivity(), PolyvPlayerActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("cover", cover);
        intent.putExtra("realPrice", realPrice);
        startActivity(intent);
    }

    @Override
    public void onClickTimer(String courseId, String cover, int realPrice) {
        // This builds the same intent as the recent-record handler above, but is reached from the
        // discount list.
        Intent intent = new Intent(getActivity(), PolyvPlayerActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("cover", cover);
        intent.putExtra("realPrice", realPrice);
        startActivity(intent);
    }

    /**
     * Stays null until the host sets it, which is why onClick checks it before use.
     */
    private OnItemClickListenerStudy listener;

    public void setOnItemClickListener(OnItemClickListenerStudy listener) {
        this.listener = listener;
    }

    /**
     * Lets the hosting screen react to a goandsee tap; the callback carries no arguments.
     */
    public interface OnItemClickListenerStudy {
        void onClickCourseId();
    }
}

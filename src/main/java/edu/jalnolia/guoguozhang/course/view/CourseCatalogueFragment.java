/*
 * Shows one course's catalogue in three lists: current lessons, upcoming lessons and past replays,
 * all built from a single COURSELIVE response. initData posts the course id and token, and
 * initCourse then fills each RecyclerView and toggles it against its empty label. initCourse also
 * wires row callbacks that send signed-out users to CaptchaAcquisitionActivity. Purchase state
 * arrives through setBuy, and EventBus String events either mark the course expired ("past") or
 * reload everything ("direct"). initCourse uses views from both ButterKnife binding and
 * findViewById, and doCreate sets up both.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.easefun.polyvsdk.PolyvBitRate;
import com.hgdendi.expandablerecycleradapter.ViewProducer;
import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.adapter.courseadapter.CourseLiveAdapter;
import edu.jalnolia.guoguozhang.adapter.courseadapter.FollowUpLessonAdapter;
import edu.jalnolia.guoguozhang.adapter.courseadapter.HistoryCourseAdapter;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.base.fragment.BaseFragment2;
import edu.jalnolia.guoguozhang.bean.course.CourseLiveData;
import edu.jalnolia.guoguozhang.bean.course.ToVideoData;
import edu.jalnolia.guoguozhang.login.view.CaptchaAcquisitionActivity;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.polyv.activity.PolyvPlayerActivity;
import edu.jalnolia.guoguozhang.polyv.activity.VideoPlayerActivity;
import edu.jalnolia.guoguozhang.polyv.bean.PolyvDownloadInfo;
import edu.jalnolia.guoguozhang.polyv.database.PolyvDownloadSQLiteHelper;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseCatalogueFragment extends BaseFragment2 {

    /**
     * Empty-state label shown in place of the current-lesson list when that list has no rows.
     */
    @BindView(R.id.today_textview)
    TextView todayTextview;
    @BindView(R.id.today_history)
    TextView todayHistory;
    @BindView(R.id.followup_textview)
    TextView followupTextview;
    @BindView(R.id.followup_recycleview)
    RecyclerView followupRecycleview;

    /**
     * Found with findViewById in initFind, so unbinding never clears it.
     */
    private RecyclerView todayRecyclerview;
    private RecyclerView mHistory_course;
    private CourseLiveAdapter mCourseLiveAdapter;
    /**
     * Kept from the latest response and handed to CourseLiveAdapter; initCourse calls size() on
     * it, so the response must carry a non-null list.
     */
    private List<CourseLiveData.CurrentLessonBean> mCurrentLesson;
    /**
     * Read from the fragment arguments in initData and reused in every request and intent this
     * fragment builds.
     */
    private String mCourseId;
    /**
     * Expired marker: only the "past" event sets it, and nothing shown here clears it. While it is
     * true, a signed-in buyer's replay tap shows a toast instead of playing.
     */
    private boolean flag = false;
    private String mToken;
    private int mCode;
    private HistoryCourseAdapter mHistoryCourseAdapter;
    /**
     * Notified once per initCourse call; a listener set after the response arrives hears nothing
     * until the next load.
     */
    private OnHistoryDataListener mHistoryDataListener;

    /**
     * Left empty; doCreate looks up the views instead.
     */
    @Override
    protected void initView(View view) {

    }

    /**
     * Looks up the two RecyclerViews that are not ButterKnife fields.
     */
    private void initFind(View view) {
        todayRecyclerview = view.findViewById(R.id.today_ewcyclerview);
        mHistory_course = view.findViewById(R.id.recyclerview);
    }

    /**
     * Set by ButterKnife.bind in doCreate and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    protected void initData() {
        // Expects arguments that carry a "courseId" string.
        mCourseId = getArguments().getString("courseId");
        // Both branches send the same request; a signed-out user sends an empty token. A failed
        // load leaves all three lists unset and shows the request's error toast.
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {

            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.COURSELIVE, new String[][]{{"courseId", mCourseId}, {"token", UserCenter.getInstance().getToken()}}, new ApiObjectCallback<CourseLiveData>(CourseLiveData.class) {
                @Override
                public void result(@NonNull CourseLiveData courseLiveData) {
                    initCourse(courseLiveData);
                }

                @Override
                public void error(Throwable e) {
                }
            }, getActivity(), true, false);
        } else {
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.COURSELIVE, new String[][]{{"courseId", mCourseId}, {"token", ""}}, new ApiObjectCallback<CourseLiveData>(CourseLiveData.class) {
                @Override
                public void result(@NonNull CourseLiveData courseLiveData) {
                    initCourse(courseLiveData);
                }

                @Override
                public void error(Throwable e) {
                }
            }, getActivity(), true, false);
        }

    }

    private void initCourse(CourseLiveData courseLiveData) {
        // A reply that comes after onDestroyView finds the bound views cleared: nothing to show.
        if (getView() == null) {
            return;
        }
        mCurrentLesson = courseLiveData.getCurrentLesson();
        // An empty list hides the RecyclerView and shows the label; for example, 0 lessons gives
        // GONE here and VISIBLE on the next line.
        todayRecyclerview.setVisibility(mCurrentLesson.size() == 0 ? View.GONE : View.VISIBLE);
        todayTextview.setVisibility(mCurrentLesson.size() == 0 ? View.VISIBLE : View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        todayRecyclerview.setLayoutManager(layoutManager);
        todayRecyclerview.setNestedScrollingEnabled(false);
        // The cast needs getCurrentLesson to return an ArrayList; any other List type throws
        // ClassCastException here.
        mCourseLiveAdapter = new CourseLiveAdapter((ArrayList<CourseLiveData.CurrentLessonBean>) mCurrentLesson, getActivity());
        // Maps isBuy to 1 or 0 for the adapter; setBuy pushes later changes into this same
        // adapter.
        mCourseLiveAdapter.setData(isBuy ? 1 : 0);
        todayRecyclerview.setAdapter(mCourseLiveAdapter);
        mCourseLiveAdapter.setLookHostoryLive(new CourseLiveAdapter.LookHostoryCourse() {
            @Override
            public void hostoryLive(int id, long startTime, long endTime, int buyState) {
                // Compared directly with startTime and endTime, so both must be epoch
                // milliseconds.
                long currentTimeMillis = System.currentTimeMillis();
                if (UserCenter.getInstance().isSignIn()) {
                    // Uses the row's own buyState, not the fragment's isBuy field.
                    if (buyState == 0) {
                        Toast.makeText(getActivity(), "您还未购买", Toast.LENGTH_SHORT).show();
                    } else {
                        // The window is inclusive at both ends. With start 1000 and end 2000, a
                        // tap at 1500 or 2000 opens the live screen, while a tap at 500 or 2500
                        // shows the same not-started toast.
                        if (currentTimeMillis >= startTime && currentTimeMillis <= endTime) {
                            Intent intent = new Intent(getActivity(), ToLookLiveActivity.class);//点击直播课
                            // The lesson id is sent as a String extra, unlike the int it arrives
                            // as.
                            intent.putExtra("lessonId", "" + id);
                            intent.putExtra("mCourseId", mCourseId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "课程还未开始，请稍后观看", Toast.LENGTH_SHORT).show();

                        }
                    }

                } else {
                    Intent intent = new Intent(getActivity(), CaptchaAcquisitionActivity.class);
                    startActivity(intent);
                }


            }
        });

        List<CourseLiveData.FollowUpLessonBean> followUpLesson = courseLiveData.getFollowUpLesson();
        followupTextview.setVisibility(followUpLesson.size() == 0 ? View.VISIBLE : View.GONE);
        followupRecycleview.setVisibility(followUpLesson.size() == 0 ? View.GONE : View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        followupRecycleview.setLayoutManager(linearLayoutManager);
        FollowUpLessonAdapter followUpLessonAdapter = new FollowUpLessonAdapter((ArrayList<CourseLiveData.FollowUpLessonBean>) followUpLesson, getActivity());
        followupRecycleview.setAdapter(followUpLessonAdapter);
        // For signed-in users this callback only ever shows a toast; no upcoming lesson opens from
        // here.
        followUpLessonAdapter.setLookFollowLive(new FollowUpLessonAdapter.LookFollowCourse() {
            @Override
            public void followLive() {
                if (UserCenter.getInstance().isSignIn()) {
                    Toast.makeText(getActivity(), "课程还未开始，请稍后观看", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(getActivity(), CaptchaAcquisitionActivity.class);
                    startActivity(intent);
                }

            }
        });
        //历史回放
        LinearLayoutManager historyManager = new LinearLayoutManager(getActivity());
        // Same ArrayList cast rule as the current lessons; the list is final because the callbacks
        // below close over this scope.
        final ArrayList<CourseLiveData.HistoryLessonBean> historyLesson = (ArrayList<CourseLiveData.HistoryLessonBean>) courseLiveData.getHistoryLesson();
        mHistory_course.setVisibility(historyLesson.size() == 0 ? View.GONE : View.VISIBLE);
        todayHistory.setVisibility(historyLesson.size() == 0 ? View.VISIBLE : View.GONE);
        // Reports whether any group actually holds replays, which can differ from the visibility
        // above. Two groups that both have empty getList still show the list, yet the listener
        // receives false.
        if (mHistoryDataListener != null) {
            mHistoryDataListener.onHistoryData(hasHistoryLesson(historyLesson));
        }
        mHistory_course.setLayoutManager(historyManager);
        // Replaces any previous adapter, so a reload rebuilds the replay list from scratch.
        mHistoryCourseAdapter = new HistoryCourseAdapter(historyLesson);
        mHistoryCourseAdapter.setData(isBuy ? 1 : 0);
        // Supplies the view the adapter shows when it has no items, using R.layout.empty.
        mHistoryCourseAdapter.setEmptyViewProducer(new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                return new DefaultEmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder) {

            }
        });
        mHistoryCourseAdapter.setHeaderViewProducer(new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                return new DefaultEmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder) {

            }
        }, false);
        mHistory_course.setAdapter(mHistoryCourseAdapter);
        // A replay tap passes these gates in order: signed in, bought, not expired, fully
        // downloaded, then non-empty token.
        mHistoryCourseAdapter.setLookHostoryCourse(new HistoryCourseAdapter.LookHostoryCourse() {
            @Override
            public void hostoryCourse(int id, String blvsId, int buyState, String path) {
                if (UserCenter.getInstance().isSignIn()) {
                    if (buyState == 0) {
                        Toast.makeText(getActivity(), "您还未购买！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (flag) {
                            Toast.makeText(getActivity(), "课程已过期", Toast.LENGTH_SHORT).show();
                        } else {
                            // 已完整下载的视频直接本地播放
                            PolyvDownloadInfo downloadHistory = PolyvDownloadSQLiteHelper.getInstance(getContext()).getDownloadHistory(path);
                            // A download counts as complete only when percent is above 0 and
                            // equals total. 100 of 100 plays the local file; 60 of 100, or 0 of 0,
                            // falls through to the server request.
                            if (downloadHistory != null && downloadHistory.getPercent() > 0 && (downloadHistory.getPercent() == downloadHistory.getTotal())) {
                                VideoPlayerActivity.launchActivity(getActivity(), VideoPlayerActivity.PlayMode.landScape, path);

                            } else {
                                // A signed-in user with an empty token gets no request and no
                                // feedback.
                                if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
                                    SimpleRetrofitUtils.getInstance().blockingPost(URLPath.GOTOVIDEO, new String[][]{{"token", UserCenter.getInstance().getToken()}, {"courseId", "" + mCourseId}, {"lectureId", "" + id}, {"videoId", blvsId}}, new ApiObjectCallback<ToVideoData>(ToVideoData.class) {
                                        @Override
                                        public void result(@NonNull ToVideoData data) {
                                            // Plays the id returned by the server, not the row's
                                            // blvsId. The host activity must be a
                                            // PolyvPlayerActivity for the cast on the next line to
                                            // succeed.
                                            String blvsVideoId = data.getBlvsVideoId();
                                            ((PolyvPlayerActivity) getActivity()).play(blvsVideoId, PolyvBitRate.ziDong.getNum(), true, false);
                                        }

                                        @Override
                                        public void error(Throwable e) {

                                        }
                                    }, getActivity(), false, true, 0);
                                }
                            }
                        }
                    }
                } else {
                    Intent intent = new Intent(getActivity(), CaptchaAcquisitionActivity.class);
                    startActivity(intent);
                }


            }
        });

    }

    /**
     * Returns true at the first group whose getList is non-null and non-empty; an empty input or
     * all-empty groups give false. The local flag hides the expired field of the same name.
     */
    private boolean hasHistoryLesson(ArrayList<CourseLiveData.HistoryLessonBean> historyLesson) {
        boolean flag = false;
        for (CourseLiveData.HistoryLessonBean bean : historyLesson) {
            if (bean.getList() != null && bean.getList().size() > 0) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public void setOnHistoryDataListener(OnHistoryDataListener listener) {
        this.mHistoryDataListener = listener;
    }

    /**
     * EventBus delivers each posted String to both String subscribers in this class, so each one
     * acts only on its own value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commonEventAction(String event) {
        if (event.equals("past")) {
            flag = true;
        }
    }

    /**
     * The isRegistered check allows onCreateView to run again for a recreated view while the
     * fragment stays registered; onDestroy does the one matching unregister.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(CourseCatalogueFragment.this)) {
            EventBus.getDefault().register(CourseCatalogueFragment.this);
        }

        return view;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_coursecataloguefragment;
    }

    /**
     * ButterKnife binding and the findViewById lookups both run here, before any response can fill
     * the lists.
     */
    @Override
    protected void doCreate(View view) {
        unbinder = ButterKnife.bind(this, view);
        initFind(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls only the four ButterKnife views; the two RecyclerViews from initFind keep their
        // references.
        unbinder.unbind();
    }

    /**
     * Stays false until setBuy is called; initCourse reads it when it builds the adapters.
     */
    private boolean isBuy; // 是否购买

    /**
     * Safe to call before or after the data loads. Before, only the field changes and initCourse
     * picks it up; after, the existing adapters get the new 1 or 0.
     */
    public void setBuy(boolean isBuy) {
        this.isBuy = isBuy;
        if (mCourseLiveAdapter != null) {
            mCourseLiveAdapter.setData(isBuy ? 1 : 0);
        }
        if (mHistoryCourseAdapter != null) {
            mHistoryCourseAdapter.setData(isBuy ? 1 : 0);
        }
    }

    public interface OnHistoryDataListener {
        void onHistoryData(boolean hasHistory);
    }

    /**
     * Reruns the whole load, so all three adapters are rebuilt with a fresh response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commonEventActionone(String event) {
        if (event.equals("direct")) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(CourseCatalogueFragment.this);
    }
}

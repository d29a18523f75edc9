/*
 * Lists a course's videos for offline download and shows storage capacity. initData takes a
 * CourseInfo from the "courseData" extra, posts its cid to the course-video endpoint, runs the
 * returned list through the local download database check, stores the size of the checked list as
 * the course count, and hands the list to a PolyvOnlineListViewAdapter. Row buttons start or stop
 * one download or play a finished video; the header buttons download every row or open the
 * download manager. launchActivity starts it for a result with REQUEST_CODE, and onDestroy
 * detaches the adapter's listeners.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiStdListTypeItemCallback;
import edu.jalnolia.guoguozhang.bean.course.CourseDownloadData;
import edu.jalnolia.guoguozhang.download.DownloadManager;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.polyv.activity.VideoPlayerActivity;
import edu.jalnolia.guoguozhang.polyv.adapter.PolyvOnlineListViewAdapter;
import edu.jalnolia.guoguozhang.polyv.bean.CourseInfo;
import edu.jalnolia.guoguozhang.polyv.database.PolyvDownloadSQLiteHelper;
import edu.jalnolia.guoguozhang.utils.URLPath;

import java.util.List;

/**
 * 课程视频下载列表
 */
public class DownloadActivity extends BaseActivity2 implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Request code that launchActivity passes to startActivityForResult, so the caller can
     * recognise the result coming back.
     */
    public static final int REQUEST_CODE = 111;

    public static final int RESULT_DELETE_CODE = 2;

    /**
     * Course from the launching intent; its cid selects the videos, and the whole object is passed
     * to every download call.
     */
    private CourseInfo courseInfo;

    /**
     * Null until the video list arrives in setData; onClick and onDestroy check for that.
     */
    private PolyvOnlineListViewAdapter lv_online_adapter;

    @BindView(R.id.download_recyclerview)
    RecyclerView downloadRecyclerview;

    @BindView(R.id.tv_download_edit)
    TextView tvDownloadEdit;

    @BindView(R.id.tv_download_all)
    TextView tvDownloadAll;

    @BindView(R.id.tv_download_lesson_name)
    TextView tvLessonName;

    @Override
    protected void doCreate(View view) {
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setTitleText("视频下载");
    }

    @Override
    protected void initData() {
        courseInfo = getIntent().getParcelableExtra("courseData");
        String token = UserCenter.getInstance().getToken();

        tvLessonName.setText("章节列表");
        tvDownloadAll.setOnClickListener(this);
        tvDownloadEdit.setOnClickListener(this);
        // The loading view is dismissed on both the success path and the error path.
        showLoadingView();
        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.COURSEVIDEO, new String[][]{
                        {"token", token},
                        {"courseId", courseInfo.getCid()},
                    }, new ApiStdListTypeItemCallback<CourseDownloadData>("videoList", CourseDownloadData.class) {
                        @Override
                        public void result(@NonNull List<CourseDownloadData> data) {
                            //校验已经下载过的视频列表
                            List<CourseDownloadData> videoList = PolyvDownloadSQLiteHelper.getInstance(DownloadActivity.this).checkListHistory(data);
                            // courseCount is the size of the list that checkListHistory returns,
                            // while setData receives data, the list that was passed into the
                            // check.
                            courseInfo.setCourseCount(videoList.size());
                            setData(data);
                            dismissLoadingView();
                        }

                        @Override
                        public void error(Throwable th) {
                            dismissLoadingView();
                        }
                    }
                        , this, true
                , false);

        // getSd runs here no matter how the request turns out.
        getSd();
    }

    public static void launchActivity(Activity activity, CourseInfo info) {
        Intent intent = new Intent(activity, DownloadActivity.class);
        intent.putExtra("courseData", info);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Total and free space are block count times block size for the partition that holds external
     * storage. For example, 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes, which
     * Formatter shows in a readable unit.
     */
    private void getSd() {
        //sdcard所在分区的信息
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        //block的size
        long blockSize = statFs.getBlockSize();

        //block的数目
        long blockCount = statFs.getBlockCount();

        //可使用的block的数目
        long availableBlocks = statFs.getAvailableBlocks();

        //格式化显示,将byte转为KB，MB，GB
        String totalStr=Formatter.formatFileSize(this, blockCount * blockSize);
        String availableStr=Formatter.formatFileSize(this, availableBlocks * blockSize);

        // The capacity view is not a bound field, so it is looked up by id here.
        TextView capacityTextView = findViewById(R.id.capacity);
        capacityTextView.setText("总容量:"+totalStr+",剩余"+availableStr);

    }

    private void setData(List<CourseDownloadData> videoInfoList) {
        // Each call builds a new adapter and layout manager, replacing whatever list was shown
        // before.
        lv_online_adapter = new PolyvOnlineListViewAdapter();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        downloadRecyclerview.setLayoutManager(mLinearLayoutManager);
        downloadRecyclerview.setAdapter(lv_online_adapter);
        lv_online_adapter.replaceData(videoInfoList);
        // Clicks on child views inside rows go to onItemChildClick.
        lv_online_adapter.setOnItemChildClickListener(this);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_download;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_download_all:
                if (null != lv_online_adapter) {
                    // Does nothing if the list has not loaded yet.
                    lv_online_adapter.downloadAll(this, courseInfo);
                }
                break;
            case R.id.tv_download_edit:
                DownloadManagerActivity.launchActivity(this, courseInfo);
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<CourseDownloadData> data = adapter.getData();
        // position indexes the adapter's current data list.
        final CourseDownloadData videoInfo = data.get(position);
        switch (view.getId()) {
            case R.id.course_download://下载
                // A row not marked as downloading is started through checkAndDownload; a row that
                // is downloading is stopped by its video id through DownloadManager.
                if (!videoInfo.isDownload()) {//暂停状态变为下载
                    lv_online_adapter.checkAndDownload(this, videoInfo.getWebVideoId(), videoInfo.getLecName(), courseInfo);
                } else {
                    DownloadManager.getInstance().onStop(videoInfo.getWebVideoId());
                }
                break;
            case R.id.play:
                // Play opens only when progress is positive and equal to the total: percent 100 of
                // total 100 plays, 40 of 100 does not, and 0 of 0 does not.
                if (videoInfo != null && videoInfo.getPercent() > 0 && videoInfo.getPercent() == videoInfo.getTotal()) {
                    VideoPlayerActivity.launchActivity(this, VideoPlayerActivity.PlayMode.landScape,
                            videoInfo.getWebVideoId());
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when the list never loaded, since the adapter is created only in setData.
        if(null != lv_online_adapter) {
            lv_online_adapter.removeListener();
        }
    }
}

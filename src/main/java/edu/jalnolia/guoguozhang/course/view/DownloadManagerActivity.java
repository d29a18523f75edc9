/*
 * Lists the saved lessons of one course with their download state and lets the user start or stop
 * a download, play a finished video, or delete lessons from a long-press popup. Callers use
 * launchActivity, which passes a CourseInfo extra and starts the screen for a result. initData
 * reloads that course and its lessons from PolyvDownloadSQLiteHelper by cid, hands them to the
 * adapter in setData and shows storage space. The activity itself receives the adapter's child
 * clicks and long clicks. Deleting the last lesson removes the whole course and finishes with
 * RESULT_DELETE_CODE.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.bean.course.CourseDownloadData;
import edu.jalnolia.guoguozhang.download.DownloadManager;
import edu.jalnolia.guoguozhang.polyv.activity.VideoPlayerActivity;
import edu.jalnolia.guoguozhang.polyv.adapter.PolyvOnlineListViewAdapter;
import edu.jalnolia.guoguozhang.polyv.bean.CourseInfo;
import edu.jalnolia.guoguozhang.polyv.database.PolyvDownloadSQLiteHelper;
import edu.jalnolia.guoguozhang.utils.LogUtils;

import java.io.File;
import java.util.List;

public class DownloadManagerActivity extends BaseActivity2 implements BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemChildLongClickListener {
    @BindView(R.id.download_recyclerview)
    RecyclerView downloadRecyclerview;

    @BindView(R.id.tv_download_lesson_name)
    TextView tvLessonName;

    private CourseInfo courseInfo;

    private PolyvOnlineListViewAdapter lv_online_adapter;

    private List<CourseDownloadData> listVod;

    /**
     * The caller gets this back in onActivityResult for the request made by launchActivity.
     */
    public static final int REQUEST_CODE = 111;

    @Override
    protected void doCreate(View mContentView) {
        // The @BindView fields stay null until this runs, and initData and setData both use them.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setTitleText("下载管理");
    }

    @Override
    protected void initData() {

        // Only the cid of the passed course is used; the next line replaces it with the copy
        // stored in the database.
        courseInfo = getIntent().getParcelableExtra("courseData");

        courseInfo = PolyvDownloadSQLiteHelper.getInstance(this).getCourseInfo(courseInfo.getCid());

        tvLessonName.setText(courseInfo.getTitle());

        // listVod is the list that the delete action changes by position and then hands back to
        // the adapter.
        listVod = PolyvDownloadSQLiteHelper.getInstance(this).getLessonFromCourse(courseInfo.getCid());
        setData();

        getSd();
    }

    /**
     * 通用的外部调用接口
     *
     * @param context 上下文
     */
    public static void launchActivity(Activity context, CourseInfo courseInfo) {
        Intent launcher = new Intent(context, DownloadManagerActivity.class);
        launcher.putExtra("courseData", courseInfo);
        context.startActivityForResult(launcher, REQUEST_CODE);
    }

    private void getSd(){
        File sdcardDir = Environment.getExternalStorageDirectory();
        //得到一个路径，内容是sdcard的文件夹路径和名字
        String path=sdcardDir.getPath();
        StatFs statFs=new StatFs(path);
        //获得Sdcard上每个block的size
        long blockSize=statFs.getBlockSize();
        //获取Sdcard上Block的总数
        long blockCount=statFs.getBlockCount();
        //获取可供程序使用的Block的数量
        long avaCount=statFs.getAvailableBlocks();

        // Both factors are long, so a large card does not overflow: for example, 1,000,000 blocks
        // of 4096 bytes gives 4,096,000,000 bytes, which is beyond the int range.
        String total=Formatter.formatFileSize(this, blockCount*blockSize);
        //格式化
        String ava = Formatter.formatFileSize(this, avaCount*blockSize);
        TextView capacity = findViewById(R.id.capacity);
        capacity.setText("总容量:" + total + ",剩余" + ava);
    }

    private void setData() {
        // A new adapter is built on each call, so setData is meant to run once per screen.
        lv_online_adapter = new PolyvOnlineListViewAdapter();

        lv_online_adapter.replaceData(listVod);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        downloadRecyclerview.setLayoutManager(linearLayoutManager);
        downloadRecyclerview.setAdapter(lv_online_adapter);
        lv_online_adapter.setOnItemChildLongClickListener(this);
        lv_online_adapter.setOnItemChildClickListener(this);
        // With no lessons, the base class's no-data view is shown over the empty list.
        if (listVod.size()==0) {
            getCustomNoDataView().show();
        }
    }



    @Override
    protected int getContentViewId() {
        return R.layout.activity_download_manager;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the adapter's data by the clicked position, so it matches what is
        // shown.
        CourseDownloadData courseDownloadData = (CourseDownloadData) adapter.getData().get(position);
        switch (view.getId()) {
            //下载
            case R.id.course_download:
                // 根据当前下载状态更新
                if(!courseDownloadData.isDownload()) {
                    // 使用adapter自带的逻辑控制下载
                    lv_online_adapter.checkAndDownload(this,courseDownloadData.getWebVideoId(),courseDownloadData.getLecName(),courseInfo);
                }else {
                    // 根据下载状态更新
                    DownloadManager.getInstance().onStop(courseDownloadData.getWebVideoId());
                }
                break;

            //播放
            case R.id.play:
                // Plays only a fully downloaded video: percent 100 with total 100 plays, and 0 of
                // 0 does not because percent must be above zero.
                if (courseDownloadData!=null&&courseDownloadData.getPercent()>0&&courseDownloadData.getPercent()==courseDownloadData.getTotal()) {
                    VideoPlayerActivity.launchActivity(this, VideoPlayerActivity.PlayMode.landScape,courseDownloadData.getWebVideoId());
                }
                break;
        }
    }

    /**
     * Sets the window alpha back to 1.0 after the popup closes, however it is closed, undoing the
     * 0.7 dimming set at long-press.
     */
    private PopupWindow.OnDismissListener mDismissListener=new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;
            getWindow().setAttributes(lp);
        }
    };

    @Override
    public boolean onItemChildLongClick(final BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            //播放
            case R.id.play:
                // Only a long press on the play button opens the delete popup; other child views
                // fall through.
                final CourseDownloadData courseDownloadData = (CourseDownloadData) adapter.getData().get(position);
                // 用于PopupWindow的View
                View contentView = LayoutInflater.from(this).inflate(R.layout.layout_collectimage, null);
                final TextView delete = contentView.findViewById(R.id.delete);
                final TextView cancel = contentView.findViewById(R.id.cancel);
                final PopupWindow mPopupWindow = new PopupWindow(this);
                // 弹出时背景变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                mPopupWindow.setContentView(contentView);
                // 设置PopupWindow的宽度
                mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                // 设置PopupWindow的高度
                mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置PopupWindow是否能响应外部点击事件
                mPopupWindow.setOutsideTouchable(true);
                // With a background, outside touch and focus set, a tap outside the popup or the
                // back key closes it, and each of these runs mDismissListener.
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                mPopupWindow.setFocusable(true);
                mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                // Setting the listener after the popup is shown still covers its later dismissal.
                mPopupWindow.setOnDismissListener(mDismissListener);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A size of 1 means the pressed lesson is the last one, so the whole
                        // course and its videos are deleted from the database instead of one
                        // video.
                        if (adapter.getData().size()==1) {
                            PolyvDownloadSQLiteHelper.getInstance(DownloadManagerActivity.this).deleteCourseAndVideos(courseInfo.getCid());
                            Toast.makeText(DownloadManagerActivity.this,"视频已全部删除",Toast.LENGTH_LONG).show();
                            mPopupWindow.dismiss();
                            // The result is set before finish so that the caller receives
                            // RESULT_DELETE_CODE for REQUEST_CODE.
                            setResult(RESULT_DELETE_CODE);
                            finish();
                        }else {

                            // Otherwise only this video is deleted, and it is removed from listVod
                            // at the position captured when the long press began.
                            DownloadManager.getInstance().delete(courseDownloadData.getWebVideoId());
                            LogUtils.e("onViewWindow", "================DELETE================");
                            listVod.remove(position);
                            lv_online_adapter.removeListener();
                            lv_online_adapter.replaceData(listVod);
                            mPopupWindow.dismiss();
                        }

                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPopupWindow.dismiss();
                    }
                });
                break;
        }

        // Consumed, so the press does not also end as a click that plays the video.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null if setData never ran, for example when initData failed before
        // reaching it.
        if (lv_online_adapter!=null) {
            lv_online_adapter.removeListener();
        }
    }

    /**
     * Result code sent when every lesson, and so the course, has been deleted.
     */
    public static final int RESULT_DELETE_CODE = 2;
}

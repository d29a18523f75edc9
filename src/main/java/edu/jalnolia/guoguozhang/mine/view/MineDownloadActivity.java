/*
 * Lists downloaded courses read from PolyvDownloadSQLiteHelper in a RecyclerView and shows total
 * and free external storage. The title action toggles an edit mode in which tapping items selects
 * them, a select-all control marks or clears every item, and delete opens a confirm popup.
 * Selection state lives in two places that must agree: each CourseInfo's select flag in the
 * adapter's list, and the index count with the isSelectAll flag kept here. Confirming delete runs
 * DeleteVideoTask, which removes the selected courses from the database in the background and then
 * drops them from the adapter's list on the main thread. Tapping a course's secondary action opens
 * DownloadManagerActivity, and a delete result coming back from it reloads the list.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.adapter.myadapter.MineDownloadAdapter;
import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.course.view.DownloadManagerActivity;
import edu.jalnolia.guoguozhang.polyv.bean.CourseInfo;
import edu.jalnolia.guoguozhang.polyv.database.PolyvDownloadSQLiteHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MineDownloadActivity extends BaseActivity2 implements View.OnClickListener, MineDownloadAdapter.OnItemClickListener, MineDownloadAdapter.OnItemClickListenerOne {
    @BindView(R.id.minedownload_recyclerview)
    RecyclerView minerecyclerview;
    /**
     * Number of items currently selected. A non-zero value enables delete, and it is compared with
     * the list size to decide the select-all label.
     */
    private int index = 0;
    @BindView(R.id.download_select_all)
    TextView selectAll;
    @BindView(R.id.download_delete)
    Button btnDelete;
    /**
     * True only in edit mode; onItemClickListener ignores taps while it is false.
     */
    private boolean editorStatus = false;
    private boolean isSelectAll = false;
    private MineDownloadAdapter mDownloadAdapter;

    @BindView(R.id.empty)
    RelativeLayout empty;
    /**
     * The screen starts in browse mode; updataEditMode flips this value.
     */
    private int mEditMode = MYLIVE_MODE_CHECK;
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    private PopupWindow mPopupWindow;
    @BindView(R.id.download_mycollection_bottom_dialog)
    LinearLayout llMycollectionBottomDialog;
    @BindView(R.id.capacity)
    TextView capacity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void doCreate(View v) {
        ButterKnife.bind(this);
        // Runs after binding because it writes into the bound capacity view.
        getSd();
        btnDelete.setOnClickListener(this);
        selectAll.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setTitleText("我的下载");
        setTitleRightTextStyle("编辑");
        setTitleBackgroundResource(R.color.gray);
        setTitleRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updataEditMode();
            }
        });
    }

    @Override
    protected void initData() {
        refreshData();
    }

    private void refreshData() {
        List<CourseInfo> courseList = PolyvDownloadSQLiteHelper.getInstance(this).getCourseList();
        // An empty list shows the no-data view and hides the title action. The adapter is still
        // built below, so later code that uses mDownloadAdapter finds it set.
        if (courseList.size() == 0) {
            getCustomNoDataView().setNoDataImageResource(R.mipmap.learn_stationbitmap);
            getCustomNoDataView().setNoDataToastText("空空如也");
            setTitleRightTextStyle("");
            getCustomNoDataView().show();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        minerecyclerview.setLayoutManager(layoutManager);
        // Passes this activity as the adapter's click target; the two listener setters below
        // register it for both callbacks.
        mDownloadAdapter = new MineDownloadAdapter((ArrayList<CourseInfo>) courseList, this);
        minerecyclerview.setAdapter(mDownloadAdapter);
        mDownloadAdapter.notifyAdapter(courseList, false);
        mDownloadAdapter.setOnItemClickListener(this);
        mDownloadAdapter.setOnItemClickListenerOne(this);
    }

    private void getSd() {
        File path = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(path.getPath());
        // Sizes come as block counts, multiplied in long by the block size. For example, 4096-byte
        // blocks times 2,000,000 blocks is 8,192,000,000 bytes before formatting.
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        long availableBlocks = statFs.getAvailableBlocks();
        String total = Formatter.formatFileSize(this, blockSize * totalBlocks);
        String available = Formatter.formatFileSize(this, availableBlocks * blockSize);
        capacity.setText("总容量:" + total + "," + "剩余" + available);
    }

    @Override
    public void onClick(View v) {
        // Routes the two bottom-bar controls registered in doCreate.
        switch (v.getId()) {
            case R.id.download_select_all:
                selectAllMain();
                break;
            case R.id.download_delete:
                deleteVideo();
                break;
            default:
                break;
        }
    }

    private void updataEditMode() {
        // Flips between the two modes. Leaving edit mode clears the selection, resets the
        // select-all label and disables delete, and the adapter is told the new mode either way.
        mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
        if (mEditMode == MYLIVE_MODE_EDIT) {
            setTitleRightTextStyle("完成");
            capacity.setVisibility(View.GONE);
            llMycollectionBottomDialog.setVisibility(View.VISIBLE);
            editorStatus = true;
        } else {
            setTitleRightTextStyle("编辑");
            capacity.setVisibility(View.VISIBLE);
            llMycollectionBottomDialog.setVisibility(View.GONE);
            editorStatus = false;
            clearAll();
        }

        // mDownloadAdapter is created in refreshData during initData, so it must exist before the
        // title button can be tapped.
        mDownloadAdapter.setEditMode(mEditMode);
    }

    /**
     * Resets each item's flag and the counters together so the selection state and the list stay
     * consistent. The adapter is not refreshed here; updataEditMode passes the new mode to it
     * right after.
     */
    private void clearAll() {
        for (CourseInfo courseInfo : mDownloadAdapter.getMyLiveList()) {
            courseInfo.setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        selectAll.setText("全选");
        setBtnBackground(0);
    }

    private void deleteVideo() {
        // With nothing selected no popup is shown; the button is only disabled.
        if (index == 0) {
            btnDelete.setEnabled(false);
        } else {
            View cview = LayoutInflater.from(this).inflate(R.layout.layout_collectimage, null);
            TextView delete = cview.findViewById(R.id.delete);
            TextView cancel = cview.findViewById(R.id.cancel);
            mPopupWindow = new PopupWindow(this);
            // Dims the window while the confirm popup is up; mDismissListener restores full
            // opacity on any dismissal.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.7f;
            getWindow().setAttributes(params);
            mPopupWindow.setContentView(cview);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mPopupWindow.setFocusable(true);
            mPopupWindow.showAtLocation(cview, Gravity.BOTTOM, 0, 0);
            mPopupWindow.setOnDismissListener(mDismissListener);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingView();
                    // Runs on the serial executor, one task at a time. The task walks a copy of the
                    // adapter's list; the selected items leave the adapter's own list on the main
                    // thread once they are deleted.
                    new DeleteVideoTask(new ArrayList<>(mDownloadAdapter.getMyLiveList()), new IDeleteVideoListener() {
                        @Override
                        public void onDeleteItem(CourseInfo videoItem) {
                            PolyvDownloadSQLiteHelper.getInstance(MineDownloadActivity.this).deleteCourseAndVideos(videoItem.getCid());
                        }

                        @Override
                        public void onDeleteDone() {
                            // Removes from the end so a removal never shifts an index not yet
                            // visited. For [A, B, C] with A and C selected: j=3 removes C, j=2
                            // keeps B, j=1 removes A, leaving [B].
                            for (int j = mDownloadAdapter.getMyLiveList().size(); j > 0; j--) {
                                if (mDownloadAdapter.getMyLiveList().get(j - 1).isSelect()) {
                                    mDownloadAdapter.getMyLiveList().remove(j - 1);
                                }
                            }
                            // the selected items are gone, so nothing is selected any more
                            index = 0;
                            setBtnBackground(0);
                            // Once no items remain the bottom bar and list are hidden and the
                            // empty-state view is shown.
                            if (mDownloadAdapter.getMyLiveList().size() == 0) {
                                llMycollectionBottomDialog.setVisibility(View.GONE);
                                minerecyclerview.setVisibility(View.GONE);
                                setTitleRightTextStyle("");
                                getCustomNoDataView().setNoDataToastText("空空如也");
                                getCustomNoDataView().setNoDataImageResource(R.mipmap.learn_stationbitmap);
                                getCustomNoDataView().show();
                            }
                            mDownloadAdapter.notifyDataSetChanged();
                            // Dismissing here also fires mDismissListener, restoring window
                            // opacity.
                            mPopupWindow.dismiss();
                            dismissLoadingView();
                        }
                    }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
        }
    }

    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams params = MineDownloadActivity.this.getWindow().getAttributes();
            params.alpha = 1.0f;
            MineDownloadActivity.this.getWindow().setAttributes(params);
        }
    };

    /**
     * Enables delete for any non-zero count and disables it for zero.
     */
    private void setBtnBackground(int number) {
        if (number != 0) {
            btnDelete.setEnabled(true);
        } else {
            btnDelete.setEnabled(false);
        }
    }

    /**
     * Static, so it reaches the activity only through the listener passed in.
     */
    private static class DeleteVideoTask extends AsyncTask<Void, Void, Void> {

        /**
         * A copy of the adapter's list, so the background loop does not iterate the list the main
         * thread later edits. The CourseInfo objects themselves are shared, so their select flags
         * are the ones set in the UI.
         */
        private List<CourseInfo> videoItemList;
        private IDeleteVideoListener listener;

        DeleteVideoTask(List<CourseInfo> videoItemList, IDeleteVideoListener listener) {
            this.videoItemList = videoItemList;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Walks the list backwards. For example, size 3 visits indices 2, 1, 0.
            for (int j = videoItemList.size(); j > 0; j--) {
                CourseInfo videoItem = videoItemList.get(j - 1);
                if (videoItem.isSelect()) {
                    // Called on the background thread, so the database delete in onDeleteItem runs
                    // off the main thread.
                    listener.onDeleteItem(videoItem);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, which is why onDeleteDone can touch views and
            // the adapter.
            listener.onDeleteDone();
        }
    }

    private interface IDeleteVideoListener {

        void onDeleteItem(CourseInfo videoItem);

        void onDeleteDone();
    }

    @Override
    public void onItemClickListener(int position, ArrayList<CourseInfo> list) {
        // Outside edit mode, taps on items do nothing here.
        if (editorStatus) {
            CourseInfo courseInfo = list.get(position);
            if (!courseInfo.isSelect()) {
                index++;
                courseInfo.setSelect(true);
                // Reaching the list size flips the label to deselect-all. With 3 items, the third
                // selection makes index 3, which equals 3.
                if (index == list.size()) {
                    isSelectAll = true;
                    selectAll.setText("取消全选");
                }
            } else {
                // Deselecting any item means not all are selected, so the select-all state is
                // always cleared.
                courseInfo.setSelect(false);
                --index;
                isSelectAll = false;
                selectAll.setText("全选");
            }
            setBtnBackground(index);
            mDownloadAdapter.notifyDataSetChanged();
        }
    }

    private void selectAllMain() {
        // Guards against a tap before refreshData has created the adapter.
        if (mDownloadAdapter == null) {
            return;
        }
        if (!isSelectAll) {//尚未全选
            for (int i = 0, size = mDownloadAdapter.getMyLiveList().size(); i < size; i++) {//全部设置为选中状态
                mDownloadAdapter.getMyLiveList().get(i).setSelect(true);
            }
            // Setting index to the full size keeps later single taps correct. With 4 items
            // selected this way, deselecting one brings index to 3.
            index = mDownloadAdapter.getMyLiveList().size();
            btnDelete.setEnabled(true);
            selectAll.setText("取消全选");
            isSelectAll = true;
        } else {
            int size = mDownloadAdapter.getMyLiveList().size();
            for (int i = 0; i < size; i++) {//全部设置为未选中状态
                mDownloadAdapter.getMyLiveList().get(i).setSelect(false);
            }
            index = 0;
            btnDelete.setEnabled(false);
            selectAll.setText("全选");
            isSelectAll = false;
        }
        mDownloadAdapter.notifyDataSetChanged();
        // Repeats the enable state just set, derived from the new count.
        setBtnBackground(index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when DownloadManagerActivity reports that it deleted something.
        if (requestCode == DownloadManagerActivity.REQUEST_CODE && resultCode == DownloadManagerActivity.RESULT_DELETE_CODE) {
            refreshData();
        }
    }

    @Override
    public void onItemClickListenerOne(String cid) {
        // Builds a CourseInfo with only the cid set, which is all that is passed to
        // DownloadManagerActivity.
        CourseInfo courseInfo = new CourseInfo();
        courseInfo.setCid(cid);
        DownloadManagerActivity.launchActivity(this, courseInfo);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_minedownloadactivity;
    }
}

/*
 * Shows a list of course videos with each one's download state, progress and sizes, and keeps the
 * rows on screen updated from live DownloadManager callbacks. convert draws a row from the state
 * stored in its CourseDownloadData. onViewAttachedToWindow registers an OnDownloadListener for
 * that row's web video id, and onViewDetachedFromWindow unregisters it, so only attached rows get
 * events. The listeners write progress back into the beans, so a row that convert binds again
 * shows the latest values. callBackHashMap, keyed by web video id, records the registered
 * listeners; downloadAll and checkAndDownload start downloads, asking for confirmation first when
 * the user center reports downloading is not enabled.
 */
package edu.jalnolia.guoguozhang.polyv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.bean.course.CourseDownloadData;
import edu.jalnolia.guoguozhang.dialog.ConfirmDialog;
import edu.jalnolia.guoguozhang.download.DownloadListener;
import edu.jalnolia.guoguozhang.download.DownloadManager;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.polyv.bean.CourseInfo;
import edu.jalnolia.guoguozhang.utils.LogUtils;
import edu.jalnolia.guoguozhang.utils.StringUtils;

import java.util.HashMap;

public class PolyvOnlineListViewAdapter extends BaseQuickAdapter<CourseDownloadData, BaseViewHolder> {
    /**
     * Status texts written into tv_status by both convert and the listener callbacks, so a row
     * reads the same whether it was drawn from stored data or from a live event.
     */
    private static final String DOWNLOADING = "进行中";
    private static final String WAIT = "等待中";
    private static final String PAUSE = "暂停中";
    private static final String FINISH = "已完成";
    /**
     * Maps a web video id to the listener registered for it with DownloadManager; the same entry
     * is used later to unregister exactly that listener object.
     */
    private HashMap<String, DownloadListener.OnDownload> callBackHashMap = new HashMap<>();

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogUtils.e("onViewWindow", "Detached:" + holder.getAdapterPosition());
        // The listener is found by its holder, not by getAdapterPosition, which is negative once
        // the list is refreshed or the item removed.
        for (String videoId : callBackHashMap.keySet()) {
            // Every value in the map is an OnDownloadListener created in onViewAttachedToWindow,
            // so the cast holds and its mHelper field identifies the row's holder.
            if (((OnDownloadListener) callBackHashMap.get(videoId)).mHelper == holder) {
                DownloadManager.getInstance().removeDownloadListener(videoId, callBackHashMap.get(videoId));
                callBackHashMap.remove(videoId);
                // Stopping right after the removal keeps the loop from advancing the key set
                // iterator after the map has changed.
                break;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        LogUtils.e("onViewWindow", "Attached:" + holder.getAdapterPosition());
        // A holder can attach before it has a valid position, and a negative index would make the
        // getData() lookup fail.
        if (holder.getAdapterPosition() >= 0) {
            CourseDownloadData videoBean = getData().get(holder.getAdapterPosition());
            OnDownloadListener onDownloadListener = new OnDownloadListener(holder, videoBean);
            // The listener is built from this holder's views, so progress events for this video id
            // update this row directly.
            callBackHashMap.put(videoBean.getWebVideoId(), onDownloadListener);
            DownloadManager.getInstance().addDownloadListener(videoBean.getWebVideoId(), callBackHashMap.get(videoBean.getWebVideoId()));
        }
    }

    public PolyvOnlineListViewAdapter() {
        super(R.layout.polyv_listview_online_item);
    }

    /**
     * Draws a row from stored bean state only; live changes arrive later through
     * OnDownloadListener on the same views.
     */
    @Override
    protected void convert(BaseViewHolder holder, CourseDownloadData videoBean) {
        ((TextView) holder.getView(R.id.lecName)).setText(videoBean.getLecName());
        ProgressBar pb = holder.getView(R.id.pb_progress);
        ImageView imageView = holder.getView(R.id.course_download);
        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView tvTotal = holder.getView(R.id.tv_file_size_total);
        TextView tvDownload = holder.getView(R.id.tv_file_size_download);
        // A video that is not local has never been downloaded, so the row falls to the blank
        // "download" state in the else branch.
        if (videoBean.isLocal()) { //处于本地数据中
            //更新progressBar
            int progress = 100;
            pb.setMax(progress);
            // A download counts as finished only when the downloaded byte count is positive and
            // equals the total; anything else is drawn as paused.
            if (videoBean.getPercent() <= 0 || videoBean.getPercent() != videoBean.getTotal()) {
                // Percentage of bytes done, e.g. 512 of 2048 bytes gives 512*100/2048 = 25; a zero
                // total gives 0 rather than a division by zero.
                progress = videoBean.getTotal() > 0 ? (int) (videoBean.getPercent() * 100 / videoBean.getTotal()) : 0;
                imageView.setImageResource(R.mipmap.myload_processing_iocn);
                tvStatus.setText(PAUSE);
                // Both counts zero means no size is known yet, so the size fields are cleared
                // instead of showing "0/0".
                if(videoBean.getPercent()==0&&videoBean.getTotal()==0){
                    tvTotal.setText("");
                    tvDownload.setText("");
                }else{
                    tvTotal.setText("/" + StringUtils.byteToString(videoBean.getTotal()));
                    tvDownload.setText(StringUtils.byteToString(videoBean.getPercent(), 1));
                }

            } else {
                // The play button only gets a click listener once the file is complete.
                holder.addOnClickListener(R.id.play);
                imageView.setImageResource(R.mipmap.course_downloadcompleted);
                tvStatus.setText(FINISH);
                tvTotal.setText(StringUtils.byteToString(videoBean.getTotal()));
                tvDownload.setText("");
            }
            pb.setProgress(progress);

        } else {
            // Not-local rows are reset field by field, since a recycled holder may still show
            // another video's progress.
            imageView.setImageResource(R.mipmap.course_download);
            tvStatus.setText("");
            tvTotal.setText("");
            tvDownload.setText("");
            pb.setProgress(0);
        }
        // The download button is clickable and the play button long-clickable in every state.
        holder.addOnClickListener(R.id.course_download)
                .addOnLongClickListener(R.id.play);
    }

    /**
     * Starts a download for every item in the list; the same call runs directly or from the
     * dialog's confirm button, whose confirmType is not used.
     */
    public void downloadAll(Context context, CourseInfo courseData) {
        if (UserCenter.getInstance().isEnableDownload()) {
            DownloadManager.getInstance().downloadAll(getData(), 1,courseData);
        } else {
            // When downloading is not enabled, the user must confirm a TYPE_NO_WIFI dialog before
            // anything starts.
            new ConfirmDialog(context).setDialogType(ConfirmDialog.TYPE_NO_WIFI)
                    .setOnConfirmClickListener(new ConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(int confirmType) {
                            DownloadManager.getInstance().downloadAll(getData(), 1,courseData);
                        }
                    }).show();
        }
    }

    /**
     * Single-video version of downloadAll, with the same confirmation rule before
     * DownloadManager.download is called.
     */
    public void checkAndDownload(Context context, final String videoId,
                                 final String realName, final CourseInfo courseInfo) {
        if (UserCenter.getInstance().isEnableDownload()) {
            DownloadManager.getInstance().download(videoId, 1, realName,courseInfo);
        } else {
            new ConfirmDialog(context).setDialogType(ConfirmDialog.TYPE_NO_WIFI)
                    .setOnConfirmClickListener(new ConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(int confirmType) {
                            DownloadManager.getInstance().download(videoId, 1, realName,courseInfo);
                        }
                    }).show();
        }
    }

    /**
     * Unregisters every listener still in the map from DownloadManager; the map itself keeps its
     * entries.
     */
    public void removeListener() {
        for (String videoId : callBackHashMap.keySet()) {
            DownloadManager.getInstance().removeDownloadListener(videoId, callBackHashMap.get(videoId));
        }
    }

    /**
     * Per-row download callback holding the row's views and bean, so each event updates both the
     * screen and the data that convert will read later.
     */
    private class OnDownloadListener implements DownloadListener.OnDownload {
        private CourseDownloadData mVideoBean;
        private BaseViewHolder mHelper;
        private ProgressBar mPb;
        private ImageView mIvDownload;
        private TextView mTvStatus;
        private TextView mTvFileTotal, mTvFileDownload;

        /**
         * View lookups are done once here, so callbacks don't search the holder each time.
         */
        private OnDownloadListener(BaseViewHolder helper, CourseDownloadData videoBean) {
            mVideoBean = videoBean;
            mHelper = helper;
            mPb = helper.getView(R.id.pb_progress);
            mIvDownload = helper.getView(R.id.course_download);
            mTvStatus = helper.getView(R.id.tv_status);
            mTvFileTotal = helper.getView(R.id.tv_file_size_total);
            mTvFileDownload = helper.getView(R.id.tv_file_size_download);
        }

        @Override
        public void onStart(String videoId) {
            mVideoBean.setDownload(true);
            mVideoBean.setLocal(true);
            mIvDownload.setImageResource(R.mipmap.myload_pause_iocn);
            mTvStatus.setText(DOWNLOADING);
        }

        /**
         * Sets percent equal to total, which is the finished condition checked by convert and
         * onWait.
         */
        @Override
        public void onFinish(String videoId, long total) {
            mVideoBean.setDownload(false);
            mVideoBean.setPercent(total);
            mVideoBean.setTotal(total);
            mPb.setMax(100);
            mPb.setProgress(100);
            mTvStatus.setText(FINISH);
            mTvFileTotal.setText(StringUtils.byteToString(mVideoBean.getTotal()));
            mTvFileDownload.setText("");
            mIvDownload.setImageResource(R.mipmap.course_downloadcompleted);
            // Enables play on a finished row right away, as convert does for finished items.
            mHelper.addOnClickListener(R.id.play);
        }

        @Override
        public void onStop(String videoId) {
            mVideoBean.setDownload(false);
            mIvDownload.setImageResource(R.mipmap.myload_processing_iocn);
            mTvStatus.setText(PAUSE);
        }

        /**
         * A finished item keeps its finished look even if a wait event reaches it.
         */
        @Override
        public void onWait(String videoId) {
            // Same finished test as in convert: positive byte count equal to the total.
            if (mVideoBean.getPercent() > 0 && mVideoBean.getPercent() == mVideoBean.getTotal()) {
                return;
            }
            mVideoBean.setDownload(false);
            mIvDownload.setImageResource(R.mipmap.myload_pause_iocn);
            mTvStatus.setText(WAIT);
        }

        /**
         * An error is shown the same way as a stop, as paused.
         */
        @Override
        public void onError(String videoId, String errorMsg) {
            mVideoBean.setDownload(false);
            mIvDownload.setImageResource(R.mipmap.myload_processing_iocn);
            mTvStatus.setText(PAUSE);
        }

        @Override
        public void onDownloading(String videoId, long percent, long total) {
            // Progress lower than what is already stored is ignored, so a late event cannot move
            // the bar backwards.
            if (percent < mVideoBean.getPercent()) {
                return;
            }
            mIvDownload.setImageResource(R.mipmap.myload_pause_iocn);
            mVideoBean.setPercent(percent);
            mVideoBean.setTotal(total);
            mTvStatus.setText(DOWNLOADING);
            mPb.setMax(100);
            // Same percentage rule as convert, e.g. 300 of 1200 bytes gives 25.
            mPb.setProgress(total > 0 ? (int) (percent * 100 / total) : 0);
            mTvFileTotal.setText("/" + StringUtils.byteToString(total));
            mTvFileDownload.setText(StringUtils.byteToString(percent, 1));
        }

        /**
         * Returns the row to the not-downloaded look; percent is reset to 0 but total and the
         * local flag are left as they were.
         */
        @Override
        public void onDelete(String videoId) {
            mVideoBean.setDownload(false);
            mIvDownload.setImageResource(R.mipmap.course_download);
            mPb.setProgress(0);
            mVideoBean.setPercent(0L);
            mTvStatus.setText("");
            mTvFileTotal.setText("");
            mTvFileDownload.setText("");
        }
    }
}

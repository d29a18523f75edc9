/*
 * RecyclerView adapter for the download list: each row shows a lecture name, and tapping its
 * download icon passes that entry's web video id to the registered listener. The list is held by
 * reference and read on every bind and count.
 */
package edu.jalnolia.guoguozhang.adapter.courseadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.bean.course.CourseDownloadData;

import java.util.ArrayList;

/**
 * 下载列表adapter
 */
public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CourseDownloadData> mVideoListBeans;
    private Context mContext;
    /**
     * Optional; while it is null, taps on the download icon do nothing.
     */
    private OnItemClickListener listener;


    //条目点击事件
    public interface OnItemClickListener {
        /**
         * Receives the value of getWebVideoId for the tapped row.
         */
        void onClickCourseId(String courseId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public DownloadAdapter(ArrayList<CourseDownloadData> videoListBeans, Context context) {
        mVideoListBeans = videoListBeans;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_downloadactivity, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        holder.mLecName.setText(mVideoListBeans.get(i).getLecName());
        //下载数据
        holder.mCourse_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCourseId(mVideoListBeans.get(i).getWebVideoId());
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return mVideoListBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mCourse_download;
        private final TextView mLecName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mLecName = itemView.findViewById(R.id.lecName);
            mCourse_download = itemView.findViewById(R.id.course_download);


        }
    }
}

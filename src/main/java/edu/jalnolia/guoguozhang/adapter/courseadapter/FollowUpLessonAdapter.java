/*
 * RecyclerView adapter for upcoming live lessons: each row shows a lesson name and its start time
 * formatted by DateUtil. A tap on any row calls the single LookFollowCourse callback without
 * saying which lesson was tapped. The list is held by reference, and the callback is registered
 * separately through setLookFollowLive.
 */
package edu.jalnolia.guoguozhang.adapter.courseadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.bean.course.CourseLiveData;
import edu.jalnolia.guoguozhang.utils.DateUtil;

import java.util.ArrayList;

/**
 * 即将直播adapter
 */
public class FollowUpLessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CourseLiveData.FollowUpLessonBean> mUpLessonBeans;
    private Context mContext;


    public FollowUpLessonAdapter(ArrayList<CourseLiveData.FollowUpLessonBean> upLessonBeans, Context context) {
        mUpLessonBeans = upLessonBeans;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View followUpLessonView = LayoutInflater.from(mContext).inflate(R.layout.item_followuplessonadapter, viewGroup, false);

        return new ViewHolder(followUpLessonView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        long lessonStartTime = mUpLessonBeans.get(i).getLessonStartTime();

        holder.lessonName.setText(mUpLessonBeans.get(i).getLessonName());
        // The start time is passed as a long to DateUtil.formatDatetime for display.
        holder.mTimer.setText(DateUtil.formatDatetime(lessonStartTime));


        // Every row triggers the same followLive call with no arguments, so the receiver cannot
        // tell rows apart.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLookFollowCourse != null) {
                    mLookFollowCourse.followLive();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mUpLessonBeans.size() == 0) {
            return 0;
        }
        return mUpLessonBeans.size();
    }

    /**
     * Public and optional; while it is null, row taps are ignored.
     */
    public LookFollowCourse mLookFollowCourse;

    public void setLookFollowLive(LookFollowCourse lookFollowCourse) {
        mLookFollowCourse = lookFollowCourse;
    }

    public interface LookFollowCourse {
        void followLive();
    }


    /**
     * 隐藏类ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        private TextView lessonName;
        private final TextView mTimer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            lessonName = itemView.findViewById(R.id.name);

            mTimer = itemView.findViewById(R.id.timer);

        }
    }
}

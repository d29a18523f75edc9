/*
 * Lists the lessons of a live course in a RecyclerView, one item_courselive row per
 * CurrentLessonBean, showing the lesson name, its day and its start and end times. A click passes
 * the lesson's id, times and the adapter's isBuy value to the LookHostoryCourse callback, if one
 * is set. The callback and isBuy are set from outside and are read only when a row is clicked.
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

public class CourseLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The list is stored as given, so later changes to the caller's list appear once the adapter
     * is notified.
     */
    private ArrayList<CourseLiveData.CurrentLessonBean> mCurrentLessonBeans;
    public LookHostoryCourse mLookHostoryCourse;
    /**
     * Purchase flag passed through to the click callback; it is 0 until setData is called.
     */
    int isBuy;

    public CourseLiveAdapter(ArrayList<CourseLiveData.CurrentLessonBean> lessonBeans, Context context) {
        mCurrentLessonBeans = lessonBeans;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_courselive, viewGroup, false);
        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.mLessonName.setText(mCurrentLessonBeans.get(i).getLessonName());
        // Read into locals so the listener created on this bind reports the lesson bound at this
        // position.
        int lessonId = mCurrentLessonBeans.get(i).getLessonId();
        long lessonStartTime = mCurrentLessonBeans.get(i).getLessonStartTime();
        long lessonEndTime = mCurrentLessonBeans.get(i).getLessonEndTime();
        String day = DateUtil.getDay(lessonStartTime);
        String stime = DateUtil.formatTime(lessonStartTime);
        String etime = DateUtil.formatTime(lessonEndTime);
        // Shown as the day, two spaces, then start-end times from DateUtil.formatTime.
        holder.mTime.setText(day + "  " + stime + "-" + etime);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered, a click does nothing. isBuy is read at click time,
                // so a later setData still applies.
                if (mLookHostoryCourse != null) {
                    mLookHostoryCourse.hostoryLive(lessonId, lessonStartTime, lessonEndTime, isBuy);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size; an empty list gives 0 rows.
        if (mCurrentLessonBeans.size() == 0) {
            return 0;
        } else {
            return mCurrentLessonBeans.size();
        }
    }

    public void setData(int isBuy) {
        this.isBuy = isBuy;

    }

    //创建一个接口回调
    public interface LookHostoryCourse {
        public void hostoryLive(int lessonId, long lessonStartTime, long lessonEndTime, int isBuy);
    }

    //设置条目点击的回调接口
    public void setLookHostoryLive(LookHostoryCourse lookHostoryCourse) {
        mLookHostoryCourse = lookHostoryCourse;
    }

    /**
     * Looks up the two text views once per inflated row, so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mLessonName;
        private final TextView mTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLessonName = itemView.findViewById(R.id.lessonName);
            mTime = itemView.findViewById(R.id.time);
        }
    }
}

/*
 * Binds a list of study-record entries to RecyclerView rows inflated from item_studyrecently, one
 * row per element. For each row, onBindViewHolder writes the title, item name and date range. It
 * then picks a status label and its color from ctype and the device clock, and fills up to three
 * teacher slots. Each bind sets the visibility of every teacher slot again, because holders are
 * reused across positions. It also copies the course id, cover and real price into locals, which a
 * tap passes to the listener registered with setOnItemClickListener.
 */
package edu.jalnolia.guoguozhang.adapter.studyadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.glide.GlideManager;
import edu.jalnolia.guoguozhang.bean.study.StudentStudyRecordData;
import edu.jalnolia.guoguozhang.utils.DateUtil;

import java.util.ArrayList;

/**
 * 最近学习
 */
public class StudyRecentlyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself, read on every bind and count, so edits the caller makes to it
     * appear on later binds.
     */
    private ArrayList<StudentStudyRecordData> mArrayList;
    private Context mContext;
    /**
     * Null until setOnItemClickListener runs, and taps are ignored until then; a later call
     * replaces the earlier listener.
     */
    private OnItemClickListenerRecently listenerRecently;

    public StudyRecentlyAdapter(ArrayList<StudentStudyRecordData> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false takes layout parameters from parent without adding the row;
        // RecyclerView attaches it later.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_studyrecently, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.name.setText(mArrayList.get(position).getName());
        viewHolder.itemName.setText(mArrayList.get(position).getItemName());
        String endDay = DateUtil.getDay(mArrayList.get(position).getEtime());
        String startDay = DateUtil.getDay(mArrayList.get(position).getStime());
        // Start day first, then end day, joined by a hyphen.
        viewHolder.etime.setText(startDay + "-" + endDay);

        //计算直播状态
        int ctype = mArrayList.get(position).getCtype();
        // Every status decision below uses this single reading of the device clock, so a label
        // changes only when the row is bound again.
        long nowTime = System.currentTimeMillis();
        long startTime = mArrayList.get(position).getStime();
        long endTime = mArrayList.get(position).getEtime();

        // ctype 0 shows the live text when now lies between start and end, both ends included, and
        // otherwise the today's-class text, both in the same orange. A ctype other than 0, 1 or 2
        // sets no label text or color in this bind.
        if (ctype == 0) {
            if (nowTime >= startTime && nowTime <= endTime) {//直播中
                viewHolder.mStudy_label.setText("正在直播");
                viewHolder.mStudy_label.setTextColor(Color.parseColor("#FF601A"));
            } else {//直播未开始
                viewHolder.mStudy_label.setText("今日有课");
                viewHolder.mStudy_label.setTextColor(Color.parseColor("#FF601A"));
            }
        } else if (ctype == 1) {//直播回放
            viewHolder.mStudy_label.setText("观看回放");
            viewHolder.mStudy_label.setTextColor(Color.parseColor("#5FAEFF"));
        } else if (ctype == 2) {//未开始
            long diff = startTime - nowTime;
            // Whole days come from integer division, which truncates toward zero, plus one. A
            // start 36 hours ahead gives 1 + 1 = 2, a start 10 hours ahead gives 0 + 1 = 1, and a
            // start 10 hours past also gives 0 + 1 = 1.
            int day = (int) (diff / (24 * 60 * 60 * 1000) + 1);
            // day is 0 or less once the truncated quotient is -1 or less, i.e. a start at least a
            // full day past, for example 36 hours or 3 days ago.
            if (day <= 0) {
                viewHolder.mStudy_label.setText("观看回放");
                viewHolder.mStudy_label.setTextColor(Color.parseColor("#5FAEFF"));
            } else {
                // day is at least 1 here, so Math.abs leaves it unchanged; both branches use the
                // same blue.
                viewHolder.mStudy_label.setText(Math.abs(day) + "天后开课");
                viewHolder.mStudy_label.setTextColor(Color.parseColor("#5FAEFF"));
            }
        }
        // A null or empty teacher list hides every teacher slot, so a recycled holder shows none
        // of another row's teachers.
        boolean hasTeacher = mArrayList.get(position).getTeacherList() != null && mArrayList.get(position).getTeacherList().size() > 0;
        // The first slot is visible only when a teacher exists; the size branches below decide
        // slots two and three.
        viewHolder.turlone.setVisibility(hasTeacher ? View.VISIBLE : View.GONE);
        viewHolder.tnameone.setVisibility(hasTeacher ? View.VISIBLE : View.GONE);
        if (!hasTeacher) {
            viewHolder.turltwo.setVisibility(View.GONE);
            viewHolder.turlthree.setVisibility(View.GONE);
            viewHolder.tnametwo.setVisibility(View.GONE);
            viewHolder.tnamethree.setVisibility(View.GONE);
        }
        // These nested checks repeat hasTeacher, so the size branches run only when the list holds
        // at least one teacher.
        if (mArrayList.get(position).getTeacherList() != null) {
            if (mArrayList.get(position).getTeacherList().size() > 0) {
                if (mArrayList.get(position).getTeacherList().size() == 1) {
                    GlideManager.loadCircleImage(mContext, mArrayList.get(position).getTeacherList().get(0).getTurl(), viewHolder.turlone);
                    viewHolder.turltwo.setVisibility(View.GONE);
                    viewHolder.turlthree.setVisibility(View.GONE);
                    viewHolder.tnameone.setText(mArrayList.get(position).getTeacherList().get(0).getTname());
                    viewHolder.tnametwo.setVisibility(View.GONE);
                    viewHolder.tnamethree.setVisibility(View.GONE);
                } else if (mArrayList.get(position).getTeacherList().size() == 2) {
                    GlideManager.loadCircleImage(mContext, mArrayList.get(position).getTeacherList().get(0).getTurl(), viewHolder.turlone);
                    GlideManager.loadCircleImage(mContext, mArrayList.get(position).getTeacherList().get(1).getTurl(), viewHolder.turltwo);
                    viewHolder.turltwo.setVisibility(View.VISIBLE);
                    viewHolder.turlthree.setVisibility(View.GONE);
                    viewHolder.tnameone.setText(mArrayList.get(position).getTeacherList().get(0).getTname());
                    viewHolder.tnametwo.setText(mArrayList.get(position).getTeacherList().get(1).getTname());
                    viewHolder.tnametwo.setVisibility(View.VISIBLE);
                    viewHolder.tnamethree.setVisibility(View.GONE);
                } else {
                    // Three or more teachers: only entries 0 to 2 are read, so any further
                    // teachers are not shown.
                    GlideManager.loadCircleImage(mContext, mArrayList.get(position).getTeacherList().get(0).getTurl(), viewHolder.turlone);
                    GlideManager.loadCircleImage(mContext, mArrayList.get(position).getTeacherList().get(1).getTurl(), viewHolder.turltwo);
                    GlideManager.loadCircleImage(mContext, mArrayList.get(position).getTeacherList().get(2).getTurl(), viewHolder.turlthree);
                    viewHolder.turltwo.setVisibility(View.VISIBLE);
                    viewHolder.turlthree.setVisibility(View.VISIBLE);
                    viewHolder.tnameone.setText(mArrayList.get(position).getTeacherList().get(0).getTname());
                    viewHolder.tnametwo.setText(mArrayList.get(position).getTeacherList().get(1).getTname());
                    viewHolder.tnamethree.setText(mArrayList.get(position).getTeacherList().get(2).getTname());
                    viewHolder.tnametwo.setVisibility(View.VISIBLE);
                    viewHolder.tnamethree.setVisibility(View.VISIBLE);
                }
            }
        }

        // Copied into effectively final locals at bind time, so a tap reports the values this row
        // had when it was bound, even if the list element changes later.
        int courseId = mArrayList.get(position).getCourseId();
        String cover = mArrayList.get(position).getCover();
        int realPrice = mArrayList.get(position).getRealPrice();

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRecently != null) {
                    listenerRecently.onClickCourseId("" + courseId, cover, realPrice);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list gives zero rows.
        return mArrayList.size();
    }

    /**
     * Holds one row's views, found once by id at creation so that binds do not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView itemName;
        private TextView etime;
        private ImageView turlone;
        private TextView tnameone;
        private ImageView turltwo;
        private TextView tnametwo;
        private ImageView turlthree;
        private TextView tnamethree;
        private TextView mStudy_label;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            itemName = itemView.findViewById(R.id.itemName);
            etime = itemView.findViewById(R.id.etime);
            turlone = itemView.findViewById(R.id.turlone);
            tnameone = itemView.findViewById(R.id.tnameone);
            turltwo = itemView.findViewById(R.id.turltwo);
            tnametwo = itemView.findViewById(R.id.tnametwo);
            turlthree = itemView.findViewById(R.id.turlthree);
            tnamethree = itemView.findViewById(R.id.tnamethree);
            mStudy_label = itemView.findViewById(R.id.study_label);
        }
    }

    /**
     * 点击监听
     */
    public interface OnItemClickListenerRecently {
        /**
         * Receives the tapped row's course id as a decimal string, its cover value and its raw
         * integer real price.
         */
        public void onClickCourseId(String courseId, String cover, int realPrice);
    }

    public void setOnItemClickListener(OnItemClickListenerRecently listener) {
        // Replaces any earlier listener; passing null makes later taps do nothing.
        this.listenerRecently = listener;
    }
}

/*
 * Shows the user's courses as RecyclerView rows from a single layout. Each row has the course
 * name, item name, a start–end date range, a status badge, and up to three teacher avatars with
 * names. onBindViewHolder derives the badge from the course's ctype; for upcoming courses it also
 * uses the gap between the start time and the current clock. Tapping a row passes the course id as
 * text, its cover and its real price to the listener registered through setOnItemClickListener.
 */
package edu.jalnolia.guoguozhang.adapter.myadapter;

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
import edu.jalnolia.guoguozhang.bean.mybean.MyCourseListData;
import edu.jalnolia.guoguozhang.utils.DateUtil;

import java.util.ArrayList;

public class MineCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; each position indexes this list directly.
     */
    private ArrayList<MyCourseListData> mMyArrayList;
    private Context mContext;

    public MineCourseAdapter(ArrayList<MyCourseListData> myArrayList, Context context) {
        mMyArrayList = myArrayList;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // One layout serves every row, so no view type is needed to tell rows apart.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_minecoursemypage, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this holder class.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.name.setText(mMyArrayList.get(position).getName());
        viewHolder.itemName.setText(mMyArrayList.get(position).getItemName());

        // A zero start or end time means no range is shown. The text is still cleared so a
        // recycled row does not keep the previous course's dates.
        if (mMyArrayList.get(position).getEtime() == 0 || mMyArrayList.get(position).getStime() == 0) {
            viewHolder.etime.setText("");
        } else {
            String etime = DateUtil.getDay(mMyArrayList.get(position).getEtime());
            String stime = DateUtil.getDay(mMyArrayList.get(position).getStime());

            viewHolder.etime.setText(stime + " - " + etime);
        }
        int type = mMyArrayList.get(position).getCtype(); //0 上课 1回放  2 预约 3 直播

        // Types 0 to 3 each set both color and text; any other ctype changes neither.
        if (type == 0) {
            viewHolder.mToday_course.setTextColor(Color.parseColor("#FF601A"));
            viewHolder.mToday_course.setText("今日有课");
        } else if (type == 1) {
            viewHolder.mToday_course.setTextColor(Color.parseColor("#5FAEFF"));
            viewHolder.mToday_course.setText("观看回放");
        } else if (type == 2) {
            // Whole days until the start time. The division truncates toward zero, so a start 2.5
            // days ahead gives wholeDays = 2.
            int wholeDays = (int) ((mMyArrayList.get(position).getStime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24));

            // Adding one turns that 2 into "3天后有课". A start 1.5 days past gives wholeDays = -1
            // and shows 0.
            int shownDays = Math.abs(wholeDays + 1);
            viewHolder.mToday_course.setTextColor(Color.parseColor("#5FAEFF"));
            // The gap is the start time in epoch milliseconds minus the device clock, divided by
            // 86,400,000 ms per day. For example, a start 10 hours ahead gives wholeDays 0 and
            // shows "1天后有课".
            viewHolder.mToday_course.setText(shownDays + "天后有课");
        } else if (type == 3) {
            viewHolder.mToday_course.setTextColor(Color.parseColor("#FF601A"));
            viewHolder.mToday_course.setText("正在直播");
        }
        // Only the first three teachers are shown, filling the slots in list order. Unused slots
        // are hidden, and used ones shown again, since holders are recycled.
        viewHolder.turlone.setVisibility(mMyArrayList.get(position).getTeacherList().size() == 0 ? View.GONE : View.VISIBLE);
        viewHolder.tnameone.setVisibility(mMyArrayList.get(position).getTeacherList().size() == 0 ? View.GONE : View.VISIBLE);
        // With one teacher only the first avatar is loaded; turlone and tnameone were already made
        // visible just above.
        if (mMyArrayList.get(position).getTeacherList().size() == 1) {
            GlideManager.loadCircleImage(mContext, mMyArrayList.get(position).getTeacherList().get(0).getTurl(), viewHolder.turlone);
            viewHolder.turltwo.setVisibility(View.GONE);
            viewHolder.turlthree.setVisibility(View.GONE);
            viewHolder.tnameone.setText(mMyArrayList.get(position).getTeacherList().get(0).getTname());
            viewHolder.tnametwo.setVisibility(View.GONE);
            viewHolder.tnamethree.setVisibility(View.GONE);

        } else if (mMyArrayList.get(position).getTeacherList().size() == 2) {
            GlideManager.loadCircleImage(mContext, mMyArrayList.get(position).getTeacherList().get(0).getTurl(), viewHolder.turlone);
            GlideManager.loadCircleImage(mContext, mMyArrayList.get(position).getTeacherList().get(1).getTurl(), viewHolder.turltwo);
            viewHolder.turltwo.setVisibility(View.VISIBLE);
            viewHolder.turlthree.setVisibility(View.GONE);
            viewHolder.tnameone.setText(mMyArrayList.get(position).getTeacherList().get(0).getTname());
            viewHolder.tnametwo.setText(mMyArrayList.get(position).getTeacherList().get(1).getTname());
            viewHolder.tnametwo.setVisibility(View.VISIBLE);
            viewHolder.tnamethree.setVisibility(View.GONE);
        } else if (mMyArrayList.get(position).getTeacherList().size() == 0) {
            viewHolder.turltwo.setVisibility(View.GONE);
            viewHolder.turlthree.setVisibility(View.GONE);
            viewHolder.tnametwo.setVisibility(View.GONE);
            viewHolder.tnamethree.setVisibility(View.GONE);
        } else {
            GlideManager.loadCircleImage(mContext, mMyArrayList.get(position).getTeacherList().get(0).getTurl(), viewHolder.turlone);
            GlideManager.loadCircleImage(mContext, mMyArrayList.get(position).getTeacherList().get(1).getTurl(), viewHolder.turltwo);
            GlideManager.loadCircleImage(mContext, mMyArrayList.get(position).getTeacherList().get(2).getTurl(), viewHolder.turlthree);
            viewHolder.tnameone.setText(mMyArrayList.get(position).getTeacherList().get(0).getTname());
            viewHolder.tnametwo.setText(mMyArrayList.get(position).getTeacherList().get(1).getTname());
            viewHolder.tnamethree.setText(mMyArrayList.get(position).getTeacherList().get(2).getTname());
            viewHolder.turltwo.setVisibility(View.VISIBLE);
            viewHolder.turlthree.setVisibility(View.VISIBLE);
            viewHolder.tnametwo.setVisibility(View.VISIBLE);
            viewHolder.tnamethree.setVisibility(View.VISIBLE);
        }
        // A fresh listener is attached on each bind. The course id is sent as text by
        // concatenating it with an empty string; for example, 1203 becomes "1203".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickCourseId(mMyArrayList.get(position).getCourseId() + "", mMyArrayList.get(position).getCover(), mMyArrayList.get(position).getRealPrice());
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mMyArrayList.size();
    }

    /**
     * Holder for the course row layout; its child views are looked up once for each inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView itemName;
        private TextView etime;
        /**
         * Avatar and name slots work in pairs: slot one shows teacher index 0, slot two index 1,
         * and slot three index 2.
         */
        private ImageView turlone;
        private ImageView turltwo;
        private ImageView turlthree;
        private TextView tnameone;
        private TextView tnametwo;
        private TextView tnamethree;
        private final TextView mToday_course;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            itemName = itemView.findViewById(R.id.itemName);
            etime = itemView.findViewById(R.id.etime);
            turlone = itemView.findViewById(R.id.turlone);
            turltwo = itemView.findViewById(R.id.turltwo);
            turlthree = itemView.findViewById(R.id.turlthree);
            tnameone = itemView.findViewById(R.id.tnameone);
            tnametwo = itemView.findViewById(R.id.tnametwo);
            tnamethree = itemView.findViewById(R.id.tnamethree);
            mToday_course = itemView.findViewById(R.id.today_course);
        }
    }

    //点击跳转详情页
    public interface OnItemClickListener {

        /**
         * courseId is the course id in text form, img is the course cover, and realPrice is the
         * int price from the course data.
         */
        void onClickCourseId(String courseId, String img, int realPrice);
    }

    /**
     * Null until setOnItemClickListener runs. Rows check it at tap time, so registering after
     * binding still takes effect, and taps do nothing while it is null.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}

/*
 * Binds a list of course entries to RecyclerView rows inflated from item_specialcourse, one row
 * per element. onCreateViewHolder inflates a row, and its holder looks up the views once.
 * onBindViewHolder then fills them from the element at the given position: the title with an
 * overflow marker, the price pair, the date range, the sign-up count, the time until start and up
 * to three teachers. Because holders are reused across positions, every bind sets the visibility
 * of each optional view again. A tap on a row goes to the listener set through
 * setOnItemClickListener, if there is one, as the course id, cover and real price.
 */
package edu.jalnolia.guoguozhang.adapter.studyadapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.glide.GlideManager;
import edu.jalnolia.guoguozhang.bean.study.SpecialCourseData;
import edu.jalnolia.guoguozhang.utils.DateUtil;

import java.util.ArrayList;

/**
 * 专题课程列表
 */
public class SpecialCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself, not a copy; every bind and getItemCount read it when they are
     * called, so edits the caller makes to it are seen on later binds.
     */
    private ArrayList<SpecialCourseData.ListBean> mMyArrayList;
    /**
     * Used both to inflate rows and as the context for image loads through GlideManager.
     */
    private Context mContext;

    public SpecialCourseAdapter(ArrayList<SpecialCourseData.ListBean> arrayList, Context context) {
        mMyArrayList = arrayList;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout parameters from the parent
        // without adding it there; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_specialcourse, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        // Titles longer than 14 characters show the separate suspension-points view and shorter
        // ones hide it, so a reused holder never keeps the marker from a longer title.
        if (mMyArrayList.get(position).getName().length() > 14) {
            viewHolder.mSuspension_points.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mSuspension_points.setVisibility(View.GONE);
        }
        // Prices are integers in hundredths. Zero shows "免费" and hides the original price; any
        // other value is divided by 100.0, so 500 displays as 5.0 after "¥".
        if (mMyArrayList.get(position).getRealPrice() == 0) {
            viewHolder.mRealPrice.setText("免费");
            viewHolder.mOriginPrice.setVisibility(View.GONE);
        } else {
            viewHolder.mOriginPrice.setVisibility(View.VISIBLE);
            viewHolder.mRealPrice.setText("¥" + mMyArrayList.get(position).getRealPrice() / 100.0);
            viewHolder.mOriginPrice.setText("¥" + mMyArrayList.get(position).getOriginPrice() / 100.0);
            // When both prices are equal, for example both 500, the original price is hidden again
            // after being made visible above, so only "¥5.0" appears.
            if (mMyArrayList.get(position).getRealPrice() == mMyArrayList.get(position).getOriginPrice()) {
                viewHolder.mOriginPrice.setVisibility(View.GONE);
            }
        }
        // Set on every bind, whether or not the original price is visible.
        viewHolder.mOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        viewHolder.name.setText(mMyArrayList.get(position).getName());
        viewHolder.itemName.setText(mMyArrayList.get(position).getItemName());
        String endDay = DateUtil.getDay(mMyArrayList.get(position).getEtime());
        String startDay = DateUtil.getDay(mMyArrayList.get(position).getStime());
        // Shows the start day first, then the end day, joined by a hyphen.
        viewHolder.etime.setText(startDay + "-" + endDay);

        // The raw count is followed by the signed-up text, so 12 shows as "12人已报名".
        viewHolder.mBuyNum.setText(mMyArrayList.get(position).getBuyNum() + "人已报名");

        //距开课时间
        long nowTime = System.currentTimeMillis();
        long startTime = mMyArrayList.get(position).getStime();
        // Milliseconds from now until the start. The value becomes negative once the start has
        // passed, and it uses the device clock at bind time, so the text changes only when the row
        // is bound again.
        long diff = startTime - nowTime;
        viewHolder.mStime.setText(DateUtil.converTimeData(diff));

        // No teacher hides every slot; exactly one or two teachers take their own branches, and
        // three or more fill all three slots from entries 0 to 2.
        boolean noTeacher = mMyArrayList.get(position).getTeacherList() == null || mMyArrayList.get(position).getTeacherList().isEmpty();
        viewHolder.turlone.setVisibility(noTeacher ? View.GONE : View.VISIBLE);
        viewHolder.tnameone.setVisibility(noTeacher ? View.GONE : View.VISIBLE);
        if (noTeacher) {
            viewHolder.turltwo.setVisibility(View.GONE);
            viewHolder.turlthree.setVisibility(View.GONE);
            viewHolder.tnametwo.setVisibility(View.GONE);
            viewHolder.tnamethree.setVisibility(View.GONE);
        } else if (mMyArrayList.get(position).getTeacherList().size() == 1) {
            //老师列表
            GlideManager.loadCircleImage(mContext, mMyArrayList.get(position).getTeacherList().get(0).getTurl(), viewHolder.turlone);
            // Slots two and three are hidden or shown in every branch because a recycled holder
            // may carry an earlier row's state. Slot one is shown whenever there is a teacher.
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
        } else {
            // Three or more teachers: only entries 0 to 2 are read, so a list of five shows the
            // first three.
            GlideManager.loadCircleImage(mContext, mMyArrayList.get(position).getTeacherList().get(0).getTurl(), viewHolder.turlone);
            GlideManager.loadCircleImage(mContext, mMyArrayList.get(position).getTeacherList().get(1).getTurl(), viewHolder.turltwo);
            GlideManager.loadCircleImage(mContext, mMyArrayList.get(position).getTeacherList().get(2).getTurl(), viewHolder.turlthree);
            viewHolder.turltwo.setVisibility(View.VISIBLE);
            viewHolder.turlthree.setVisibility(View.VISIBLE);
            viewHolder.tnameone.setText(mMyArrayList.get(position).getTeacherList().get(0).getTname());
            viewHolder.tnametwo.setText(mMyArrayList.get(position).getTeacherList().get(1).getTname());
            viewHolder.tnamethree.setText(mMyArrayList.get(position).getTeacherList().get(2).getTname());
            viewHolder.tnametwo.setVisibility(View.VISIBLE);
            viewHolder.tnamethree.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind and replaces the one from the holder's earlier
        // position; position is the final parameter captured at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so a listener set after binding still
                // receives taps; with none set, taps do nothing.
                if (listener != null) {
                    // The course id is turned into its decimal String form by concatenation, and
                    // realPrice is passed as the raw integer in hundredths.
                    listener.onClickTimer("" + mMyArrayList.get(position).getCourseId(),
                            mMyArrayList.get(position).getCover(), mMyArrayList.get(position).getRealPrice());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, since a size is never negative; the list must be
        // non-null.
        if (mMyArrayList.size() > 0) {
            return mMyArrayList.size();
        } else {
            return 0;
        }

    }

    /**
     * Holds one row's views, found once by id when the holder is created so that binds do not
     * search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView itemName;
        private TextView etime;
        private ImageView turlone;
        private ImageView turltwo;
        private ImageView turlthree;
        private TextView tnameone;
        private TextView tnametwo;
        private TextView tnamethree;
        private final TextView mStime;
        private final TextView mBuyNum;
        private final TextView mOriginPrice;
        private final TextView mRealPrice;
        private final TextView mSuspension_points;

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
            mSuspension_points = itemView.findViewById(R.id.suspension_points);
            mRealPrice = itemView.findViewById(R.id.realPrice);
            mOriginPrice = itemView.findViewById(R.id.originPrice);
            mBuyNum = itemView.findViewById(R.id.buyNum);
            mStime = itemView.findViewById(R.id.stime);
        }
    }

    /**
     * Null until setOnItemClickListener is called; only one listener is kept, so a later call
     * replaces an earlier one.
     */
    private OnItemClickTimer listener;

    /**
     * 点击监听
     */
    public interface OnItemClickTimer {
        /**
         * Receives the tapped row's course id as a string, its cover value and its real price in
         * hundredths, unconverted.
         */
        public void onClickTimer(String courseId, String cover, int realPrice);
    }

    public void setOnItemClickListener(OnItemClickTimer listener) {
        this.listener = listener;
    }
}

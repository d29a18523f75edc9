/*
 * RecyclerView adapter for choosing a coupon. Each row shows the coupon value according to useWay,
 * the courses it applies to according to useRange, its validity dates, and a check icon on the row
 * whose position matches mPostion. Taps only report the position to the listener; the check moves
 * only when setData is called and the list is refreshed.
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

import edu.jalnolia.guoguozhang.bean.course.MakeUseCouponsListData;
import edu.jalnolia.guoguozhang.utils.DateUtil;

import java.util.ArrayList;

/**
 * 使用优惠券adapter
 */
public class MakeUseCouponsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<MakeUseCouponsListData> mDataBeans;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public MakeUseCouponsListAdapter(ArrayList<MakeUseCouponsListData> dataBeans, Context context) {
        mDataBeans = dataBeans;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_discountcouponadapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        //类型 （0-现金券，1-满减券，2-折扣券）
        String useWay = mDataBeans.get(position).getUseWay();

        // useWay is compared as text, so it must not be null. Amounts are in hundredths: a cash
        // coupon of 500 shows ¥5.0, and a type-1 coupon with overCutNum 2000 and overNum 10000
        // shows ¥20.0 and 满100.0可用. Types 0 and 1 make overCutNum visible again because type 2
        // hides it on a reused row.
        if (useWay.equals("0")) {
            holder.insCashNum.setText("¥" + mDataBeans.get(position).getInsCashNum() / 100.0);
            holder.overCutNum.setText("现金券");
            holder.overCutNum.setVisibility(View.VISIBLE);
        } else if (useWay.equals("1")) {
            holder.insCashNum.setText("¥" + mDataBeans.get(position).getOverCutNum() / 100.0);
            holder.overCutNum.setText("满" + mDataBeans.get(position).getOverNum() / 100.0 + "可用");
            holder.overCutNum.setVisibility(View.VISIBLE);
        } else if (useWay.equals("2")) {
            // The discount value is shown as stored, followed by 折.
            holder.insCashNum.setText(mDataBeans.get(position).getDiscountNum() + "折");
            holder.overCutNum.setVisibility(View.GONE);
        }

        // useRange 0 means all courses, 1 names the item, and 2 names the single course.
        if (mDataBeans.get(position).getUseRange() == 0) {
            holder.courseName.setText("限全部课程");
        } else if (mDataBeans.get(position).getUseRange() == 1) {
            holder.courseName.setText("限" + mDataBeans.get(position).getItemName());
        } else if (mDataBeans.get(position).getUseRange() == 2) {
            holder.courseName.setText("限" + mDataBeans.get(position).getCourseName());
        }

        long startTime = mDataBeans.get(position).getStartTime();
        long endTime = mDataBeans.get(position).getEndTime();

        String start = DateUtil.getDay(startTime);
        String end = DateUtil.getDay(endTime);

        holder.time.setText(start + "-" + end);

        // With the default of -1, no row shows the orange check.
        if (mPostion == position) {
            holder.check.setImageResource(R.mipmap.my_download_checknumber_orange);
        } else {
            holder.check.setImageResource(R.mipmap.my_load_checknumber_gray);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any tap, because it is called without a null
                // check.
                mOnItemClickListener.onItemClickListener(position);
            }
        });





    }

    @Override
    public int getItemCount() {
        if (mDataBeans.size() == 0) {
            return 0;
        } else {
            return mDataBeans.size();
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView insCashNum;
        private TextView overCutNum;
        private TextView courseName;
        private TextView time;
        private ImageView check;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            insCashNum = itemView.findViewById(R.id.insCashNum);
            overCutNum = itemView.findViewById(R.id.overCutNum);
            courseName = itemView.findViewById(R.id.courseName);
            time = itemView.findViewById(R.id.time);
            check = itemView.findViewById(R.id.check);
        }
    }

    /**
     * 选中的图标
     */
    private int mPostion = -1;

    /**
     * Only stores the position; rows show the new check after the list is rebound.
     */
    public void setData(int position) {
        mPostion = position;

    }

    /**
     * 条目点击事件
     */
    public interface OnItemClickListener {
        void onItemClickListener(int postion);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}

/*
 * Binds a list of timed-out coupons into rows showing the amount, where the coupon applies, its
 * kind and its validity dates. onBindViewHolder reads each CouponsListData.TimeoutListBean by
 * position and picks its texts from useRange and useWay. It formats the start and end times
 * through DateUtil.getDay.
 */
package edu.jalnolia.guoguozhang.adapter.myadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.bean.mybean.CouponsListData;
import edu.jalnolia.guoguozhang.utils.DateUtil;

import java.util.ArrayList;

public class MineExpiredAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CouponsListData.TimeoutListBean> mArrayList;
    private Context mContext;

    public MineExpiredAdapter(ArrayList<CouponsListData.TimeoutListBean> arrayList, Context context) {
        this.mArrayList = arrayList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mineexpiredfragment, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Amounts are stored in hundredths and divided by 100.0 for display, so 1500 shows as
        // ¥15.0; the spend-and-save and discount branches below overwrite this default.
        holder.insCashNum.setText("¥"+mArrayList.get(i).getInsCashNum() / 100.0);
            // useRange 0 covers all courses, 1 shows the item name and 2 the course name; any
            // other value sets nothing, so the row keeps the text from its last bind.
            if (mArrayList.get(i).getUseRange()==0) {
            holder.courseName.setText("限全部课程");
            }else if (mArrayList.get(i).getUseRange()==1){
            holder.courseName.setText("限"+mArrayList.get(i).getItemName());
            }else if (mArrayList.get(i).getUseRange()==2){
            holder.courseName.setText("限"+mArrayList.get(i).getCourseName());
            }
            String useWay = mArrayList.get(i).getUseWay();
            // useWay is compared as a string and must not be null: "0" is a cash coupon, "1" a
            // spend-and-save coupon whose threshold comes from getOverNum, and "2" shows the raw
            // discount number followed by 折. Example: overCutNum 2000 and overNum 10000 show ¥20.0
            // and 满100.0可用.
            if (useWay.equals("0")) {
            //现金券
            holder.insCashNum.setText("¥"+mArrayList.get(i).getInsCashNum() / 100.0);
            holder.overCutNum.setText("现金券");
            holder.overCutNum.setVisibility(View.VISIBLE);
            }else if (useWay.equals("1")) {
            //满减券
            holder.insCashNum.setText("¥"+mArrayList.get(i).getOverCutNum() / 100.0);
            holder.overCutNum.setText("满"+mArrayList.get(i).getOverNum() / 100.0+"可用");
            holder.overCutNum.setVisibility(View.VISIBLE);
            }else if (useWay.equals("2")) {
            //折扣券
            holder.insCashNum.setText(mArrayList.get(i).getDiscountNum()+"折");
            // Only this branch hides overCutNum, which is why the other two set it visible again
            // for recycled rows.
            holder.overCutNum.setVisibility(View.GONE);

        }
        // Both times go through DateUtil.getDay and are joined with a hyphen into one range.
        long startTime = mArrayList.get(i).getStartTime();
        long endTime = mArrayList.get(i).getEndTime();
        String startDay = DateUtil.getDay(startTime);
        String endDay = DateUtil.getDay(endTime);
        holder.time.setText(startDay+"-"+endDay);
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView insCashNum;
        private TextView overCutNum;
        private TextView courseName;
        private TextView time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            insCashNum = itemView.findViewById(R.id.insCashNum);
            overCutNum = itemView.findViewById(R.id.overCutNum);
            courseName = itemView.findViewById(R.id.courseName);
            time = itemView.findViewById(R.id.time);
        }
    }
}

/*
 * Renders used coupons with the same rules as the unused list. useWay picks the amount and
 * condition text, useRange picks the scope line, and the start and end times form a date range. It
 * reads CouponsListData.MakeUseListBean entries from the list held by the constructor, inflates
 * item_mineusedfragment, and has no click handling. Unlike the unused list, it first writes the
 * raw cash amount before the useWay branches run.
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

/**
 * 内容：我的已用
 */

public class MineUsedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ArrayList<CouponsListData.MakeUseListBean> mArrayList;
    private Context mContext;

    public MineUsedAdapter(ArrayList<CouponsListData.MakeUseListBean> myArrayList, Context context) {

        this.mArrayList = myArrayList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mineusedfragment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // This unscaled amount remains only when useWay is none of "0", "1" or "2". Each branch
        // below overwrites it with the value divided by 100.0.
        holder.insCashNum.setText("¥"+mArrayList.get(i).getInsCashNum());

        // useWay must be non-null because equals is called on it. It is matched as the strings
        // "0", "1" and "2", not as numbers.
        String useWay = mArrayList.get(i).getUseWay();
        if (useWay.equals("0")){
            // The value is divided by 100.0 and printed as a double, so an insCashNum of 1000 shows
            // as "¥10.0".
            holder.insCashNum.setText("¥"+mArrayList.get(i).getInsCashNum() / 100.0);
            holder.overCutNum.setText("现金券");
            holder.overCutNum.setVisibility(View.VISIBLE);
        }else if (useWay.equals("1")){
            // "1" shows the reduction and its threshold, both divided by 100.0. An overCutNum of
            // 500 and an overNum of 5000 give "¥5.0" and "满50.0可用".
            holder.insCashNum.setText("¥"+mArrayList.get(i).getOverCutNum() / 100.0);
            holder.overCutNum.setText("满"+mArrayList.get(i).getOverNum() / 100.0+"可用");
            holder.overCutNum.setVisibility(View.VISIBLE);
        }else if (useWay.equals("2")){
            // "2" prints the discount number as stored, followed by 折, with no division.
            holder.insCashNum.setText(mArrayList.get(i).getDiscountNum()+"折");
            // The "0" and "1" branches set this line VISIBLE again, so a recycled row hidden here
            // reappears for those coupons.
            holder.overCutNum.setVisibility(View.GONE);
        }

        // useRange 0 shows "限全部课程". 1 and 2 prefix the item name or the course name with 限.
        if (mArrayList.get(i).getUseRange()==0){
            holder.courseName.setText("限全部课程");
        }else if (mArrayList.get(i).getUseRange()==1){
            holder.courseName.setText("限"+mArrayList.get(i).getItemName());
        }else if (mArrayList.get(i).getUseRange()==2){
            holder.courseName.setText("限"+mArrayList.get(i).getCourseName());
        }
        long startTime = mArrayList.get(i).getStartTime();
        long endTime = mArrayList.get(i).getEndTime();
        String startTimes = DateUtil.getDay(startTime);
        String endTimes = DateUtil.getDay(endTime);
        // The start and end days from DateUtil.getDay are joined with "-".
        holder.time.setText(startTimes+"-"+endTimes);

    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Holds the four text views of one item_mineusedfragment row, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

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

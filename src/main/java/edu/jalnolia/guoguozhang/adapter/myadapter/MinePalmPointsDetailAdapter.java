/*
 * Shows points ledger rows, each with a label chosen from the entry's account entry type, a signed
 * point amount and a date formatted through DateUtil. The constructor keeps the given list, and
 * each bind reads the entry at the requested position. Rows have no click handling.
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

import edu.jalnolia.guoguozhang.bean.mybean.GetIntegralDetailData;
import edu.jalnolia.guoguozhang.utils.DateUtil;

import java.util.List;

/**
 * 内容：我的掌上积分明细
 */

public class MinePalmPointsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Held by reference, so its size is the item count.
     */
    private List<GetIntegralDetailData.ListBean> mMyArrayList;
    private Context mContext;

    public MinePalmPointsDetailAdapter(List<GetIntegralDetailData.ListBean> myArrayList, Context context) {

        mMyArrayList = myArrayList;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_minepalmpointsdetail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        
        // Type 1, 2 and 3 entries are incoming points and type -1 is spending. Any other type
        // matches no branch and leaves the label text unset in this bind.
        if (mMyArrayList.get(i).getAccountEntryType()==1){
            holder.detail.setText("打卡");
        }else if (mMyArrayList.get(i).getAccountEntryType()==2){
            holder.detail.setText("任务收入");
        }else if (mMyArrayList.get(i).getAccountEntryType()==3){
            holder.detail.setText("充值收入");
        }
        else if (mMyArrayList.get(i).getAccountEntryType()==-1){
            holder.detail.setText("消费积分");
        }
        // Income shows "+20"; points spent (type -1) show "-20".
        holder.integral.setText((mMyArrayList.get(i).getAccountEntryType() == -1 ? "-" + Math.abs(mMyArrayList.get(i).getIntegral()) : "+" + mMyArrayList.get(i).getIntegral()));
        // The entry's times value is passed to DateUtil.getSMillonOne and shown as returned.
        holder.times.setText(DateUtil.getSMillonOne(mMyArrayList.get(i).getTimes()));
    }

    @Override
    public int getItemCount() {
        return mMyArrayList.size();
    }

    /**
     * Holds the label, date and amount views of one item_minepalmpointsdetail row.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView detail;
        private TextView times;
        private TextView integral;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            detail = itemView.findViewById(R.id.detail);
            times = itemView.findViewById(R.id.times);
            integral = itemView.findViewById(R.id.integral);


        }
    }
}

/*
 * Shows completed orders as display-only rows. For each OrderListData.ListBean it fills in the
 * course name and the order number. It formats the order and pay times with
 * DateUtil.formatDatetime and shows the price with a readable pay type and status. The adapter
 * sets no click listeners.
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

import edu.jalnolia.guoguozhang.bean.mybean.OrderListData;
import edu.jalnolia.guoguozhang.utils.DateUtil;

import java.util.List;

/**
 * 我的订单已完成
 */
public class MineIndentOffTheStocksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OrderListData.ListBean> mMyArrayList;
    private Context mContext;


    public MineIndentOffTheStocksAdapter(List<OrderListData.ListBean> listBeans, Context context) {
        this.mMyArrayList = listBeans;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_indentoffthestocks, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.order_coursename.setText("课程："+mMyArrayList.get(i).getCourseName());
        viewHolder.orderNum.setText(mMyArrayList.get(i).getOrderNum());
        viewHolder.orderTime.setText(DateUtil.formatDatetime(mMyArrayList.get(i).getOrderTime()));
        // payPrice is in hundredths, so 9900 shows as ¥99.0. Pay type codes below are matched
        // exactly and getPayType must not be null; any code not listed falls through to 线上支付.
        viewHolder.payPrice.setText("¥" + mMyArrayList.get(i).getPayPrice() / 100.0);
        //判断支付类型
        if (mMyArrayList.get(i).getPayType().equals("PAY_TYPE_OFFLINE")){
            viewHolder.payType.setText("线下支付");
        }else if (mMyArrayList.get(i).getPayType().equals("PAY_TYPE_WX_GZH")){
            viewHolder.payType.setText("微信公众号");
        }else if (mMyArrayList.get(i).getPayType().equals("PAY_TYPE_REMIT")){
            viewHolder.payType.setText("转账中");
        }else if (mMyArrayList.get(i).getPayType().equals("PAY_TYPE_ZFB")){
            viewHolder.payType.setText("支付宝");
        }else if (mMyArrayList.get(i).getPayType().equals("PAY_METHOD_ONLINE_PAY")){
            viewHolder.payType.setText("在线支付");
        }else {
            viewHolder.payType.setText("线上支付");
        }
        //判断是否已支付
        if (mMyArrayList.get(i).getPayStatus().equals("PAY_SUCCESS")){
            // Only PAY_SUCCESS gets text; every other status goes to the else branch, which clears
            // the field and so also wipes text left by a recycled row.
            viewHolder.payStatus.setText("支付成功");
        }else {
            viewHolder.payStatus.setText("");
        }


        // Pay time is formatted the same way as order time.
        viewHolder.payTime.setText(DateUtil.formatDatetime(mMyArrayList.get(i).getPayTime()));
    }

    @Override
    public int getItemCount() {
        return mMyArrayList.size();
    }

    /**
     * Caches the seven text views of the row layout so binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView orderNum;
        private TextView orderTime;
        private TextView payPrice;
        private TextView payType;
        private TextView payStatus;
        private TextView payTime;
        private final TextView order_coursename;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            orderNum = itemView.findViewById(R.id.orderNum);
            orderTime = itemView.findViewById(R.id.orderTime);
            payPrice = itemView.findViewById(R.id.payPrice);
            payType = itemView.findViewById(R.id.payType);
            payStatus = itemView.findViewById(R.id.payStatus);
            payTime = itemView.findViewById(R.id.payTime);
            order_coursename = itemView.findViewById(R.id.order_coursename);
        }
    }
}

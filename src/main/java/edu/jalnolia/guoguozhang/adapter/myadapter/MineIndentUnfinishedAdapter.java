/*
 * Shows unfinished orders with the course name, order number, order time, price and a coloured pay
 * status. Orders that are not cancelled also get a pay button. Tapping it reports the row's order
 * id as a string to the OnItemClickOrder set through setOnItemClickOrder. If no listener is set,
 * taps do nothing.
 */
package edu.jalnolia.guoguozhang.adapter.myadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.bean.mybean.OrderListData;
import edu.jalnolia.guoguozhang.utils.DateUtil;

import java.util.List;

/**
 * 我的订单未完成
 */
public class MineIndentUnfinishedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OrderListData.ListBean> mMyArrayList;
    private Context mContext;

    public MineIndentUnfinishedAdapter(List<OrderListData.ListBean> listBeans, Context context) {
        this.mMyArrayList = listBeans;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_indentunfall, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mCourseName.setText("课程："+mMyArrayList.get(i).getCourseName());
        viewHolder.orderNum.setText(mMyArrayList.get(i).getOrderNum());
        viewHolder.orderTime.setText(DateUtil.formatDatetime(mMyArrayList.get(i).getOrderTime()));
        // payPrice is in hundredths, so 12800 shows as ¥128.0.
        viewHolder.payPrice.setText("¥" + mMyArrayList.get(i).getPayPrice() / 100.0);
        // The pay button is made visible on every bind before the status check, because only the
        // cancelled branch hides it and a recycled row may still be hidden.
        viewHolder.topayfor.setVisibility(View.VISIBLE);
        //判断支付状态
        if (mMyArrayList.get(i).getPayStatus().equals("PAY_CANCLE")) {
            // Cancelled orders turn gray and lose the pay button; PAY_NON, PAY_SUCCESS and
            // PAY_FAIL use the FF601A colour; any other status shows 线下支付 and keeps whatever text
            // colour the row already had. getPayStatus must not be null, since equals is called on
            // it.
            viewHolder.payStatus.setTextColor(ContextCompat.getColor(mContext, R.color.gray1));
            viewHolder.payStatus.setText("订单取消");
            viewHolder.topayfor.setVisibility(View.GONE);
        } else if (mMyArrayList.get(i).getPayStatus().equals("PAY_NON")){
            viewHolder.payStatus.setTextColor(ContextCompat.getColor(mContext, R.color.FF601A));
            viewHolder.payStatus.setText("未支付");
        } else if (mMyArrayList.get(i).getPayStatus().equals("PAY_SUCCESS")){
            viewHolder.payStatus.setTextColor(ContextCompat.getColor(mContext, R.color.FF601A));
            viewHolder.payStatus.setText(" 支付成功");
        }else if (mMyArrayList.get(i).getPayStatus().equals("PAY_FAIL")){
            viewHolder.payStatus.setTextColor(ContextCompat.getColor(mContext, R.color.FF601A));
            viewHolder.payStatus.setText(" 支付失败");
        }else {
            viewHolder.payStatus.setText(" 线下支付");
        }
          // The handler looks up index i in the list when clicked and turns orderId into a string
          // by concatenation before passing it on.
          viewHolder.topayfor.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  if (listener != null){
                      listener.onClickCourseOrder(mMyArrayList.get(i).getOrderId()+"");
                  }

              }
          });
    }

    @Override
    public int getItemCount() {
        return mMyArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView orderNum;
        private TextView orderTime;
        private TextView payPrice;
        private TextView payStatus;
        private final TextView mCourseName;
        private ImageView topayfor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            orderNum = itemView.findViewById(R.id.orderNum);
            orderTime = itemView.findViewById(R.id.orderTime);
            payPrice = itemView.findViewById(R.id.payPrice);
            payStatus = itemView.findViewById(R.id.payStatus);
            topayfor = itemView.findViewById(R.id.topayfor);
            mCourseName = itemView.findViewById(R.id.courseName);
        }
    }

    /**
     * Optional; the click handler checks it for null before calling it.
     */
    private OnItemClickOrder listener;

    public void setOnItemClickOrder(OnItemClickOrder listener) {
        this.listener = listener;
    }

    /**
     * Receives the order id of the row whose pay button was tapped.
     */
    public interface OnItemClickOrder{
        void onClickCourseOrder(String orderId);
    }
}

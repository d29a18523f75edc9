/*
 * Lists course orders in a RecyclerView and picks one of two row layouts from each order's pay
 * status string. getItemViewType maps the status to a type number. onCreateViewHolder inflates the
 * matching layout and holder class. onBindViewHolder fills whichever holder it receives with the
 * order's course name, number, times and price. Unfinished orders get a pay-again button whose
 * click hands the order id, as text, to a listener the host registers through setOnItemClickOrder.
 */
package edu.jalnolia.guoguozhang.adapter.myadapter;

import android.annotation.SuppressLint;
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

public class MineAllOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; every position given to the binding methods indexes straight into this
     * list.
     */
    private List<OrderListData.ListBean> mMyArrayList;
    private Context mContext;

    /**
     * Status codes compared against each order's pay status. getItemViewType and onBindViewHolder
     * both test these same values, so changing one changes both the layout chosen and the label
     * shown.
     */
    private String cancel = "PAY_CANCLE"; //订单取消
    private String non_payment = "PAY_NON"; //未支付
    private String payment_success = "PAY_SUCCESS"; //支付成功
    private String in_transfer = "PAY_REMIT"; //转账中
    private String payment_failure = "PAY_FAIL"; //付款失败


    public MineAllOrderAdapter(List<OrderListData.ListBean> myArrayList, Context context) {
        mMyArrayList = myArrayList;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        View inflate = null;
        // viewType comes from getItemViewType: 0 for the cancelled, unpaid, transferring and
        // failed statuses, 1 for a successful payment.
        if (viewType == 0) {
            //付款失败/未付款/付款中/已取消
            inflate = LayoutInflater.from(mContext).inflate(R.layout.item_indentunfinished, parent, false);
            holder = new ViewHolderDefeated(inflate);
        } else if (viewType == 1) {
            //已完成
            inflate = LayoutInflater.from(mContext).inflate(R.layout.item_indentoffthestocks, parent, false);
            holder = new ViewHolderSucceed(inflate);
        }
        return holder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The branch is chosen by the holder's class rather than by re-reading the status, so it
        // always matches the layout inflated for this view type.
        if (holder instanceof ViewHolderSucceed) {
            ViewHolderSucceed succeed = (ViewHolderSucceed) holder;
            succeed.order_coursename.setText("课程：" + mMyArrayList.get(position).getCourseName());
            succeed.orderNum.setText(mMyArrayList.get(position).getOrderNum());
            succeed.orderTime.setText(DateUtil.formatDatetime(mMyArrayList.get(position).getOrderTime()));
            // Prices are stored in hundredths. A pay price of 1999 shows as ¥19.99, while 2000
            // shows as ¥20.0, because the double is concatenated as it is.
            succeed.payPrice.setText("¥" + mMyArrayList.get(position).getPayPrice() / 100.0);
            succeed.payStatus.setText(" 支付成功");

            // Pay type names as in MineIndentOffTheStocksAdapter.
            String payType = mMyArrayList.get(position).getPayType();
            // Matches the pay type code exactly; any code not listed here gets the label from the
            // final branch.
            if (payType.equals("PAY_TYPE_OFFLINE")) {
                succeed.mPayType.setText("线下支付");
            } else if (payType.equals("PAY_TYPE_WX_GZH")) {
                succeed.mPayType.setText("微信公众号");
            } else if (payType.equals("PAY_TYPE_REMIT")) {
                succeed.mPayType.setText("转账中");
            } else if (payType.equals("PAY_TYPE_ZFB")) {
                succeed.mPayType.setText("支付宝");
            } else if (payType.equals("PAY_METHOD_ONLINE_PAY")) {
                succeed.mPayType.setText("在线支付");
            } else {
                succeed.mPayType.setText("线上支付");
            }
            succeed.mPayTime.setText(DateUtil.formatDatetime(mMyArrayList.get(position).getPayTime()));

        } else if (holder instanceof ViewHolderDefeated) {
            ViewHolderDefeated defeated = (ViewHolderDefeated) holder;
            defeated.courseName.setText("课程：" + mMyArrayList.get(position).getCourseName());
            defeated.orderNum.setText(mMyArrayList.get(position).getOrderNum());
            defeated.orderTime.setText(DateUtil.formatDatetime(mMyArrayList.get(position).getOrderTime()));
            defeated.payPrice.setText("¥" + mMyArrayList.get(position).getPayPrice() / 100.0);
            // Cancelled orders hide the pay-again button; a recycled holder gets it back first.
            defeated.topayfor.setVisibility(View.VISIBLE);
            // Only a cancelled order hides the button and uses the gray color. The other three
            // unfinished statuses keep the button visible and differ only in their label.
            if (mMyArrayList.get(position).getPayStatus().equals(cancel)) {
                defeated.payStatus.setTextColor(ContextCompat.getColor(mContext, R.color.gray1));
                defeated.payStatus.setText("订单取消");
                defeated.topayfor.setVisibility(View.GONE);

            } else if (mMyArrayList.get(position).getPayStatus().equals(non_payment)) {
                defeated.payStatus.setTextColor(ContextCompat.getColor(mContext, R.color.FF601A));
                defeated.payStatus.setText("未支付");

            } else if (mMyArrayList.get(position).getPayStatus().equals(payment_failure)) {
                defeated.payStatus.setTextColor(ContextCompat.getColor(mContext, R.color.FF601A));
                defeated.payStatus.setText(" 支付失败");

            } else if (mMyArrayList.get(position).getPayStatus().equals(in_transfer)) {
                defeated.payStatus.setTextColor(ContextCompat.getColor(mContext, R.color.FF601A));
                defeated.payStatus.setText("转账中");
            }
            // A new click listener is set on every bind, replacing the one left from the holder's
            // previous row.
            defeated.topayfor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Concatenating with an empty string sends the order id as text; for
                        // example, id 42 becomes "42".
                        listener.onClickCourseOrder(mMyArrayList.get(position).getOrderId() + "");
                    }
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {

        // RecyclerView calls this before onCreateViewHolder for each position, so each order's
        // status decides which layout its row gets.
        String payStatus = mMyArrayList.get(position).getPayStatus();

        // Four statuses share layout 0, success alone gives 1, and any status outside the five
        // known codes yields 2.
        if (payStatus.equals(cancel) || payStatus.equals(non_payment) || payStatus.equals(in_transfer) || payStatus.equals(payment_failure)) {
            return 0;
        } else if (payStatus.equals(payment_success)) {
            return 1;
        } else {
            return 2;
        }

    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list simply gives zero rows.
        if (mMyArrayList.size() == 0) {
            return 0;

        } else {

            return mMyArrayList.size();
        }
    }


    /**
     * Holder for the unfinished-order layout. Its child views are looked up once here, so binding
     * does no view lookups.
     */
    class ViewHolderDefeated extends RecyclerView.ViewHolder {

        private TextView courseName;
        private TextView orderNum;
        private TextView orderTime;
        private TextView payPrice;
        private TextView payStatus;
        private ImageView topayfor;

        public ViewHolderDefeated(@NonNull View itemView) {
            super(itemView);

            courseName = itemView.findViewById(R.id.courseName);
            orderNum = itemView.findViewById(R.id.orderNum);
            orderTime = itemView.findViewById(R.id.orderTime);
            payPrice = itemView.findViewById(R.id.payPrice);
            payStatus = itemView.findViewById(R.id.payStatus);
            topayfor = itemView.findViewById(R.id.topayfor);
        }
    }

    /**
     * Holder for the completed-order layout. The pay type and pay time views are final because
     * they are assigned only in this constructor.
     */
    class ViewHolderSucceed extends RecyclerView.ViewHolder {
        private TextView orderNum;
        private TextView orderTime;
        private TextView payPrice;
        private TextView payStatus;
        private TextView order_coursename;
        private final TextView mPayType;
        private final TextView mPayTime;


        public ViewHolderSucceed(@NonNull View itemView) {
            super(itemView);
            orderNum = itemView.findViewById(R.id.orderNum);
            orderTime = itemView.findViewById(R.id.orderTime);
            payPrice = itemView.findViewById(R.id.payPrice);
            payStatus = itemView.findViewById(R.id.payStatus);
            order_coursename = itemView.findViewById(R.id.order_coursename);
            mPayType = itemView.findViewById(R.id.payType);
            mPayTime = itemView.findViewById(R.id.payTime);
        }
    }

    //重新支付的功能
    public interface OnItemClickOrder {
        /**
         * Receives the order id as a string when the pay-again button of an unfinished order is
         * tapped.
         */
        void onClickCourseOrder(String courseOrder);
    }

    /**
     * Null until setOnItemClickOrder is called. Click handlers check it at tap time, so a listener
     * registered after binding still takes effect.
     */
    private OnItemClickOrder listener;

    public void setOnItemClickOrder(OnItemClickOrder listener) {
        this.listener = listener;
    }


}

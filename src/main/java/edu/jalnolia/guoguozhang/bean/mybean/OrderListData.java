/*
 * Bean for the user's orders: a total count beside one list of read-only order rows.
 */
package edu.jalnolia.guoguozhang.bean.mybean;

import java.util.List;

/**
 * 我的订单 (newapi/order/getOrderList 的 data)。
 */
public class OrderListData {
    /**
     * A separate value from list.size(); it is not derived from the list.
     */
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** payStatus: PAY_CANCLE/PAY_NON/PAY_SUCCESS/PAY_REMIT/PAY_FAIL; payType: PAY_TYPE_*; 金额单位为分, 时间为毫秒。 */
    public static class ListBean {
        /**
         * A String here, while MakeOrderCodeData gives orderId as an int.
         */
        private String orderId;
        private String orderNum;
        private String courseName;
        private long orderTime;
        private long payTime;
        private int payPrice;
        /**
         * Status and type are Strings, so compare them with equals, not ==.
         */
        private String payStatus;
        private String payType;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getCourseName() {
            return courseName;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public long getPayTime() {
            return payTime;
        }

        public int getPayPrice() {
            return payPrice;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public String getPayType() {
            return payType;
        }
    }
}

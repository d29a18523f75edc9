package edu.jalnolia.guoguozhang.bean.course;

/**
 * 生成订单 (newapi/order/makeOrderCode 的 data)。
 */
public class MakeOrderCodeData {
    private int orderId;

    public int getOrderId() {
        return orderId;
    }
}

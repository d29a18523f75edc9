package edu.jalnolia.guoguozhang.bean.mybean;

/**
 * 未完成订单数 (newapi/order/getMyNONOrderNum 的 data)。
 */
public class OrderNumData {
    private int count;

    public int getCount() {
        return count;
    }
}

/*
 * Read-only bean for one order's detail; it has only getters, so every field comes from the parsed
 * data.
 */
package edu.jalnolia.guoguozhang.bean.course;

/**
 * 订单详情 (newapi/order/getOrderDetail 的 data)。金额单位为分。
 */
public class GetOrderDetailData {
    private String orderNum;
    private String courseName;
    /**
     * In fen, so 1990 shows as 19.90.
     */
    private int realPrice;
    private int payPrice;
    private int couponsPrice;

    public String getOrderNum() {
        return orderNum;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public int getCouponsPrice() {
        return couponsPrice;
    }
}

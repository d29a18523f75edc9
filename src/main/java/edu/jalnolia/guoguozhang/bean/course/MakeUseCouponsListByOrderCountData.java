/*
 * Holds one number, the count of coupons usable on an order; an int that is never set reads 0.
 */
package edu.jalnolia.guoguozhang.bean.course;

/**
 * 订单可用优惠券数量 (newapi/coupons/getMakeUseCouponsListByOrderCount 的 data)。
 */
public class MakeUseCouponsListByOrderCountData {
    private int count;

    public int getCount() {
        return count;
    }
}

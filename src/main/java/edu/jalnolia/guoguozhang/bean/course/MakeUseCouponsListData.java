package edu.jalnolia.guoguozhang.bean.course;

import edu.jalnolia.guoguozhang.bean.mybean.CouponsListData;

/**
 * 订单可用优惠券 (newapi/coupons/getMakeUseCouponsListByOrder 的 data 数组元素): the fields of a coupon
 * in 我的优惠券, plus its id, which binding it to the order sends back.
 */
public class MakeUseCouponsListData extends CouponsListData.NotUseListBean {
    private int id;

    public int getId() {
        return id;
    }
}

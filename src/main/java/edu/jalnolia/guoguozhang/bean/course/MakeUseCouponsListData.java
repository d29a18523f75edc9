package edu.jalnolia.guoguozhang.bean.course;

/**
 * 订单可用优惠券 (newapi/coupons/getMakeUseCouponsListByOrder 的 data 数组元素)。
 * useWay: "0" 现金券, "1" 满减券, "2" 折扣券; useRange: 0 全部, 1 项目, 2 课程; 金额单位为分, 时间为毫秒。
 */
public class MakeUseCouponsListData {
    private int id;
    private String useWay;
    private int insCashNum;
    private int overCutNum;
    private int overNum;
    private String discountNum;
    private int useRange;
    private String itemName;
    private String courseName;
    private long startTime;
    private long endTime;

    public int getId() {
        return id;
    }

    public String getUseWay() {
        return useWay;
    }

    public int getInsCashNum() {
        return insCashNum;
    }

    public int getOverCutNum() {
        return overCutNum;
    }

    public int getOverNum() {
        return overNum;
    }

    public String getDiscountNum() {
        return discountNum;
    }

    public int getUseRange() {
        return useRange;
    }

    public String getItemName() {
        return itemName;
    }

    public String getCourseName() {
        return courseName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}

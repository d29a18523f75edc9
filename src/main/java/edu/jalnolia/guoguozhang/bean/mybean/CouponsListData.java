/*
 * Groups the user's coupons into three lists (unused, used and expired) that share one field
 * layout. The used and expired types only extend the unused type, so code written for
 * NotUseListBean accepts rows from any of the three lists.
 */
package edu.jalnolia.guoguozhang.bean.mybean;

import java.util.List;

/**
 * 我的优惠券 (newapi/coupons/getCouponsList 的 data): 未使用, 已使用, 已过期。
 * useWay: "0" 现金券, "1" 满减券, "2" 折扣券; useRange: 0 全部, 1 项目, 2 课程; 金额单位为分, 时间为毫秒。
 */
public class CouponsListData {
    /**
     * Each of the three lists stays null unless set; check before use.
     */
    private List<NotUseListBean> notUseList;
    private List<MakeUseListBean> makeUseList;
    private List<TimeoutListBean> timeoutList;

    public List<NotUseListBean> getNotUseList() {
        return notUseList;
    }

    public List<MakeUseListBean> getMakeUseList() {
        return makeUseList;
    }

    public List<TimeoutListBean> getTimeoutList() {
        return timeoutList;
    }

    public static class NotUseListBean {
        /**
         * A String, unlike the int useRange, so test it with equals("1") and not ==.
         */
        private String useWay;
        private int insCashNum;
        private int overCutNum;
        private int overNum;
        /**
         * Also a String, so parse it before doing arithmetic.
         */
        private String discountNum;
        private int useRange;
        private String itemName;
        private String courseName;
        /**
         * startTime and endTime bound the validity window, in milliseconds.
         */
        private long startTime;
        private long endTime;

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

    /** Same fields as NotUseListBean. */
    public static class MakeUseListBean extends NotUseListBean {
    }

    /** Same fields as NotUseListBean. */
    public static class TimeoutListBean extends NotUseListBean {
    }
}

/*
 * Wraps the list of points entries; each entry has a type code, an amount and a millisecond time.
 */
package edu.jalnolia.guoguozhang.bean.mybean;

import java.util.List;

/**
 * 掌分明细 (newapi/user/getIntegralDetail 的 data)。
 */
public class GetIntegralDetailData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** accountEntryType: 1 打卡, 2 任务收入, 3 充值收入, -1 消费积分; times 为毫秒。 */
    public static class ListBean {
        /**
         * Only -1 marks spending; the positive codes are all kinds of income.
         */
        private int accountEntryType;
        private int integral;
        private long times;

        public int getAccountEntryType() {
            return accountEntryType;
        }

        public int getIntegral() {
            return integral;
        }

        public long getTimes() {
            return times;
        }
    }
}

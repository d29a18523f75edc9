package edu.jalnolia.guoguozhang.bean.mybean;

/**
 * 签到记录 (newapi/user/getStudentSignInRecord 的 data)。signStatus: 0 今日未签到, 1 已签到; signDay 为连续签到天数。
 */
public class GetStudentIntegralRecordData {
    private int signStatus;
    private String signDay;

    public int getSignStatus() {
        return signStatus;
    }

    public String getSignDay() {
        return signDay;
    }
}

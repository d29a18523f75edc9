/*
 * Holds a student's sign-in status: a current-day flag, a count of signed days and the sign-in
 * record string, as the response sample below shows.
 */
package edu.jalnolia.guoguozhang.bean.mybean;

public class StudentSignInData {

    /**
     * "code": "0",
     * "msg": "操作成功",
     * "data": {
     *         "currentDaySign": 0,   //当前签到
     *         "signDay": null,  // 签到天数
     *         "signRecode": "1,2,3" 签到记录)
     *     },
     *     "success": true
     */

    private int currentDaySign;
    /**
     * signDay is a primitive int, so it cannot hold the null the sample shows; the value it ends
     * up with depends on the parser that fills it.
     */
    private int signDay;
    /**
     * The record is kept as one comma-separated string such as "1,2,3", so callers must split it
     * themselves.
     */
    private String signRecode;

    public int getCurrentDaySign() {
        return currentDaySign;
    }

    public void setCurrentDaySign(int currentDaySign) {
        this.currentDaySign = currentDaySign;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public String getSignRecode() {
        return signRecode;
    }

    public void setSignRecode(String signRecode) {
        this.signRecode = signRecode;
    }
}

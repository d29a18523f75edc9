/*
 * Holds couponsNum, the number found under "data" in the response envelope shown below, as a plain
 * int.
 */
package edu.jalnolia.guoguozhang.bean.mybean;

public class CouponsNumData {


    /**
     *  "code": "0",
     *     "msg": "操作成功",
     *     "data": {
     *         "couponsNum": 2
     *     },
     *     "success": true
     */
    private int couponsNum;

    public int getCouponsNum() {
        return couponsNum;
    }

    public void setCouponsNum(int couponsNum) {
        this.couponsNum = couponsNum;
    }
}

/*
 * Holds totalIntegral, the integer read from the "data" object of the response envelope sample
 * below.
 */
package edu.jalnolia.guoguozhang.bean.mybean;

public class GetStudentIntegralData {

    /**
     * code": "0",
     * msg": "操作成功",
     * data": {
     *         "totalIntegral": 0
     *     },
     *     "success": true
     */

    private int totalIntegral;

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(int totalIntegral) {
        this.totalIntegral = totalIntegral;
    }
}

/*
 * Carries the single headPicMax string, presumably an avatar link, with one getter and one setter.
 */
package edu.jalnolia.guoguozhang.bean.mybean;

public class ChangeUserHeadPicData {
    /** headPicMax (string, optional): keywords */

    private String headPicMax;

    public String getHeadPicMax() {
        return headPicMax;
    }

    public void setHeadPicMax(String headPicMax) {
        this.headPicMax = headPicMax;
    }
}

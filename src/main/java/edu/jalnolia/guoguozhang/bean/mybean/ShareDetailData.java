/*
 * Holds two int values, appShare and courseShare, taken from a share-detail response, with plain
 * accessors.
 */
package edu.jalnolia.guoguozhang.bean.mybean;

public class ShareDetailData {

    /**
     * Both values are ints, so a missing value stays 0.
     */
    private int appShare;
    private int courseShare;

    public int getAppShare() {
        return appShare;
    }

    public void setAppShare(int appShare) {
        this.appShare = appShare;
    }

    public int getCourseShare() {
        return courseShare;
    }

    public void setCourseShare(int courseShare) {
        this.courseShare = courseShare;
    }
}

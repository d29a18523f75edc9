/*
 * Read-only bean for one row of the user's course list. ctype gives the row's state, and stime and
 * etime give its time window.
 */
package edu.jalnolia.guoguozhang.bean.mybean;

import edu.jalnolia.guoguozhang.bean.course.CourseDetailData;
import java.util.List;

/**
 * 我的课程 (newapi/course/getMyCourseList 的 data 数组元素)。ctype: 0 上课, 1 回放, 2 预约, 3 直播。
 */
public class MyCourseListData {
    private String courseId;
    private String name;
    private String itemName;
    private String cover;
    /**
     * In fen, like the other prices in these beans.
     */
    private int realPrice;
    private long stime;
    private long etime;
    /**
     * These codes differ from ctype in StudentStudyRecordData: here 0 is a class and 3 is live,
     * while there 0 is live. Don't share one mapping between the two.
     */
    private int ctype;
    private List<CourseDetailData.TeacherListBean> teacherList;

    public String getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    public String getItemName() {
        return itemName;
    }

    public String getCover() {
        return cover;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public long getStime() {
        return stime;
    }

    public long getEtime() {
        return etime;
    }

    public int getCtype() {
        return ctype;
    }

    public List<CourseDetailData.TeacherListBean> getTeacherList() {
        return teacherList;
    }
}

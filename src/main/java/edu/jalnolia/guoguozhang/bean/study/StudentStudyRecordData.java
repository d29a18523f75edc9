/*
 * Read-only bean for one recently studied course: its display fields, its time window and a ctype
 * state code.
 */
package edu.jalnolia.guoguozhang.bean.study;

import java.util.List;

import edu.jalnolia.guoguozhang.bean.course.CourseDetailData;

/**
 * 最近学习 (newapi/course/getStudentStudyRecord 的 data 数组元素)。ctype: 0 直播中, 1 回放, 2 未开始; 金额单位为分, 时间为毫秒。
 */
public class StudentStudyRecordData {
    /**
     * An int here, while the other course beans hold courseId as a String, so an Intent extra put
     * from this value is an int extra.
     */
    private int courseId;
    private String name;
    private String itemName;
    private String cover;
    private int realPrice;
    private long stime;
    private long etime;
    /**
     * Only 0, 1 or 2; the field of the same name in MyCourseListData uses another set of codes.
     */
    private int ctype;
    private List<CourseDetailData.TeacherListBean> teacherList;

    public int getCourseId() {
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

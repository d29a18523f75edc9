/*
 * Bean for a topic's course list. Each row has the fields of a navigation column row except
 * validType and validDate, and it reuses the teacher type from CourseDetailData.
 */
package edu.jalnolia.guoguozhang.bean.study;

import java.util.List;

import edu.jalnolia.guoguozhang.bean.course.CourseDetailData;

/**
 * 专题课程 (newapi/course/getSpecialCourse 的 data)。
 */
public class SpecialCourseData {
    /**
     * Null unless set.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** 金额单位为分, 时间为毫秒。 */
    public static class ListBean {
        /**
         * A String here but an int in StudentStudyRecordData, so convert it when passing a value
         * between them.
         */
        private String courseId;
        private String name;
        private String itemName;
        private long stime;
        private long etime;
        /**
         * Both prices are in fen: 9900 and 19900 show as 99.00 and 199.00.
         */
        private int realPrice;
        private int originPrice;
        private int buyNum;
        private String cover;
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

        public long getStime() {
            return stime;
        }

        public long getEtime() {
            return etime;
        }

        public int getRealPrice() {
            return realPrice;
        }

        public int getOriginPrice() {
            return originPrice;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public String getCover() {
            return cover;
        }

        public List<CourseDetailData.TeacherListBean> getTeacherList() {
            return teacherList;
        }
    }

}

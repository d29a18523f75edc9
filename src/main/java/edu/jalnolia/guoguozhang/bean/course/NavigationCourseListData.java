/*
 * Bean for one page of courses in a navigation column. It holds the echoed page number and the
 * course rows, and each row carries prices, times, validity and the teacher type from the course
 * detail bean.
 */
package edu.jalnolia.guoguozhang.bean.course;

import java.util.List;

/**
 * 栏目课程分页列表 (newapi/course/getNavigationCourseList 的 data)。pageNo 回传请求的页码。
 */
public class NavigationCourseListData {
    private int pageNo;
    /**
     * Stays null unless set, so check it before iterating.
     */
    private List<ListBean> list;

    public int getPageNo() {
        return pageNo;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** 金额单位为分, stime/etime/validDate 为毫秒时间 (validType 1 时 validDate 为天数)。 */
    public static class ListBean {
        private String courseId;
        private String cover;
        private int realPrice;
        private int originPrice;
        private String name;
        private String itemName;
        private long stime;
        private long etime;
        private int buyNum;
        /**
         * This decides how validDate reads: with 1, a validDate of 30 means 30 days; with any
         * other value, validDate is a millisecond time.
         */
        private int validType;
        private long validDate;
        /**
         * Same element type as the teacher list in CourseDetailData.
         */
        private List<CourseDetailData.TeacherListBean> teacherList;

        public String getCourseId() {
            return courseId;
        }

        public String getCover() {
            return cover;
        }

        public int getRealPrice() {
            return realPrice;
        }

        public int getOriginPrice() {
            return originPrice;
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

        public int getBuyNum() {
            return buyNum;
        }

        public int getValidType() {
            return validType;
        }

        public long getValidDate() {
            return validDate;
        }

        public List<CourseDetailData.TeacherListBean> getTeacherList() {
            return teacherList;
        }
    }

}

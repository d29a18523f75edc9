/*
 * Bean for one favourite-course row. The server fields are read-only, and select is the only local
 * flag, changed through its setter in edit mode.
 */
package edu.jalnolia.guoguozhang.bean.mybean;

import edu.jalnolia.guoguozhang.bean.course.CourseDetailData;
import java.util.List;

/**
 * 我的收藏 (newapi/collect/getCollectList 的 data 数组元素)。金额单位为分, 时间为毫秒; select 为编辑时的本地勾选状态。
 */
public class CollectData {
    /**
     * Identifies the favourite entry itself, apart from courseId, which identifies the course.
     */
    private String collectId;
    private String courseId;
    private String name;
    private String itemName;
    private String cover;
    /**
     * In fen, so 9900 shows as 99.00.
     */
    private int realPrice;
    private int collectNum;
    private long stime;
    private long etime;
    private List<CourseDetailData.TeacherListBean> teacherList;
    /**
     * Starts false, so no row is ticked when the list is first shown.
     */
    private boolean select;

    public String getCollectId() {
        return collectId;
    }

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

    public int getCollectNum() {
        return collectNum;
    }

    public long getStime() {
        return stime;
    }

    public long getEtime() {
        return etime;
    }

    public List<CourseDetailData.TeacherListBean> getTeacherList() {
        return teacherList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

/*
 * A mutable course record that can be sent in a Parcel. The Parcel constructor reads the fields in
 * exactly the sequence writeToParcel writes them, and CREATOR rebuilds single instances and arrays
 * through that constructor. teacherList starts as an empty ArrayList, and setTeacherList never
 * stores null, so readers can take its size directly.
 */
package edu.jalnolia.guoguozhang.polyv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import edu.jalnolia.guoguozhang.bean.course.CourseDetailData;

/**
 * A course as the download screens keep it: the row of the course table (times in ms, validTime
 * 0 = never expires) plus the counts of its local, downloaded and downloading lessons and the
 * edit-mode selection. Passed between screens as the extra "courseData".
 */
public class CourseInfo implements Parcelable {
    private String cid;
    private String title;
    private String coverUrl;
    private String courseType;
    /**
     * Initialised so that a new instance, and one rebuilt from a Parcel, always has a list;
     * readList appends into this list.
     */
    private List<CourseDetailData.TeacherListBean> teacherList = new ArrayList<>();
    private int courseCount;
    private long startTime;
    private long endTime;
    private long validTime;
    private int isBuy;
    private int localCount;
    private int downloadedCount;
    private int downloadingCount;
    /**
     * Edit-mode selection flag, sent as a single byte.
     */
    private boolean select;

    public CourseInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected CourseInfo(Parcel in) {
        cid = in.readString();
        title = in.readString();
        coverUrl = in.readString();
        courseType = in.readString();
        // Elements are rebuilt with TeacherListBean's class loader and appended to the empty list
        // created at declaration.
        in.readList(teacherList, CourseDetailData.TeacherListBean.class.getClassLoader());
        courseCount = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        validTime = in.readLong();
        isBuy = in.readInt();
        localCount = in.readInt();
        downloadedCount = in.readInt();
        downloadingCount = in.readInt();
        // Written as 1 for true and 0 for false; any non-zero byte reads back as true.
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeString(title);
        dest.writeString(coverUrl);
        dest.writeString(courseType);
        // Each element goes through Parcel's value rules, so TeacherListBean must be a type Parcel
        // can write, or writing throws.
        dest.writeList(teacherList);
        dest.writeInt(courseCount);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(validTime);
        dest.writeInt(isBuy);
        dest.writeInt(localCount);
        dest.writeInt(downloadedCount);
        dest.writeInt(downloadingCount);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because the record holds no file descriptors.
        return 0;
    }

    public static final Creator<CourseInfo> CREATOR = new Creator<CourseInfo>() {
        @Override
        public CourseInfo createFromParcel(Parcel in) {
            return new CourseInfo(in);
        }

        @Override
        public CourseInfo[] newArray(int size) {
            return new CourseInfo[size];
        }
    };

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public List<CourseDetailData.TeacherListBean> getTeacherList() {
        return teacherList;
    }

    /**
     * A null list is kept as an empty one: the download list reads its size.
     */
    public void setTeacherList(List<CourseDetailData.TeacherListBean> teacherList) {
        // For example, setTeacherList(null) leaves an empty list whose size is 0.
        this.teacherList = teacherList == null ? new ArrayList<CourseDetailData.TeacherListBean>() : teacherList;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getLocalCount() {
        return localCount;
    }

    public void setLocalCount(int localCount) {
        this.localCount = localCount;
    }

    public int getDownloadedCount() {
        return downloadedCount;
    }

    public void setDownloadedCount(int downloadedCount) {
        this.downloadedCount = downloadedCount;
    }

    public int getDownloadingCount() {
        return downloadingCount;
    }

    public void setDownloadingCount(int downloadingCount) {
        this.downloadingCount = downloadingCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

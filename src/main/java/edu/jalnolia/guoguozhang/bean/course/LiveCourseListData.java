/*
 * Holds one live course listing, with its teachers, as an Android Parcelable so it can be passed
 * between components. The Parcel constructor and writeToParcel must handle the same fields in the
 * same order and with the same primitive types, because a Parcel carries no field names. CREATOR
 * is the entry point Android uses to rebuild instances, and it delegates to that constructor. The
 * nested TeacherListBean follows the same pattern, and each teacher is written and read as an
 * element of the outer list.
 */
package edu.jalnolia.guoguozhang.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播课列表---实体类
 */
public class LiveCourseListData implements Parcelable {
    /**
     cover (string, optional): 图片 ,
     itemName (string, optional): 项目名称 ,
     buyNum (integer, optional): 购买数量 ,
     todayEtime (string, optional): 今天课程结束时间 ,
     etime (integer, optional): 课程结束时间 ,
     name (string, optional): 课程名称 ,
     todayStime (string, optional): 今天开课时间 ,
     stime (integer, optional): 课程开始时间 ,
     originPrice (integer, optional): 原价 ,
     courseId (string, optional): id ,
     realPrice (integer, optional): 现价 ,
     teacherList (Array[Object], optional): 老师 ,
     tname (string, optional): 老师名称 ,
     turl (string, optional): 老师头像 ,
     tid (integer, optional): 老师id
     */
    public LiveCourseListData(){};
    /**
     * Reads each value back in exactly the order writeToParcel wrote it; etime and stime are longs
     * and must be read with readLong, since reading them as int would shift every value read after
     * them.
     */
    protected LiveCourseListData(Parcel in) {
        cover = in.readString();
        itemName = in.readString();
        buyNum = in.readInt();
        todayEtime = in.readString();
        etime = in.readLong();
        name = in.readString();
        todayStime = in.readString();
        stime = in.readLong();
        originPrice = in.readInt();
        courseId = in.readString();
        realPrice = in.readInt();
        // readList fills an existing list rather than returning one, so a fresh ArrayList is
        // assigned first; after unparceling, teacherList is therefore never null.
        teacherList = new ArrayList<>();
        // The TeacherListBean class loader lets readList resolve the Parcelable entries that
        // writeList recorded by class name.
        in.readList(teacherList,TeacherListBean.class.getClassLoader());
    }

    /**
     * Static CREATOR field that Parcel looks up by name to rebuild a LiveCourseListData from its
     * serialized form.
     */
    public static final Creator<LiveCourseListData> CREATOR = new Creator<LiveCourseListData>() {
        @Override
        public LiveCourseListData createFromParcel(Parcel in) {
            return new LiveCourseListData(in);
        }

        @Override
        public LiveCourseListData[] newArray(int size) {
            return new LiveCourseListData[size];
        }
    };

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getTodayEtime() {
        return todayEtime;
    }

    public void setTodayEtime(String todayEtime) {
        this.todayEtime = todayEtime;
    }

    public long getEtime() {
        return etime;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTodayStime() {
        return todayStime;
    }

    public void setTodayStime(String todayStime) {
        this.todayStime = todayStime;
    }

    public long getStime() {
        return stime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }

    public List<TeacherListBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherListBean> teacherList) {
        this.teacherList = teacherList;
    }

    /**
     * Unlike TeacherListBean, this class declares its fields after its accessors; the order of
     * declaration does not matter for parceling, only the order in writeToParcel and the Parcel
     * constructor.
     */
    private String cover;
    private String itemName;
    private int buyNum;
    private String todayEtime;
    /**
     * etime and stime are longs, while todayEtime and todayStime are strings, so the two pairs are
     * carried separately and are not derived from each other here.
     */
    private long etime;
    private String name;
    private String todayStime;
    private long stime;
    private int originPrice;
    private String courseId;
    private int realPrice;
    private List<TeacherListBean> teacherList;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must also be read at the same position in the Parcel constructor, or
     * later fields will be misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cover);
        dest.writeString(itemName);
        dest.writeInt(buyNum);
        dest.writeString(todayEtime);
        dest.writeLong(etime);
        dest.writeString(name);
        dest.writeString(todayStime);
        dest.writeLong(stime);
        dest.writeInt(originPrice);
        dest.writeString(courseId);
        dest.writeInt(realPrice);
        // writeList writes each element through its own writeToParcel, so TeacherListBean must
        // stay Parcelable for this line to work.
        dest.writeList(teacherList);
    }

    /**
     * One teacher of a course, with a name, an image link and an integer id, parceled by itself or
     * as an element of the outer teacherList.
     */
    public static class TeacherListBean implements Parcelable {
        /**
         tname (string, optional): 老师名称 ,
         turl (string, optional): 老师头像 ,
         tid (integer, optional): 老师id
         */
        public TeacherListBean(){};

        /**
         * Reads tname, turl and then tid, the same order in which writeToParcel writes them.
         */
        protected TeacherListBean(Parcel in) {
            tname = in.readString();
            turl = in.readString();
            tid = in.readInt();
        }

        public static final Creator<TeacherListBean> CREATOR = new Creator<TeacherListBean>() {
            @Override
            public TeacherListBean createFromParcel(Parcel in) {
                return new TeacherListBean(in);
            }

            @Override
            public TeacherListBean[] newArray(int size) {
                return new TeacherListBean[size];
            }
        };

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }

        public String getTurl() {
            return turl;
        }

        public void setTurl(String turl) {
            this.turl = turl;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        private String tname;
        private String turl;
        private int tid;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Keep this order in step with the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tname);
            dest.writeString(turl);
            dest.writeInt(tid);
        }
    }
}

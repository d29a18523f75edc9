/*
 * Models one course's detail: price and purchase counts, int flags, start, end and validity times,
 * descriptive text and a list of teachers. The outer class is a plain mutable bean with no logic
 * and does not implement Parcelable. Only the nested TeacherListBean can be written to and rebuilt
 * from a Parcel. Individual teachers can therefore travel through Intents or Bundles as
 * Parcelables, while a whole CourseDetailData cannot travel that way as it stands.
 */
package edu.jalnolia.guoguozhang.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseDetailData {

    private int isBuy;
    private String overview;
    /**
     * The three course time fields are longs while validTime below is a String; the getters return
     * them as stored, with no unit conversion.
     */
    private long courseEndTime;
    private int isCollect;
    private int isLiveing;
    private int buyNum;
    /**
     * originalPrice and realPrice are separate ints; nothing here compares them or derives one
     * from the other.
     */
    private int originalPrice;
    private int protocolIsConf;
    private int isVideo;
    private String coverUrl;
    private int isInvalid;
    private int protocolIsAgree;
    private long courseStartTime;
    private int realPrice;
    private long courseValidTime;
    private String detailDesc;
    private int itemOneId;
    private String itemName;
    private int isLive;
    private String protocolData;
    private String name;
    private String validTime;
    private String courseId;
    /**
     * Null until setTeacherList runs; the getter returns the stored list reference itself, so
     * changes made through it affect this bean.
     */
    private List<TeacherListBean> teacherList;

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public long getCourseEndTime() {
        return courseEndTime;
    }

    public void setCourseEndTime(long courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    public int getIsLiveing() {
        return isLiveing;
    }

    public void setIsLiveing(int isLiveing) {
        this.isLiveing = isLiveing;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getProtocolIsConf() {
        return protocolIsConf;
    }

    public void setProtocolIsConf(int protocolIsConf) {
        this.protocolIsConf = protocolIsConf;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public long getCourseStartTime() {
        return courseStartTime;
    }

    public void setCourseStartTime(long courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public int getIsInvalid() {
        return isInvalid;
    }

    public void setIsInvalid(int isInvalid) {
        this.isInvalid = isInvalid;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getCourseValidTime() {
        return courseValidTime;
    }

    public void setCourseValidTime(long courseValidTime) {
        this.courseValidTime = courseValidTime;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public int getItemOneId() {
        return itemOneId;
    }

    public void setItemOneId(int itemOneId) {
        this.itemOneId = itemOneId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public String getProtocolData() {
        return protocolData;
    }

    public void setProtocolData(String protocolData) {
        this.protocolData = protocolData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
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

    public int getProtocolIsAgree() {
        return protocolIsAgree;
    }

    public void setProtocolIsAgree(int protocolIsAgree) {
        this.protocolIsAgree = protocolIsAgree;
    }

    public List<TeacherListBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherListBean> teacherList) {
        this.teacherList = teacherList;
    }

    /**
     * Teacher entry that implements Parcelable; writeToParcel and the Parcel constructor must
     * handle the same fields in the same order: tname, turl, then tid.
     */
    public static class TeacherListBean implements Parcelable {

        private String tname;
        private String turl;
        private int tid;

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

        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor, which is the only case where
            // Parcelable expects a special flag.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in TeacherListBean(Parcel); swapping
            // or inserting a write without changing the reader makes later reads pick up the wrong
            // values.
            dest.writeString(this.tname);
            dest.writeString(this.turl);
            dest.writeInt(this.tid);
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this
         * empty one keeps new TeacherListBean() available.
         */
        public TeacherListBean() {
        }

        /**
         * Reads the two strings and the int back in write order; a null string written by
         * writeString comes back as null from readString.
         */
        protected TeacherListBean(Parcel in) {
            this.tname = in.readString();
            this.turl = in.readString();
            this.tid = in.readInt();
        }

        /**
         * Android looks up this static field by the name CREATOR when unparcelling, so it must
         * stay public, static, final and keep that name.
         */
        public static final Parcelable.Creator<TeacherListBean> CREATOR = new Parcelable.Creator<TeacherListBean>() {
            @Override
            public TeacherListBean createFromParcel(Parcel source) {
                return new TeacherListBean(source);
            }

            @Override
            public TeacherListBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null; it is used when an
                // array of these beans is read back.
                return new TeacherListBean[size];
            }
        };
    }
}

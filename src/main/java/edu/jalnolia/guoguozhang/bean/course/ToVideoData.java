/*
 * Plain holder for the values a video page needs for a course: a video id, a play code, a free
 * flag, record ids and a times count, exposed only through getters and setters with no logic.
 */
package edu.jalnolia.guoguozhang.bean.course;

/**
 * 直播课程和录播课进入视频页的数据
 */
public class ToVideoData{
    /*
    blvsVideoId (string, optional): keywords,
	code (string, optional): msg：0(成功)，
	isFree (integer, optional): 是否免费 ,
	playSafe (string, optional): 播放安全码 ,
	recordAllId (integer, optional): 全转录播 1转录播，0转录播单独录播（直播课传0）,
	recordId (integer, optional): 录播id
     */

    public String getBlvsVideoId() {
        return blvsVideoId;
    }

    public void setBlvsVideoId(String blvsVideoId) {
        this.blvsVideoId = blvsVideoId;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getRecordAllId() {
        return recordAllId;
    }

    public void setRecordAllId(int recordAllId) {
        this.recordAllId = recordAllId;
    }

    public String getPlaySafe() {
        return playSafe;
    }

    public void setPlaySafe(String playSafe) {
        this.playSafe = playSafe;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String blvsVideoId;
    /**
     * times is not listed in the field notes above, and nothing here says what it counts.
     */
    private int times;
    /**
     * isFree is an int flag rather than a boolean, so callers compare it against numeric values.
     */
    private int isFree;
    private int recordId;
    private int recordAllId;
    private String playSafe;
    /**
     * code is a String, not an int, so it is compared as text.
     */
    private String code;
}

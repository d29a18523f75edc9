/*
 * Carries the same account fields as CheckTokenData, with identical names, types and order, in a
 * separate mutable bean whose members are plain getters and setters with no checks. Because the
 * two classes share no supertype, code expecting one cannot accept the other, and a value has to
 * be copied setter by setter. Unset fields keep Java defaults, null for each String and 0 for each
 * int, and every String setter accepts null without complaint. Like its twin, it implements
 * Serializable with no declared serialVersionUID, so changing the field list changes the computed
 * UID and breaks reading of instances serialized before the change.
 */
package edu.jalnolia.guoguozhang.bean;

import java.io.Serializable;

public class CheckTokenDataBean implements Serializable {

    private String undergraduateMajor;
    /**
     * extendInfoStatus, isShareCourse and isShareApp are ints, not booleans, so the setters store
     * whatever int they receive.
     */
    private int extendInfoStatus;
    private String currentEducation;
    private String nickName;
    private String sex;
    private String mobile;
    /**
     * goldCoin is held as text while the integral counts are ints, so summing it with them
     * requires parsing it first.
     */
    private String goldCoin;
    private int isShareCourse;
    private String headPicMax;
    /**
     * The three integral counts are independent ints; nothing here totals them or guards against
     * negative values.
     */
    private int freeCourseIntegral;
    private int infoCompleteIntegral;
    private String examPostgraduateTime;
    private String undergraduateCollege;
    private int isShareApp;
    /**
     * token is a plain String with no initial value, so getToken returns null until setToken runs,
     * unlike User, whose token starts as an empty string.
     */
    private String token;
    private int buyCourseIntegral;
    private int appShare;
    private String userSign;
    private int courseShare;
    /**
     * Stays 0 until setId is called, so callers cannot distinguish an unset id from 0.
     */
    private int id;

    public String getUndergraduateMajor() {
        return undergraduateMajor;
    }

    public void setUndergraduateMajor(String undergraduateMajor) {
        this.undergraduateMajor = undergraduateMajor;
    }

    public int getExtendInfoStatus() {
        return extendInfoStatus;
    }

    public void setExtendInfoStatus(int extendInfoStatus) {
        this.extendInfoStatus = extendInfoStatus;
    }

    public String getCurrentEducation() {
        return currentEducation;
    }

    public void setCurrentEducation(String currentEducation) {
        this.currentEducation = currentEducation;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(String goldCoin) {
        this.goldCoin = goldCoin;
    }

    public int getIsShareCourse() {
        return isShareCourse;
    }

    public void setIsShareCourse(int isShareCourse) {
        this.isShareCourse = isShareCourse;
    }

    public String getHeadPicMax() {
        return headPicMax;
    }

    public void setHeadPicMax(String headPicMax) {
        this.headPicMax = headPicMax;
    }

    public int getFreeCourseIntegral() {
        return freeCourseIntegral;
    }

    public void setFreeCourseIntegral(int freeCourseIntegral) {
        this.freeCourseIntegral = freeCourseIntegral;
    }

    public int getInfoCompleteIntegral() {
        return infoCompleteIntegral;
    }

    public void setInfoCompleteIntegral(int infoCompleteIntegral) {
        this.infoCompleteIntegral = infoCompleteIntegral;
    }

    public String getExamPostgraduateTime() {
        return examPostgraduateTime;
    }

    public void setExamPostgraduateTime(String examPostgraduateTime) {
        this.examPostgraduateTime = examPostgraduateTime;
    }

    public String getUndergraduateCollege() {
        return undergraduateCollege;
    }

    public void setUndergraduateCollege(String undergraduateCollege) {
        this.undergraduateCollege = undergraduateCollege;
    }

    public int getIsShareApp() {
        return isShareApp;
    }

    public void setIsShareApp(int isShareApp) {
        this.isShareApp = isShareApp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getBuyCourseIntegral() {
        return buyCourseIntegral;
    }

    public void setBuyCourseIntegral(int buyCourseIntegral) {
        this.buyCourseIntegral = buyCourseIntegral;
    }

    public int getAppShare() {
        return appShare;
    }

    public void setAppShare(int appShare) {
        this.appShare = appShare;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public int getCourseShare() {
        return courseShare;
    }

    public void setCourseShare(int courseShare) {
        this.courseShare = courseShare;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

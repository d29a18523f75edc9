/*
 * Holds the user profile returned by a verification-code login, including the session token,
 * mobile number, avatar link, study details and several integral counters. It is Serializable, so
 * the whole object can be stored or passed as one value, and toString prints every field for
 * inspection.
 */
package edu.jalnolia.guoguozhang.bean.login;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding,
 * removing or retyping a field makes copies serialized before the change unreadable.
 */
public class VerificationLoginData implements Serializable{
    /**
     "undergraduateMajor": "",
     "extendInfoStatus": 0,
     "currentEducation": "",
     "sex": "1",
     "freeCourseIntegral": 0,
     "infoCompleteIntegral": 0,
     "examPostgraduateTime": "",
     "undergraduateCollege": "",
     "buyCourseIntegral": 0,
     "userSign": ""
     */


    private String undergraduateMajor;
    /**
     * extendInfoStatus and the three integral counters are primitive ints, so a field missing from
     * the response stays 0 rather than null.
     */
    private int extendInfoStatus;
    private String currentEducation;
    /**
     * nickName, mobile, headPicMax, token and id are held here even though the sample block above
     * does not list them.
     */
    private String nickName;
    /**
     * sex is a String, as in the sample where it appears as "1", so it is compared as text, not as
     * a number.
     */
    private String sex;
    private String mobile;
    private String headPicMax;
    private int freeCourseIntegral;
    private int infoCompleteIntegral;
    private String examPostgraduateTime;
    private String undergraduateCollege;
    /**
     * The token returned at login is kept on the same object as the profile fields, and toString
     * includes it.
     */
    private String token;
    private int buyCourseIntegral;
    private String userSign;
    /**
     * id is a primitive int, so a missing id reads as 0.
     */
    private int id;

    /**
     * Builds a one-line dump labelled "DataBean" rather than the class name; string fields are
     * wrapped in single quotes and print as null when unset, and ints print bare. Every field,
     * including token and mobile, appears in the output.
     */
    @Override
    public String toString() {
        return "DataBean{" +
                "undergraduateMajor='" + undergraduateMajor + '\'' +
                ", extendInfoStatus=" + extendInfoStatus +
                ", currentEducation='" + currentEducation + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", mobile='" + mobile + '\'' +
                ", headPicMax='" + headPicMax + '\'' +
                ", freeCourseIntegral=" + freeCourseIntegral +
                ", infoCompleteIntegral=" + infoCompleteIntegral +
                ", examPostgraduateTime='" + examPostgraduateTime + '\'' +
                ", undergraduateCollege='" + undergraduateCollege + '\'' +
                ", token='" + token + '\'' +
                ", buyCourseIntegral=" + buyCourseIntegral +
                ", userSign='" + userSign + '\'' +
                ", id=" + id +
                '}';
    }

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

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

/*
 * Holds the current user's token, uid, profile fields and a download preference; each setter
 * assigns its field and then hands this same instance to UserCenter.
 */
package edu.jalnolia.guoguozhang.bean;

import edu.jalnolia.guoguozhang.manager.UserCenter;

public class User {
    /**
     * Starts as an empty string rather than null, so getToken returns null only after
     * setToken(null) is called.
     */
    private String token = "";
    private String uid;  // 用户UID
    private String nickName;
    private String mobile;
    private String avatar;
    private boolean isNoWifiDownload;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        apply();
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        apply();
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        apply();
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        apply();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
        apply();
    }

    public boolean isNoWifiDownload() {
        return isNoWifiDownload;
    }

    public void setNoWifiDownload(boolean noWifiDownload) {
        isNoWifiDownload = noWifiDownload;
        apply();
    }

    /**
     * Runs after each assignment, so UserCenter receives the object already holding the new value;
     * setting three fields in a row triggers three setUser calls.
     */
    private void apply() {
        UserCenter.getInstance().setUser(this);
    }
}

/*
 * Request body for changing the user's undergraduate college. It pairs the session token with the
 * new college name; both are plain strings with no checks, so empty or null values pass through
 * unchanged.
 */
package edu.jalnolia.guoguozhang.bean.mybean;

/**
 * display name:ModifyUndergraduateCollegeRequdetBodyToJSON
 */
// 修改大学院系的参数
    /*
    "undergraduateCollege": "电子科技大学"
     */

public class ModifyUndergraduateCollegeRequdetBodyToJSON {

    //token
    private String token;

    //电子科技大学
    private String undergraduateCollege;

    /**
     * Returns whatever token was last set, or null if none was.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUndergraduateCollege() {
        return undergraduateCollege;
    }

    public void setUndergraduateCollege(String undergraduateCollege) {
        this.undergraduateCollege = undergraduateCollege;
    }
}

/*
 * Request body for changing the undergraduate major. It carries the session token and the new
 * major as plain strings and does no validation.
 */
package edu.jalnolia.guoguozhang.bean.mybean;

// 修改大学专业的参数
    /*
"undergraduateMajor": "软件工程"

     */
public class ModifyUndergraduateMajorRequestBodyToJSON {

    //token
    private String token;

    //软件工程
    private String undergraduateMajor;

    /**
     * Returns the token last set, or null if setToken was never called.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUndergraduateMajor() {
        return undergraduateMajor;
    }

    public void setUndergraduateMajor(String undergraduateMajor) {
        this.undergraduateMajor = undergraduateMajor;
    }
}

package edu.jalnolia.guoguozhang.bean.mybean;

/**
 * 文件名： PermissionData.java
 * <p>
 * 创建说明：获取权限接口
 */
public class PermissionData {
    /**
     *                    qntoken (string, optional): keywords
     */

    public String getQntoken() {
        // qntoken is the only field here and is returned as stored, null if never set.
        return qntoken;
    }

    public void setQntoken(String qntoken) {
        this.qntoken = qntoken;
    }

    private String qntoken;

}

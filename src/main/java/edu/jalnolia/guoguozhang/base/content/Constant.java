package edu.jalnolia.guoguozhang.base.content;

public class Constant {

    /**
     * 服务器切换---true为测试服；---false为正式服;
     */
    public static boolean DEBUG;
    /**
     * true 为灰度发布
     */
    public static boolean GRAY_RELEASE;

    /**
     * These are the same codes as SimpleRetrofitUtils.LOGIN_FAILURE and OTHER_DEVICES_LOGIN, which
     * HAppCallback.initStatusError matches.
     */
    public static final int AUTH_TOKEN_INVALID = 1001;//TOKEN失效
    public static final int AUTH_TOKEN_INVALID_OTHER = 1002;//TOKEN失效,异地登陆

}

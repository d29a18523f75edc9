/*
 * Holds the server host strings and path prefixes, and joins the production host with its prefixes
 * into the base URLs that requests use; URLS builds its endpoint addresses from URL_JAVA.
 */
package edu.jalnolia.guoguozhang.base.content;

public class APIProtocol {
    public static String URL_IP_ONLINE = "https://api.primary-site.example";   //正式服
    public static String URL_IP_ONLINE_ABROAD = "https://api.secondary-site.example";   //国外正式服
    public static String URL_IP_GRAY_ONLINE = "https://test.primary-site.example";   //测试服
    public static String URL_IP_GRAY_WEB = "https://tfront.primary-site.example";//web测试服
    public static String URL_IP_DEBUG = "http://203.0.113.10";  //开发服

    public static String URL_WEB_CN = "https://front.primary-site.example";
    public static String URL_WEB_EN = "/en";
    public static String URL_WEB_ONLINE = "https://www.primary-site.example";//现在国内外同一个
    public static String URL_WEB_ONLINE_ABROAD = "https://www.primary-site.example";//现在国内外同一个
    /**
     * Static fields initialize in textual order, so URL_WEB copies URL_WEB_ONLINE once, at class
     * load; reassigning URL_WEB_ONLINE later leaves URL_WEB unchanged.
     */
    public static String URL_WEB = URL_WEB_ONLINE;
    public static String URL_END_ONLINE = "/account/client";    //正式服前缀
    public static String URL_END_ONLINE_ABROAD = "/account/client";    //国外正式服前缀
    public static String URL_END_GRAY_ONLINE = "/account/client";    //测试服前缀
    public static String URL_END_DEBUG = "/client";    //开发服前缀
    public static String URL_CODE_DEBUG = ":8001";  //开发服后缀
    public static String URL_IP_ADVERT_GRAY = "https://domestic.secondary-site.example";   //广告测试
    public static String URL_END_JAVA_ONLINE = "/api";    //java服务器正式服前缀
    public static String URL_END_JAVA_ONLINE_ABROAD = "/api";    //java服务器国外正式服前缀
    public static String URL_END_JAVA_GRAY_ONLINE = "/api";    //java测试服前缀
    public static String URL_END_JAVA_DEBUG = "/api";    //java调试服前缀
    public static String URL_CODE_JAVA_DEBUG = ":12300"; //java开发服后缀

    public static String URL_ADVERT = "https://ad.primary-site.example";    //广告

    /**
     * These three joins are computed once, at class initialization, from the production values.
     * Changing a host or prefix field afterwards does not update them, so switching server means
     * reassigning these fields directly.
     */
    public static String URL_ALL = URL_IP_ONLINE + URL_END_ONLINE;  //请求接口
    public static String URL_JAVA = URL_IP_ONLINE + URL_END_JAVA_ONLINE;  //java接口
    public static String URL_ADVERT_JAVA = URL_ADVERT + URL_END_JAVA_ONLINE;
}

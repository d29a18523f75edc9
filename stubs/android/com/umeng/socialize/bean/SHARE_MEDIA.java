package com.umeng.socialize.bean;

/**
 * Stands in for Umeng's SHARE_MEDIA: the share targets the app offers.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}

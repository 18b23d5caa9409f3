package com.umeng.socialize.bean;

/**
 * Stand-in for the share SDK's platforms that the app names.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}

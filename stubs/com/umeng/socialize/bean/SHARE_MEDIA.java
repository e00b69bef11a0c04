// Stand-in for Umeng share's SHARE_MEDIA (not the library's code), written from the app's callers.
package com.umeng.socialize.bean;

/** The platforms that a share can go to. */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SMS
}

// Stand-in for the unserved umeng share SDK: written from this app's callers (sign-in/share services are not rebuilt).
package com.umeng.socialize.bean;

/** Share targets. */
public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE
}

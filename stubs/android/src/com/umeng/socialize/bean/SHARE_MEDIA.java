// Stand-in for UMeng social (com.umeng.socialize), which no registry serves: the sign-in platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}

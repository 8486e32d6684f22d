/*
 * Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core, not served), a vendor share
 * service: the share targets the app offers, with the package of the app that receives each.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    /** The package of the app that a share to this platform goes to. */
    public String getPackageName() {
        return packageName;
    }
}

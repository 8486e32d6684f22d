/*
 * Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core, not served): platform display names.
 */
package com.umeng.socialize.bean;

public class PlatformName {

    public static final String WEIXIN = "微信";
    public static final String WEIXIN_CIRCLE = "微信朋友圈";
    public static final String SINA = "新浪微博";

    private PlatformName() {
    }
}

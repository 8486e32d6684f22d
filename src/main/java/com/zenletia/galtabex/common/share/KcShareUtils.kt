/*
 * Tags a share URL with a channel marker. The caller's channel string is joined with a suffix
 * chosen by platform code and appended as a c query parameter. Codes with no matching constant,
 * such as 3, add no suffix. The constants are var, so reassigning one changes later results.
 */
package com.zenletia.galtabex.common.share

import android.text.TextUtils

/*****
 * 微博
 */
 var SHARE_PLATFORM_WEIBO = 0
/*****
 * 微信好友
 */
 var SHARE_PLATFORM_WEIXIN_FRIENDS = 1
/*****
 * 微信朋友圈
 */
var SHARE_PLATFORM_WEIXIN_CIRCLE = 2
/*****
 * qq好友
 */
var SHARE_PLATFORM_QQ_FRIENDS = 4
/*****
 * qq空间
 */
var SHARE_PLATFORM_QQ_SPACE = 5

/*****
 * 新浪微博字符串
 */
var SHARE_CHANNEL_WEIBO = "shareweibo"
/*****
 * 微信好友字符串
 */
var SHARE_CHANNEL_WEIXIN_FRIENDS = "shareweixinfriends"
/*****
 * 微信朋友圈字符串
 */
var SHARE_CHANNEL_WEIXIN_CIRCLE = "sharecircleoffriends"
/*****
 * qq好友字符串
 */
var SHARE_CHANNEL_QQ_FRIENDS = "shareqqfriends"
/*****
 * qq空间字符串
 */
var SHARE_CHANNEL_QQ_SPACE = "shareqqspace"

/*****
 * 根据不同的分享平台和具体的分享连接返回一个拼接好的url
 * @param shareChannel 分享的渠道
 * @param platform 分享的平台 SHARE_PLATFORM_
 * @param shareUrl 分享的url
 */
fun getChannelStr(shareChannel: String, platform: Int, shareUrl: String): String {
    // For channel "home" and SHARE_PLATFORM_QQ_FRIENDS this gives "home_shareqqfriends"; an
    // unknown platform leaves just "home".
    val finalUrl = StringBuilder()
            .append(shareChannel)
            .append(when (platform) {
                SHARE_PLATFORM_WEIBO -> "_$SHARE_CHANNEL_WEIBO"
                SHARE_PLATFORM_WEIXIN_FRIENDS -> "_$SHARE_CHANNEL_WEIXIN_FRIENDS"
                SHARE_PLATFORM_WEIXIN_CIRCLE -> "_$SHARE_CHANNEL_WEIXIN_CIRCLE"
                SHARE_PLATFORM_QQ_FRIENDS -> "_$SHARE_CHANNEL_QQ_FRIENDS"
                SHARE_PLATFORM_QQ_SPACE -> "_$SHARE_CHANNEL_QQ_SPACE"
                else -> ""
            })
            .toString()
    // The URL comes back unchanged only when the channel is empty and the platform is unknown.
    // Otherwise "&c=" is used if a "?" is already present, so "x?a=1" becomes
    // "x?a=1&c=home_shareweibo". finalUrl is appended without URL encoding.
    return if (TextUtils.isEmpty(finalUrl)) shareUrl else (if (shareUrl.contains("?")) shareUrl + "&c=$finalUrl" else shareUrl + "?c=$finalUrl")
}

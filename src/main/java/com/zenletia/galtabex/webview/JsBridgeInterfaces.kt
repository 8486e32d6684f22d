/*
 * Defines the string and integer constants that the app and its H5 pages share over the JS bridge.
 * These are the action names a page can call on the app, such as share, login, payment, calendar,
 * close-callback and navigation, plus a generic "type" key. There are also the keys used when
 * calling back into H5 with status bar height, navigation bar height and style, and the numeric
 * response states 0, 1 and 2 for success, unknown action and illegal arguments. The last group
 * holds the keys for wap login channel data.
 */
package com.zenletia.galtabex.webview

/**
 * JsBridge
 */

/*************************************************************************************************/
/*****************************************APP提供给h5的接口*****************************************/
const val ACTION_SHOW_SHARE = "showShare" //弹出分享窗口

const val ACTION_SETSHAREDATA = "setShareData" //设置分享数据

const val ACTION_SHARE = "share" //分享

const val ACTION_ONCE_WECHAT = "onceWechat"

const val ACTION_ALIPAY = "alipay" //支付宝支付

const val ACTION_WXPAY = "wxpay" //微信支付

const val ACTION_LOGIN = "login" //登录

const val ACTION_SHARETOPLATFORM = "shareToPlatform" //分享到指定平台

const val ACTION_WORMHOLECHANNEL = "wormHoleChannel" //wormholechannel

const val ACTION_SET_CLOSE_CALLBACK = "setCloseCallback" //设置关闭事件的h5回调

const val ACTION_GET_APP_INFO = "getAppInfo" //获取app的基础信息

const val ACTION_ADD_CALENDAR_EVENT = "addCalendarEvent" //添加课程表事件

const val ACTION_PAYMENTCENTER = "paymentCenter" //去结算中心

const val ACTION_GO_BACK = "goBack" //返回上页

/**
 * Generic "type" key used alongside the action names above.
 */
const val KEY_TYPE = "type"

// h5的callback参数类型
/**
 * 状态栏的高度
 */
const val H5_CALLBACK_STATUS_BAR_HEIGHT = "statusBarHeight"

/**
 * 导航条的高度
 */
const val H5_CALLBACK_NAVIGATION_BAR_HEIGHT = "navigationBarHeight"

/**
 * 导航条的style
 */
const val H5_CALLBACK_NAVIGATION_BAR_STYLE = "style"


/**
 * 响应状态正常
 */
const val RESPONSE_STATE_SUCCESS = 0
/**
 * 响应状态未找到Action
 */
const val RESPONSE_STATE_NO_ACTION = 1

/**
 * 响应状态参数非法
 */
const val RESPONSE_STATE_ILLEGAL_ARGS = 2

/**
 * wap登录行为
 */
const val KEY_FROM_WAP_LOGIN_ACTION = "fromWapLoginAction"

/**
 *  是否展示渠道名称
 */
const val KEY_FROM_WAP_SHOW = "show"

/**
 *  渠道Id
 */
const val KEY_FROM_WAP_CHANNELID = "channelId"

/**
 *  渠道名称
 */
const val KEY_FROM_WAP_CHANNELNAME = "channelName"

/*
 * Holds shared integer constants for network results: two small index values, and server error
 * codes in a 30000 range for account, token and verification failures and a 40000 range for
 * course, card and game-room failures.
 */
package com.zenletia.common.network;

public interface INetListener {
    /**
     * CODE and DATA are 0 and 1, outside both error ranges, so no index value equals any error
     * code.
     */
    int CODE = 0;
    int DATA = 1;
    int ERROR_UNKNOWN = 30000;//未知错误
    int ERROR_PARAMS = 30001;//请求参数错误
    int ERROR_PASSWORD_NOT_EQUAL = 30002;//两次密码不一致
    int ERROR_LOGIN_NAME_OR_PASSWORD_ERROR = 30003;//用户名、密码错误
    int ERROR_TOKEN_FORMAT = 30004;//token格式错误
    int ERROR_TOKEN_EXPIRED = 30005;//token已过期
    int ERROR_LOGINNAME_EXISTS = 30006;//登录名已存在
    int ERROR_VERIFYCODE_INVALIDATE = 30007;//验证码错误
    int ERROR_SMS_HAS_LIMITED = 30008;//短信发送过于频繁
    int ERROR_LOGINNAME_NOT_EXISTS = 30009;//登录名不存在
    int ERROR_LOGINNAME_INVALIDATE = 30010;//登录名不符合规则
    int ERROR_PIC_CODE_INVALIDATE = 30012;//图片验证码错误
    int ERROR_NICKNAME_EXISTS = 30013;//昵称已存在
    int ERROR_DISTANCE_LOGIN = 30028;//异地登录
    int ERROR_FORCE_LOGOUT= 30017;//必须登出

    /**
     * 根据课程ID获取本地课程信息，过期
     */
    int ERROR_COURSE_INVALID = 40101;
    /**
     *【经典直播课】根据商品标识获取课程蒙层ID
     */
    int ERROR_NO_SUCH_FAVORITE_LESSON = 40009;
    /**
     *生成提货卡、试听卡，提货卡已存在
     */
    int ERROR_CARD_EXISTS = 40401;
    /**
     *生成提货卡生成失败
     */
    int ERROR_CARD_GENERATE_FAIL = 40402;
    /**
     *生成提货卡生成失败，当前商品不存在
     */
    int ERROR_CARD_GENERATE_FAIL_NO_EXISTS = 40403;
    /**
     *生成提货卡生成失败，tag为空
     */
    int ERROR_CARD_GENERATE_FAIL_COURSE_TAG_IS_NULL = 40404;
    /**
     *游戏房间失效
     */
    int ERROR_GAME_ROOM_INVALID = 40604;
}

/*
 * Holds integer constants shared by network callers: two small index values and a set of server
 * error codes.
 */
package com.galtabex.library.base.kc.limit;

public interface INetListener {
    /**
     * CODE and DATA are 0 and 1; they are not error codes.
     */
    int CODE = 0;
    int DATA = 1;

    /**
     * Error codes fall in the 30000 and 40000 ranges but are not declared in numeric order, so
     * match them by name and not by position or range.
     */
    int ERROR_PARAMS = 30001;
    int ERROR_PASSWORD_NOT_EQUAL = 30002;
    int ERROR_NO_SUCH_FAVORITE_LESSON = 40009;
    int ERROR_LOGIN_NAME_OR_PASSWORD_ERROR = 30003;
    int ERROR_TOKEN_FORMAT = 30004;      // token 格式不对
    int ERROR_TOKEN_EXPIRED = 30005;     // token 过期
    int ERROR_LOGINNAME_EXISTS = 30006;     // 手机号已存在
    int ERROR_LOGINNAME_NOT_EXISTS = 30009; // 手机号不存在
    int ERROR_LOGINNAME_INVALIDATE = 30010; // 手机号非法
    int ERROR_VERIFYCODE_INVALIDATE = 30007;  // 无效验证码
    int ERROR_SMS_HAS_LIMITED = 30008;  // 验证码已抵达每小时上限
    int ERROR_NICKNAME_EXISTS = 30013;  // 呢称已存在
    int ERROR_PIC_CODE_INVALIDATE = 30012;  // 图形码错误
    int ERROR_UNKNOWN = 30000;
    int ERROR_FORCE_LOGOUT = 30017;     // 强制下线
    int ERROR_CARD_EXISTS = 40401;              //卡已存在
    int ERROR_CARD_GENERATE_FAIL = 40402;              // 生成卡失败
    int ERROR_CARD_GENERATE_FAIL_NO_EXISTS = 40403;              // 生成卡失败,请重新激活
    int ERROR_CARD_GENERATE_FAIL_COURSE_TAG_IS_NULL = 40404; //卡课程为空
    int ERROR_GAME_ROOM_INVALID = 40604; // 游戏房间过期，或者房间已关闭
}

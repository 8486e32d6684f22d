/*
 * Maps a few Env error codes to user-facing Chinese messages; three playback-not-ready codes share
 * one message.
 */
package com.galtabex.live.main.ui

import com.galtabex.live.Env

object ErrorStr {
    fun getErrorStr(errorCode: Int): String {
        // Codes not listed below leave this value unchanged, and it is returned as is.
        var error = "";
        when (errorCode) {
            Env.ERRORS.ERROR_REPEATLOGIN -> error = "重复登录!";
            Env.ERRORS.ERROR_OUT -> error = "此账号在别处登录!";
            Env.ERRORS.ERROR_PLAYBACKNOTREADY, Env.ERRORS.ERROR_PLAYBACKNOTREADY_HTTP, Env.ERRORS.ERROR_PLAYBAKCNOTCUT -> error = "回放生成中，请稍后再试哦～";
            Env.ERRORS.SIGN_ERROR -> error = "您没有此权限访问此课程"
        }
        return error;
    }
}

/*
 * Describes a parsed response so sendRequest can route it to success, failure or business-error
 * callbacks.
 */
package com.zenletia.galtabex.common.network

import com.zenletia.galtabex.common.network.base.KcErrorException

/**
 * 二次请求拦截
 */
interface ResponseChecker<Res> {

    //是否拦截处理，一般用于通用业务处理
    fun universalInterceptor():Boolean{
        // Returning false leaves the decision to checkResponseSuccess.
        return false
    }

    //网络请求成功，是否业务上也成功
    fun checkResponseSuccess(): Boolean
    fun createErrorException(): KcErrorException
    val result: Res
    val msg: String?
    val serverTime: Long
}

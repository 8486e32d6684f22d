/*
 * Wraps a JSON server response. Gson fills the code, data, msg, stime and traceId fields, and the
 * class exposes them through the ResponseChecker and IApiBase contracts. The payload may be null,
 * and the code field alone decides success.
 */
package com.zenletia.galtabex.common.network.base.bean

import com.google.gson.annotations.SerializedName
import com.zenletia.common.base.IApiBase
import com.zenletia.galtabex.common.network.ResponseChecker
import com.zenletia.galtabex.common.network.base.KcErrorException

import java.io.Serializable

data class BaseApi<out T>(@SerializedName("code") val responseCode: Int, @SerializedName("data") val results: T?, @SerializedName("msg") val message: String, @SerializedName("stime") val stime: Long, @SerializedName("traceId") val traceId: String) :
    Serializable, ResponseChecker<@UnsafeVariance T?>, IApiBase<@UnsafeVariance T?> {

    /**
     * A response succeeds only when the code is exactly 1. Any other value, including 0, counts as
     * a failure.
     */
    override fun checkResponseSuccess(): Boolean {
        return responseCode == 1
    }

    override val result: T?
        get() = results

    override val serverTime: Long
        get() = stime

    override val code: Int
        get() = responseCode

    override val msg: String
        get() = message

    override val data: T?
        get() = results

    /**
     * 异常包装
     *
     */
    override fun createErrorException(): KcErrorException {
        // The exception carries the server code and message unchanged.
        return KcErrorException(responseCode, message, null)
    }
}

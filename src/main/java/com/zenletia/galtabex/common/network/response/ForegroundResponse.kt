/*
 * Models a response envelope whose code, data, msg, stime and traceId fields are mapped by Gson,
 * and exposes it through both the ResponseChecker and IApiBase interfaces. A failed response can
 * be turned into a KcErrorException built from its code and message. universalInterceptor passes
 * the whole response to KcNet.dealError and returns that result.
 */
package com.zenletia.galtabex.common.network.response

import com.google.gson.annotations.SerializedName
import com.zenletia.common.base.IApiBase
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.ResponseChecker
import com.zenletia.galtabex.common.network.base.KcErrorException
import java.io.Serializable

data class ForegroundResponse<T>(
        @SerializedName("code")
        val responseCode: Int,
        @SerializedName("data")
        val results: T,
        @SerializedName("msg")
        val message: String,
        @SerializedName("stime")
        val stime: Long,
        @SerializedName("traceId")
        val traceId: String
) : Serializable, ResponseChecker<T>, IApiBase<T> {

    override fun checkResponseSuccess(): Boolean {
        // Only code 1 counts as success; 0 or any other value is a failure.
        return responseCode == 1
    }

    override val result: T get() {
        return results
    }

    override val serverTime: Long get() = stime

    override val code: Int get() {
        return responseCode
    }

    override val msg: String get() {
        return message
    }

    override val data: T get() {
        return results
    }

    override fun createErrorException(): KcErrorException {
        return KcErrorException(responseCode, message, null)
    }

    override fun universalInterceptor(): Boolean {
        return KcNet.dealError(this)
    }
}

/*
 * Gson-mapped reply envelope that exposes the same code, data, message and server timestamp
 * through both the ResponseChecker and IApiBase interfaces.
 */
package com.zenletia.galtabex

import com.google.gson.annotations.SerializedName
import com.zenletia.common.base.IApiBase
import com.zenletia.galtabex.common.network.ResponseChecker
import com.zenletia.galtabex.common.network.base.KcErrorException
import java.io.Serializable

data class TrackerResponse<T> (@SerializedName("code") val responseCode: Int,
                           @SerializedName("data") val results: T,
                           @SerializedName("msg") val message: String,
                           @SerializedName("stime") val stime: Long,
                           @SerializedName("traceId") val traceId: String) : Serializable, ResponseChecker<T>, IApiBase<T> {

    /**
     * Only code 1 counts as success; for any other code, createErrorException builds a
     * KcErrorException from the code and message.
     */
    override fun checkResponseSuccess() = responseCode == 1

    override val result: T get() = results

    override fun createErrorException(): KcErrorException = KcErrorException(responseCode, message, null)

    override val serverTime: Long get() {
        return stime
    }

    override val code: Int get() {
       return responseCode
    }

    override val msg: String get() {
        return message
    }

    override val data: T get() {
       return results
    }

}

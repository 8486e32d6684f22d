/*
 * Models a response envelope with errorCode, errorMsg, results and stime fields, and implements
 * ResponseChecker over them. Unlike the code-1 rule in ForegroundResponse, success here is
 * errorCode equal to 0. A failure becomes a KcErrorException carrying errorCode and errorMsg, and
 * universalInterceptor passes the response to KcNet.dealError.
 */
package com.zenletia.galtabex.common.network.response

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.ResponseChecker
import com.zenletia.galtabex.common.network.base.KcErrorException
import java.io.Serializable

data class TeachResponse<T>(
        @SerializedName("errorCode")
        val errorCode: Int,
        @SerializedName("errorMsg")
        val errorMsg: String,
        @SerializedName("results")
        val results: T,
        @SerializedName("stime")
        val stime: Long
) : Serializable, ResponseChecker<T> {
    override fun checkResponseSuccess(): Boolean {
        // Any nonzero errorCode is treated as a failure.
        return errorCode == 0
    }

    override val result: T get() {
        return results
    }

    override val serverTime: Long get() {
        return stime
    }

    override fun createErrorException(): KcErrorException {
        return KcErrorException(errorCode, errorMsg, null)
    }

    override val msg: String get() {
        return errorMsg
    }

    override fun universalInterceptor(): Boolean {
        return KcNet.dealError(this)
    }

}

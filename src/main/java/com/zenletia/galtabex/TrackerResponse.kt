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
     * Only code 1 counts as success. Any other code goes through createErrorException, carrying
     * code and msg.
     */
    override fun checkResponseSuccess() = responseCode == 1

    override fun getResult(): T = results

    override fun createErrorException(): KcErrorException = KcErrorException(responseCode, message, null)

    /**
     * Returns the server's stime field, not the local clock.
     */
    override fun getServerTime(): Long {
        return stime
    }

    override fun getCode(): Int {
       return responseCode
    }

    override fun getMsg(): String {
        return message
    }

    override fun getData(): T {
       return results
    }

}

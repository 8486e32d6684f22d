/*
 * Holds one tomato report record, serialized with Gson field names, and builds it in two steps.
 * start() stamps the user id and the server start time, and end() stamps the end time and signs
 * the record. The sign is also the key that AddTomatoBodyList uses to store, de-duplicate and
 * delete unsent records.
 */
package com.zenletia.galtabex.common.tomato

import com.google.gson.annotations.SerializedName
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.common.network.ParamsFactory
import java.io.Serializable

data class AddTomatoBody(
    // 活动id
    @SerializedName("activityId") var activityId: String = "-1",
    // 结束时间
    @SerializedName("endTime") private var endTime: Long = 0,
    // 签名
    @SerializedName("sign") var sign: String = "",
    // 用户id
    @SerializedName("uid") var uid: String = "",
    // 开始时间
    @SerializedName("startTime") private var startTime: Long = 0,
    /** 错误码 */
    var errorCode: Int? = null,
    @SerializedName("callback") val callback: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("expireDate") var expireDate: Long = 0
) : Serializable {

    // 开始上报,给时间和uid
    fun start() {
        // start() must run before end(), because end() signs startTime; without start(), a start
        // time of 0 is signed.
        uid = Global.getKcLiveUidForString()
        startTime = ServerTime.get()
    }

    // 上报结束,签名
    fun end(): AddTomatoBody {
        endTime = ServerTime.get()
        // The signature covers only activityId, startTime and endTime; uid is not passed in, so
        // records differing only by uid can share a sign.
        sign = ParamsFactory.getTomatoParams(activityId, startTime, endTime)
        return this
    }

    fun clone(): AddTomatoBody {
        // copy() builds a new instance from all constructor properties, so later setter calls on
        // either object leave the other unchanged.
        return copy()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddTomatoBody) return false
        return other.activityId == activityId &&
                other.endTime == endTime &&
                other.callback == callback &&
                other.errorCode == errorCode &&
                other.title == title &&
                other.startTime == startTime &&
                other.expireDate == expireDate &&
                other.sign == sign &&
                other.uid == uid
    }

    override fun toString(): String {
        // callback, title and expireDate are left out of this text, so log lines cannot tell
        // records apart by those fields.
        return "activityId = $activityId startTime = $startTime endTime = $endTime sign = $sign uid = $uid errorCode = $errorCode"
    }
}

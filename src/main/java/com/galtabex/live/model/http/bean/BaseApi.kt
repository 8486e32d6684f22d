/*
 * Holds an HTTP API response's request id, error code and message, server time and result payload,
 * exposing them through IApiBase.
 */
package com.galtabex.live.model.http.bean

//Api接口 数据格式
class BaseApi<D> : IApiBase<D> {
    var requestId: Int = 0
    var errorCode: Int = 0
    var errorMsg: String? = null
    var stime: Long = 0L
    var results: D? = null

    @Override
    override fun getCode(): Int {
        return errorCode
    }

    @Override
    override fun getMsg(): String {
        // A null message is returned as an empty string.
        return errorMsg ?: ""
    }

    @Override
    override fun getData(): D {
        // Throws when results is null.
        return results!!
    }

    override fun toString(): String {
        return "BaseApi(requestId=$requestId, errorCode=$errorCode, errorMsg=$errorMsg, stime=$stime, results=$results)"
    }


}

/*
 * Holds the paging values that Gson serializes under pageNum and pageSize, plus an optional url,
 * and turns them into a string map for a request.
 */
package com.zenletia.galtabex.common

import com.google.gson.annotations.SerializedName

data class PageRequestParams(
    @SerializedName("pageNum") val pageNum: Int = 1,
    @SerializedName("pageSize") val pageSize: Int = 12
) {
    var url: String? = null

    val paramsHashMap by lazy {
        HashMap<String, String>()
    }

    /**
     * Clears and refills the same lazily created map on each call, so entries from earlier calls
     * disappear. extraParams runs after the page keys are set and can overwrite them.
     */
    fun createRequestMap(extraParams: ((HashMap<String, String>) -> Unit)? = null) {
        paramsHashMap.clear()
        paramsHashMap[PAGE_SIZE] = pageSize.toString()
        paramsHashMap[PAGE_NUM] = pageNum.toString()

        extraParams?.let {
            it(paramsHashMap)
        }
    }

    /**
     * Returns an empty string when url is null.
     */
    val pathUrl: String
        get() = url ?: ""

    companion object {
        const val PAGE_SIZE = "pageSize"
        const val PAGE_NUM = "pageNum"
    }
}

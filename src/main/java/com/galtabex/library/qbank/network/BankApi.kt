/*
 * Generic Gson-mapped response envelope: status fields, a results payload whose type the type
 * argument chooses per endpoint, and a dialog.
 */
package com.galtabex.library.qbank.network

import com.google.gson.annotations.SerializedName

class BankApi<T>(
        @SerializedName("requestId")
        var requestId: Int = 0,
        @SerializedName("errorCode")
        var errorCode: Int = 0,
        @SerializedName("errorMsg")
        var errorMsg: String? = null,
        @SerializedName("stime")
        var stime: Long = 0L,
        @SerializedName("results")
        var results: T,
        @SerializedName("dialog")
        var dialog: DialogError
)

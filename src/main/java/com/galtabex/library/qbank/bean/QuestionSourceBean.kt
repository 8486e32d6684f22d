/*
 * Wraps a Gson-parsed list of question sources together with an stime value that defaults to 0.
 */
package com.galtabex.library.qbank.bean

import com.google.gson.annotations.SerializedName

data class QuestionSourceBean(
        @SerializedName("list")
        val list: ArrayList<QuestionSource>,
        @SerializedName("stime")
        var stime: Long = 0L
)

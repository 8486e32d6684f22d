/*
 * Gson-mapped collected questions, with SimpleQuestion lists grouped by string key and a mutable
 * stime value.
 */
package com.galtabex.library.qbank.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CollectQuestionBean(
        @SerializedName("list")
        val list: HashMap<String, ArrayList<SimpleQuestion>>,
        @SerializedName("stime")
        var stime: Long
):Serializable

/*
 * Gson-mapped error questions, with SimpleQuestion lists grouped by string key and a mutable stime
 * value, read from "errorQuestion".
 */
package com.galtabex.library.qbank.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ErrorQuestionBean(
        @SerializedName("errorQuestion")
        val errorQuestion: HashMap<String, ArrayList<SimpleQuestion>>,
        @SerializedName("stime")
        var stime: Long
):Serializable

/*
 * Gson-mapped result payload holding done and error counts in maps keyed by string, plus lists of
 * ErrorQuestionInfo per key.
 */
package com.galtabex.library.qbank.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AnswerResultBean(
        @SerializedName("done")
        val done: HashMap<String, Int>,
        @SerializedName("error")
        val error: HashMap<String, Int>,
        @SerializedName("errorQuestion")
        val errorQuestion: HashMap<String, ArrayList<ErrorQuestionInfo>>
) : Serializable

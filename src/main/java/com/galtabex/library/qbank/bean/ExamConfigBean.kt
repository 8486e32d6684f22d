/*
 * Gson wrapper for the JSON "exams" array of Exam entries.
 */
package com.galtabex.library.qbank.bean

import com.google.gson.annotations.SerializedName

data class ExamConfigBean(
        @SerializedName("exams")
        val exams:ArrayList<Exam>)

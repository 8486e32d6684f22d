/*
 * Holds one stage test record as decoded from JSON, with each property bound to its JSON key
 * through Gson's SerializedName, and implements Serializable so it can travel through Java
 * serialization.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is a nullable var, but only the first five default to null, so Kotlin callers
 * must pass the unlock date, copy, source and url explicitly.
 */
data class StageTest(
        @SerializedName("examId")
        var examId: String? = null,
        @SerializedName("stageTestId")
        var stageTestId: String? = null,
        @SerializedName("stageTestStatus")
        var stageTestStatus: Int? = null,
        @SerializedName("subjectId")
        var subjectId: String? = null,
        @SerializedName("userExamNo")
        var userExamNo: String? = null,
        @SerializedName("stageTestUnlockDate")
        var stageTestUnlockDate: String?,
        @SerializedName("stageTestCopy")
        var stageTestCopy: String?,
        @SerializedName("source")
        var source: Int?, //0. 安微新高考赠送 1. 正常购买

        @SerializedName("url")
        var url:String?

) : Serializable

/*
 * Gson maps a practice result's JSON keys onto these nullable fields, so absent keys stay null;
 * the two rates arrive as strings and showRate as an Int.
 */
package com.zenletia.galtabex.lesson.practice.model

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.lesson.afterClass.model.SubExe

data class PracticeResultRateBean (
        @SerializedName("exceedRate")
        var exceedRate: String?,
        @SerializedName("nextPractice")
        var nextPractice: SubExe?,
        @SerializedName("perCorrectRate")
        var perCorrectRate: String?,
        @SerializedName("showRate")
        var showRate: Int?
)

/*
 * Holds one lesson's learning record as read by Gson. The repository matches records on lessonId
 * and reads only status and lastLearn, treating each as set when it equals 1.
 */
package com.zenletia.galtabex.lesson.download.model

import com.google.gson.annotations.SerializedName

data class LearnedLesson(@SerializedName("courseId") var courseId: Int?,
        @SerializedName("currentProcess") var currentProcess: Int?,
        @SerializedName("id") var id: Int?,
        @SerializedName("lessonId") var lessonId: String?,
        @SerializedName("liveTag") var liveTag: Int?,
        @SerializedName("totalTime") var totalTime: Int?,
        @SerializedName("uid") var uid: Int?,
        @SerializedName("lastLearn") var lastLearn: Int?,
        @SerializedName("status") var status: Int?
)

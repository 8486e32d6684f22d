/*
 * Gson payload of the task exam list push. Both ids are nullable, so a missing JSON field arrives
 * as null.
 */
package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName

data class LaunchTaskExamListEntity(@SerializedName("courseId")
                                    val courseId: Int?,
                                    @SerializedName("lessonId")
                                    val lessonId: Int?)

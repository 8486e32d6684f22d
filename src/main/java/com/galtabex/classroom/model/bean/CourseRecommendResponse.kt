/*
 * Gson-mapped recommendation list; the nullable type means callers still null-check despite the
 * empty default.
 */
package com.galtabex.classroom.model.bean

import com.google.gson.annotations.SerializedName

data class CourseRecommendResponse(@SerializedName("recommends")
                                   val recommends: List<Recommend>? = emptyList())

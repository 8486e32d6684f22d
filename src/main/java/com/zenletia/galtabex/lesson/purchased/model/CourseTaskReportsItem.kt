/*
 * Holds one report row: a nullable left string, right string and name, each read from the
 * same-named JSON key.
 */
package com.zenletia.galtabex.lesson.purchased.model

import com.google.gson.annotations.SerializedName

data class CourseTaskReportsItem(
        @SerializedName("left") val left: String? ,
        @SerializedName("right") val right: String? ,
        @SerializedName("name") val name: String?
)

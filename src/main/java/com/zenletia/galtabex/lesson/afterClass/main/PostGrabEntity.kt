/*
 * Sends the course id, seat id and seat index as required integers under the same JSON keys.
 */
package com.zenletia.galtabex.lesson.afterClass.main

import com.google.gson.annotations.SerializedName

data class PostGrabEntity(
    @SerializedName("courseId")
    val courseId: Int,
    @SerializedName("seatId")
    val seatId: Int,
    @SerializedName("seatIndex")
    val seatIndex: Int
)

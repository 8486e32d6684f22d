package com.zenletia.galtabex.lesson.afterClass.main

import com.google.gson.annotations.SerializedName

/**
 * 座位
 */
data class Seat(@SerializedName("name") val name: String,
                @SerializedName("seatIcon") val seatIcon: String,
                @SerializedName("seatId") val seatId: Int,
                @SerializedName("seatIndex") val seatIndex: Int,
                @SerializedName("succRate") val succRate: String)

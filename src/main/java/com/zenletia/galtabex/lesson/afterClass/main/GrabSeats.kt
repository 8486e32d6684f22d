/*
 * Describes the seat-grabbing section: a clan id, title, remaining times, a seat list, a rule text
 * and a moreSeats string. All fields are nullable and default to null.
 */
package com.zenletia.galtabex.lesson.afterClass.main

import com.google.gson.annotations.SerializedName

data class GrabSeats(
    @SerializedName("clanId")
    val clanId: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("remainTimes")
    val remainTimes: Int? = null,
    @SerializedName("seats")
    val seats: List<Seat>? = null,
    @SerializedName("grabRule")
    val grabRule: String? = null,
    @SerializedName("moreSeats")
    val moreSeats: String? = null
)

/*
 * Adds the member's avatar, nickname, uid, target and medal image to the shared list entry fields
 * it inherits.
 */
package com.zenletia.galtabex.daysign.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DaySignItemBean (
    @SerializedName("head")
    val head: String,
    @SerializedName("nickName")
    val nickName: String,
    @SerializedName("uid")
    val uid: Int,
    @SerializedName("target")
    val target: String,
    @SerializedName("medalImg")
    val medalImg: String
) : DaySignListBean(), Serializable

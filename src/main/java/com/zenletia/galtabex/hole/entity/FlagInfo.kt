/*
 * Holds one flag record read by Gson, with its title, reward name and an optional list of task
 * ids.
 */
package com.zenletia.galtabex.hole.entity

import com.google.gson.annotations.SerializedName

data class FlagInfo(@SerializedName("id") val id: Int,
                    @SerializedName("titleStr") val titleStr: String,
                    @SerializedName("rewardName") val rewardName: String,
                    @SerializedName("taskIds") val taskIds: List<Int>?)

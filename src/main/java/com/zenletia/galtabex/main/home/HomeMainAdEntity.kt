/*
 * Gson model for one home-section advertisement; HomeMainEntity turns it into a Course so the
 * adapter can render it as a banner card.
 */
package com.zenletia.galtabex.main.home

import com.google.gson.annotations.SerializedName

data class HomeMainAdEntity(
    @SerializedName("appTargetUrl")
    val appTargetUrl: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("imgUrl")
    val imgUrl: String,
    @SerializedName("subTitle")
    val subTitle: String,
    @SerializedName("tag")
    val tag: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("wapTargetUrl")
    val wapTargetUrl: String
)

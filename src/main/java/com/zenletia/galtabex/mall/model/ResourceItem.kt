package com.zenletia.galtabex.mall.model

import com.google.gson.annotations.SerializedName

/**
 *
 *         "appTargetUrl": "",
 *         "id": 1,
 *         "imgUrl": "",
 *         "name": "考研授课",
 *         "subTitle": "",
 *         "title": "考研授课",
 *         "type": "内容页"
 *
 */
data class ResourceItem(
        @SerializedName("appTargetUrl") val appTargetUrl: String? = null,
        @SerializedName("id") val id: Int = 0,
        @SerializedName("imgUrl") val imgUrl: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("subTitle") val subTitle: String? = null,
        @SerializedName("tag") val tag: String? = null,
        @SerializedName("type") val type: String? = null)

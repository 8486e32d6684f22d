/*
 * Holds avatar choice data mapped from JSON by Gson: the current avatar URL, a URL list, paging
 * state, a time value and a custom-avatar flag.
 */
package com.zenletia.galtabex.profile.bean

import com.google.gson.annotations.SerializedName
import com.galtabex.library.base.kc.loadmore.entity.Page
import java.io.Serializable

data class HeadInfo(
        @SerializedName("avatarUrl") val avatarUrl: String,
        @SerializedName("list") val list: ArrayList<String>,
        @SerializedName("page") var page: Page,
        @SerializedName("stime") val stime: Long,
        @SerializedName("openCustomAvatar") val openCustomAvatar: Boolean? = false
) : Serializable

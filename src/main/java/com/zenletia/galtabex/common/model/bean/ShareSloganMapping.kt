/*
 * Gson-mapped pairing of a wsType with a share slogan and share content. By default wsType is -1
 * and both texts are null.
 */
package com.zenletia.galtabex.common.model.bean

import com.google.gson.annotations.SerializedName

data class ShareSloganMapping(
        @SerializedName("wsType")
        val wsType: Int = -1,
        @SerializedName("shareSlogan")
        val shareSlogan: String? = null,
        @SerializedName("shareContent")
        val shareContent: String? = null
)

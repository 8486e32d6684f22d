/*
 * Holds the banner and tool lists Gson reads for a hole activity, with helpers that check for
 * emptiness and pick a tool.
 */
package com.zenletia.galtabex.hole.entity

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.mall.model.ResourceItem

data class HoleActivityEntity(
        @SerializedName("scrollBanner") val scrollBanner: List<ResourceItem>? = ArrayList(),
        @SerializedName("stageBanner") val stageBanner: List<ResourceItem>? = ArrayList(),
        @SerializedName("tools")
        val tools: List<HoleTools>? = ArrayList()
) {
    fun isEmpty(): Boolean {
        return scrollBanner.isNullOrEmpty() && stageBanner.isNullOrEmpty() && tools.isNullOrEmpty()
    }

    fun getHoleToolItem(): HoleTools? {
        // Returns only the first tool, or null when the list is null or empty.
        return if (!tools.isNullOrEmpty()) tools!![0] else null
    }
}

/*
 * Holds the sections of a tab's header that Gson fills from a JSON object, each under its
 * serialized key, plus an optional popup and advice entrance. It also gives capped or positional
 * access to two of those lists.
 */
package com.zenletia.galtabex.main.model

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.mall.model.ResourceItem

data class TabHeader(@SerializedName("banners")
                     val banners: List<ResourceItem> = ArrayList(),
                     @SerializedName("channelRecommend")
                     val channelRecommend: List<ResourceItem> = ArrayList(),
                     @SerializedName("transformers")
                     val transformers: List<ResourceItem> = ArrayList(),
                     @SerializedName("capsuleAd")
                     val capsuleAd: List<ResourceItem> = ArrayList(),
                     @SerializedName("leftRightRecommend")
                     val leftRightRecommend: List<ResourceItem> = ArrayList(),
                     @SerializedName("popup")
                     val popup: Popup?,
                     @SerializedName("advs")
                     val ads: List<ResourceItem> = ArrayList(),
                     @SerializedName("recs")
                     var recs: List<ResourceItem> = ArrayList(),
                     @SerializedName("adviceEntrance")
                     val adviceEntrance: AdviceEntrance?) {

    /**
     * Caps the list at its first 10 entries; subList returns a view over transformers, so with 15
     * items it yields items 0 to 9.
     */
    fun getTransformerList(): List<ResourceItem> {
        val size = transformers.size
        return if (size > 10) transformers.subList(0, 10) else transformers
    }

    /**
     * Entry 0 is the left slot and entry 1 the right, so a one-item list gives a left item and a
     * null right one.
     */
    fun getLeftRecommend(): ResourceItem? {
        return if (leftRightRecommend.isNotEmpty()) leftRightRecommend[0] else null
    }

    fun getRightRecommend(): ResourceItem? {
        return if (leftRightRecommend.size > 1) leftRightRecommend[1] else null
    }
}

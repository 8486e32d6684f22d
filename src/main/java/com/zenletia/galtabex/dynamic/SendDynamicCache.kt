/*
 * Gson-mapped draft of text and images, where the images serialize under the JSON key list.
 */
package com.zenletia.galtabex.dynamic

import com.google.gson.annotations.SerializedName
import com.melvozo.ImageBean

data class SendDynamicCache(
    @SerializedName("content")
    var content: String = "",
    @SerializedName("list")
    val images: ArrayList<ImageBean> = arrayListOf()
) {
    /**
     * Replaces the images in place, so a null argument just empties the list.
     */
    fun updateImages(list: ArrayList<ImageBean>? = null) {
        images.clear()
        list?.let {
            images.addAll(it)
        }
    }
}

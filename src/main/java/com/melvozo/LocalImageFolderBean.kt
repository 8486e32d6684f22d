/*
 * Image folder record mapped by Gson; bucketId defaults to -1, and firstImagePath is mutable.
 */
package com.melvozo

import com.google.gson.annotations.SerializedName

data class LocalImageFolderBean(
    @SerializedName("bucketId") val bucketId: Long? = -1,
    @SerializedName("name") val name: String? = null,
    @SerializedName("firstImagePath") var firstImagePath: String? = null
)

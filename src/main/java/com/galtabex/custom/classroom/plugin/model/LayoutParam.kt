package com.galtabex.custom.classroom.plugin.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Describe <h5>layoutParam 布局space</h5>
 */
data class LayoutParam(
        @SerializedName("anchor")
        val anchor: Int? = null,
        @SerializedName("bottom")
        val bottom: Float? = null,
        @SerializedName("expandable")
        val expandable: Int? = null,
        @SerializedName("left")
        val left: Float? = null,
        @SerializedName("right")
        val right: Float? = null,
        @SerializedName("top")
        val top: Float? = null
        ):Serializable

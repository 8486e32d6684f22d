/*
 * Gson-mapped entry with a type string, a wsType number, a mark, a title, an icon, web and native
 * URIs and an umengEvent name. Every parameter has a default, so a missing JSON key leaves an
 * empty string or zero.
 */
package com.zenletia.galtabex.common.model.bean

import com.google.gson.annotations.SerializedName

data class HomeCategory(
        @SerializedName("type")
        val type: String = "",
        @SerializedName("wsType")
        val wsType: Int = 0,
        @SerializedName("mark")
        val mark: Int = 0,
        @SerializedName("title")
        val title: String = "",
        @SerializedName("icon")
        val icon: String = "",
        @SerializedName("webUri")
        val webUri: String = "",
        @SerializedName("nativeUri")
        val nativeUri: String = "",
        @SerializedName("umengEvent")
        val umengEvent: String = "") {
        /**
         * These are the known values for type, but the class does not check type against them.
         */
        companion object {
                const val TYPE_CATEGORY = "category"
                const val TYPE_TALKS = "talks"
                const val TYPE_URI = "uri"
                const val TYPE_DEMOS = "demos"
        }

}

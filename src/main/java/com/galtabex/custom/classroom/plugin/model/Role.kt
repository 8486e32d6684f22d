/*
 * Gson reads each PluginProtocolMsg roles entry into this: integers isPublished and role plus a
 * uids string list, each null when absent.
 */
package com.galtabex.custom.classroom.plugin.model

import com.google.gson.annotations.SerializedName

data class Role(
        /**
         * isPublished
         */
        @SerializedName("isPublished")
        val isPublished: Int? = null,
        /**
         * role
         */
        @SerializedName("role")
        val role: Int? = null,
        /**
         * uids
         */
        @SerializedName("uids")
        val uids: List<String>? = null

)

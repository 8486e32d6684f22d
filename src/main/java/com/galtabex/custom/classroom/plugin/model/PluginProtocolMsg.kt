package com.galtabex.custom.classroom.plugin.model

import com.google.gson.annotations.SerializedName

/**
 * Describe <h5>设置协议信息的Bean对象</h5>
 */
data class PluginProtocolMsg(
        /**
         * external
         */
        @SerializedName("external")
        val external: External? = null,
        /**
         * roles
         */
        @SerializedName("roles")
        val roles: List<Role>? = null,
        /**
         * sync
         */
        @SerializedName("sync")
        val sync: Int? = null
)

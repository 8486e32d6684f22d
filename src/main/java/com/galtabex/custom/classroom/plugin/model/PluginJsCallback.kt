package com.galtabex.custom.classroom.plugin.model

import com.google.gson.annotations.SerializedName

/**
 * Describe <h3>调用js方法的)}</h3>
 */

data class PluginJsCallback(
        /**
         * 具体方法名字
         */
        @SerializedName("callback")
        val callback: String? = null
)

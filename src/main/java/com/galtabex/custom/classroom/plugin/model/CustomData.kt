package com.galtabex.custom.classroom.plugin.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Describe <h5>调H5 请求url等的数据Bean类对象</h5>
 */
data class CustomData(
        /**
         * callback1
         */
        @SerializedName("paramFunName")
        val paramFunName: String? = null,
        /**
         * {}
         */
        @SerializedName("params")
        val params: String? = null,
        /**
         * 请求的H5 url
         */
        @SerializedName("url")
        val url: String? = null
):Serializable

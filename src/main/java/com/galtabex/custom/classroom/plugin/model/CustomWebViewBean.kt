package com.galtabex.custom.classroom.plugin.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Describe <h3>调H5 WebView的Bean类</h3>
 */
data class CustomWebViewBean (
        /**
         * 调你WebView的一些配置信息
         */
        @SerializedName("config")
        val config: CustomConfig? = null,
        /**
         * 请求H5url等信息
         */
        @SerializedName("data")
        val data: CustomData? = null,
        /**
         * 插件显示屏幕的位置信息等
         */
        @SerializedName("screen")
        var screen: Screen? = null
    ):Serializable

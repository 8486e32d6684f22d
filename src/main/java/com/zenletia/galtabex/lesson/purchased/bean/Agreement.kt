/*
 * Gson model of an agreement the user may have to sign, with its status, type, link and texts for
 * the page and a popup.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and var, so a missing JSON key just yields null and each value must be
 * null-checked before use.
 */
data class Agreement(
        /**
         * 协议id
         */
        @SerializedName("id")
        var id: Int?,
        /**
         * 协议名称
         */
        @SerializedName("name")
        var name: String?,
        /**
         * 跳转链接
         */
        @SerializedName("redirectUrl")
        var redirectUrl: String?,
        /**
         * 协议状态(0-未签署)
         */
        @SerializedName("status")
        var status: Int?,
        /**
         * 协议类型
         */
        @SerializedName("type")
        var type: Int?,
        /**
         * 描述
         */
        @SerializedName("desc")
        var desc: String?,
        /**
         * 弹窗描述
         */
        @SerializedName("popDesc")
        var popDesc: String?
)

package com.zenletia.galtabex.push.model.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The extra of the actions that open a web page: the page and how the web screen shows it.
 * tab (0 mall, 1 my courses, 3 me) first switches the main screen to that tab; style is the web
 * screen's WEB_SCREEN_TYPE.
 */
open class ActionUrlExtra(
        @SerializedName("url")
        var url: String? = null,

        @SerializedName("title")
        var title: String? = null,

        @SerializedName("needShare")
        var needShare: Boolean = false,

        @SerializedName("needAlphaNavigationBar")
        var needAlphaNavigationBar: Boolean = false,

        @SerializedName("alphaNavigationBarOffset")
        var alphaNavigationBarOffset: Int = 50,

        @SerializedName("needLogin")
        var needLogin: Boolean = false,

        @SerializedName("style")
        var style: Int = 0,

        @SerializedName("popGesture")
        var popGesture: Boolean = true,

        @SerializedName("tab")
        var tab: Int = -1,

        @SerializedName("isNewActivity")
        var isNewActivity: Boolean = false
) : Serializable

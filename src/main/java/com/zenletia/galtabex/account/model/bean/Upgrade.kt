package com.zenletia.galtabex.account.model.bean

import com.google.gson.annotations.SerializedName

/**
 * The app-version check's answer: upgrade is 1 when a newer version exists, forceUpdate 1 when
 * it must be installed; summary says what is new; url is where to get it, opened in the browser
 * when smallChannel is 1 (else the app market is tried first).
 */
data class Upgrade(
        @SerializedName("upgrade")
        val upgrade: Int = 0,

        @SerializedName("forceUpdate")
        val forceUpdate: Int = 0,

        @SerializedName("smallChannel")
        val smallChannel: Int = 0,

        @SerializedName("summary")
        val summary: String? = null,

        @SerializedName("url")
        val url: String? = null
)

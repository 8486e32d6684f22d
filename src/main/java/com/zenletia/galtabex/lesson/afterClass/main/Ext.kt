/*
 * Describes one ext item, with an action, background image and title from JSON.
 */
package com.zenletia.galtabex.lesson.afterClass.main

import com.google.gson.annotations.SerializedName

data class Ext(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("bgImg")
    val bgImg: String? = null,
    @SerializedName("title")
    val title: String? = null
)

/*
 * Carries an action string and a background image value parsed from JSON.
 */
package com.zenletia.galtabex.lesson.afterClass.main

import com.google.gson.annotations.SerializedName

data class Activity(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("bgImg")
    val bgImg: String? = null,
)

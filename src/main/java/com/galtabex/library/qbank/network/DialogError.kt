/*
 * Holds the message, button names and button actions of the dialog carried by a 401500 response,
 * mapped from JSON by Gson.
 */
package com.galtabex.library.qbank.network

import com.google.gson.annotations.SerializedName

data class DialogError(
        @SerializedName("leftBtnAction") val leftBtnAction: Int,
        @SerializedName("leftBtnName") val leftBtnName: String,
        @SerializedName("message") val message: String,
        @SerializedName("rightBtnAction") val rightBtnAction: Int,
        @SerializedName("rightBtnName") val rightBtnName: String
)

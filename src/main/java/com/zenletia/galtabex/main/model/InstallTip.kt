/*
 * Gson model carrying a single required amount value read from JSON.
 */
package com.zenletia.galtabex.main.model

import com.google.gson.annotations.SerializedName

data class InstallTip(
    @SerializedName("amount")
    val amount: Int
)

/*
 * One selectable sign-in tag; name is mutable because the repository wraps it in "# … #" after
 * loading.
 */
package com.zenletia.galtabex.hole.signin

import com.google.gson.annotations.SerializedName

data class SignInTagEntity(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        var name: String,
        @SerializedName("position")
        val position: Int,
        @SerializedName("status")
        val status: Int
)

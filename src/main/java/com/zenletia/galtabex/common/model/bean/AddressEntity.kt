/*
 * Gson-mapped record pairing a latest-version flag with optional version details.
 */
package com.zenletia.galtabex.common.model.bean

import com.google.gson.annotations.SerializedName

data class AddressEntity(
        @SerializedName("isLatestVersion")
        val isLatestVersion: Boolean = false,
        @SerializedName("version")
        val version: AddressVersion? = null
)

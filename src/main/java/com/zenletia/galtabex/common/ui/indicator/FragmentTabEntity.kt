/*
 * Holds one tab's title, integer type and fragment, with Gson names matching the property names.
 */
package com.zenletia.galtabex.common.ui.indicator

import androidx.fragment.app.Fragment

import com.google.gson.annotations.SerializedName

data class FragmentTabEntity(
    @SerializedName("title") val title: String,
    @SerializedName("type") val type: Int,
    @SerializedName("fragment") val fragment: Fragment
)

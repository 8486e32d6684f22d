/*
 * Gson-mapped instalment option: a count with its description and title, and a selection flag that
 * may be absent.
 */
package com.zenletia.galtabex.payment.model

import com.google.gson.annotations.SerializedName

data class Instalment(@SerializedName("count") val count: Int,
                      @SerializedName("desc") val desc: String,
                      @SerializedName("title") val title: String,
                      @SerializedName("selected") val selected: Boolean?)

/*
 * Gson-mapped message holding an action name, a response string and a typed extra payload.
 */
package com.galtabex.custom.classroom.plugin.business

import com.google.gson.annotations.SerializedName

data class WebAction<T>(@SerializedName("action") val action: String,
                        @SerializedName("response") val response: String,
                        @SerializedName("extra") val extra: T)

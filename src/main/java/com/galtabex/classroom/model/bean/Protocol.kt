/*
 * Wrapper holding an optional App under the "app" key, defaulting to null.
 */
package com.galtabex.classroom.model.bean

import com.google.gson.annotations.SerializedName

data class Protocol(@SerializedName("app")
                    val app: App?= null)

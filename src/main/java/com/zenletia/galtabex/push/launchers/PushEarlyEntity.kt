/*
 * Gson model carrying a course id string from a push payload.
 */
package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName

data class PushEarlyEntity(@SerializedName("courseId") val courseId:String)

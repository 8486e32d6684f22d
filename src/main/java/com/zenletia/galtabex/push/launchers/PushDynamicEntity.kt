/*
 * Gson model carrying an integer dynamicId from a push payload.
 */
package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName

data class PushDynamicEntity(@SerializedName("dynamicId")val dynamicId:Int)

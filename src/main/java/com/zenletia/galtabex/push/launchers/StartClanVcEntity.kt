/*
 * Gson model carrying an integer course id from a push.
 */
package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName

data class StartClanVcEntity(@SerializedName("courseId")val courseId: Int)

/*
 * Sign-in response whose logTotalCount becomes the view model's signInDays value.
 */
package com.zenletia.galtabex.hole.signin

import com.google.gson.annotations.SerializedName

data class SignInSuccessEntity(@SerializedName("logTotalCount") val logTotalCount: String)

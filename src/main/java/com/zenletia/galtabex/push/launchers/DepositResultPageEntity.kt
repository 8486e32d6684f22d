/*
 * Deposit result body that adds a JavaScript callback name to the URL fields of ActionUrlExtra.
 * Serializable lets it be put into an Intent or Bundle.
 */
package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.push.model.bean.ActionUrlExtra
import java.io.Serializable

data class DepositResultPageEntity(@SerializedName("callback") val callback: String? ="") : ActionUrlExtra(),Serializable

/*
 * Gson-mapped signed data and order id, each defaulting to empty when absent.
 */
package com.zenletia.galtabex.payment.model

import com.google.gson.annotations.SerializedName

data class JdPayEntity(@SerializedName("signData") val signData: String = "",
                       @SerializedName("orderId") val orderId: String = "")

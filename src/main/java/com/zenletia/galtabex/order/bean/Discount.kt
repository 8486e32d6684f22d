/*
 * A serializable discount whose default values let it be built with no arguments.
 * discountAmountStr formats the amount.
 */
package com.zenletia.galtabex.order.bean

import com.zenletia.galtabex.utils.KCPriceUtils

import java.io.Serializable

data class Discount(
    val id: Int = -1,
    val type: Int = -1,
    val name: String = "",
    val typeName: String = "",
    val shortTypeName: String = "",
    val discountAmount: Long = 0
) : Serializable {
    /**
     * Recomputed on every read by converting the Long amount to Double for
     * KCPriceUtils.formatPrice.
     */
    val discountAmountStr: String
        get() {
            return KCPriceUtils.formatPrice(discountAmount.toDouble())
        }
}

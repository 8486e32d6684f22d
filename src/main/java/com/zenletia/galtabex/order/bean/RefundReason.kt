/*
 * A refund reason whose toString returns only its name instead of the data-class form.
 */
package com.zenletia.galtabex.order.bean

data class RefundReason(
        val name: String
) {
    override fun toString(): String {
        return name
    }
}

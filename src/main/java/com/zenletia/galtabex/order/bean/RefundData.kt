/*
 * Refund form data: order details, a mutable refund amount, and the available refund reasons.
 */
package com.zenletia.galtabex.order.bean

data class RefundData(
        val details: List<OrderDetail>,
        var refundAmount: Int,
        val refundReason: List<RefundReason>
) {
    companion object
}

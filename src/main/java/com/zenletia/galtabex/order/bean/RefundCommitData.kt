/*
 * Payload for submitting a refund: a course identifier and its description.
 */
package com.zenletia.galtabex.order.bean

data class RefundCommitData(
        val courseId: String,
        val description: String
)

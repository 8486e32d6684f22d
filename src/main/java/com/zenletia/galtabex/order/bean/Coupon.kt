/*
 * A serializable pair of a coupon's amount and name.
 */
package com.zenletia.galtabex.order.bean

import java.io.Serializable

data class Coupon(
        val couponAmount: Long,
        val couponName: String
) : Serializable

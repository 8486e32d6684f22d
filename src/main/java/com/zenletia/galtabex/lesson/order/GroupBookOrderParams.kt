/*
 * Adds three optional group-order values on top of PayOrderParams, each null by default.
 */
package com.zenletia.galtabex.lesson.order

interface GroupBookOrderParams : PayOrderParams {
    val assembleActivityIdParam: Int?
        get() = null
    val assembleOrderIdParam: String?
        get() = null
    val orderMoneyParam: String?
        get() = null
}

/*
 * Exposes order and goods ids; goodsIdsParams defaults to empty.
 */
package com.zenletia.galtabex.lesson.order

interface PayOrderParams {
    val orderIdParam: String?
    val goodsIdsParams: String?
        get() = ""
}

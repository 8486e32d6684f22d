/*
 * Holds one goods entry's id, name and sell count as immutable values.
 */
package com.zenletia.galtabex.order.bean

data class OrderDetail(
        val goodsId: Int,
        val goodsName: String,
        val sellCount: Int
)

/*
 * A serializable order line item whose fields Gson fills from JSON keys with the same names.
 * getCourseSourceResId turns status into a badge drawable id.
 */
package com.zenletia.galtabex.order.bean

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.R

import java.io.Serializable

data class Detail
(
    @SerializedName("goodsId")
    val goodsId: Int,
    @SerializedName("goodsName")
    val goodsName: String,
    @SerializedName("goodsPrice")
    val goodsPrice: Int,
    @SerializedName("sellCount")
    val sellCount: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("totalAmount")
    val totalAmount: Int
) : Serializable {
    // Statuses 1, 2 and 3 each map to a different drawable. Any other status returns -1, which is
    // never a valid drawable id here.
    fun getCourseSourceResId(): Int {
        return when (status) {
            1 -> {
                R.drawable.img_money_back
            }
            2 -> {
                R.drawable.ic_order_huan
            }
            3 -> {
                R.drawable.ic_order_zeng
            }
            else -> {
                -1
            }
        }
    }
}

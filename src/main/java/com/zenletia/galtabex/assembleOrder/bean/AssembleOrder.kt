/*
 * Holds one group-buy order as deserialised by Gson, with helpers that decide whether a countdown
 * is needed and that turn a status code into a display label. Status codes 3 to 6 have named
 * constants, while 7 is matched literally in getReason.
 */
package com.zenletia.galtabex.assembleOrder.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * @param assembleName  商品名
 * @param assemblePrice 拼团价格
 * @param assembleStatus 3拼团中 4拼团成功 5退款中 6退款成功 7退款失败
 * @param assembleDiffNum 差几人拼团成功
 * @param orderId 订单id
 * @param refundReason 退款理由
 *
 * */

data class AssembleOrder(
        val assembleDiffNum: String?,
        val assembleName: String,
        val assemblePrice: Int,
        val assembleStatus: Int,
        val assembleUrl: String,
        val endTime: Long,
        val assembleActivityId: Long,
        val orderId: String?,
        val courseId: Long,
        val refundReason: String?,
        @SerializedName("skuId")
        val skuId: String?
) {
    fun isGoodsNeedCountDown():Boolean{
        // endTime is a Long, whose string form is never empty, so the result is true exactly when
        // assembleStatus is ASSEMBLE_ING (3).
        return assembleStatus == ASSEMBLE_ING && !TextUtils.isEmpty(endTime.toString())
    }

    /**
     * Labels the status passed in rather than the assembleStatus field; any code outside 3 to 7
     * gives an empty string.
     */
    fun getReason(status: Int): String {
        return when (status) {
            ASSEMBLE_SUCCESS -> {
                "拼团成功"
            }
            ASSEMBLE_REFUNDING -> {
                "待退款"
            }
            ASSEMBLE_REFUNDED -> {
                "已退款"
            }
            ASSEMBLE_ING -> {
                "拼团中"
            }
            7 -> {
                "退款失败"
            }
            else -> {
                ""
            }
        }
    }

    companion object {
        const val ASSEMBLE_ING = 3
        const val ASSEMBLE_SUCCESS = 4
        const val ASSEMBLE_REFUNDING = 5
        const val ASSEMBLE_REFUNDED = 6
    }
}

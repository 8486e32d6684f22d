/*
 * Holds a user's extended info parsed by Gson and derives one tip label from it; a pending payment
 * takes priority over an address confirmation.
 */
package com.zenletia.galtabex.usercenter.bean

import com.google.gson.annotations.SerializedName

data class UserExtendEntity(

        @SerializedName("assemble")
        val assemble: Assemble,
        @SerializedName("needPaymentOrder")

        val needPaymentOrder: NeedPaymentOrderEntity? ,
        @SerializedName("needConfirmAddress")
        val needConfirmAddress: Int? = 0
) {

    private fun isShowAddressConfirm(): Boolean {
        // A null count counts as 0, so only a positive count shows the confirmation.
        return (needConfirmAddress ?: 0) > 0
    }


    fun isShowTip(): String? {
        return when {

            needPaymentOrder?.isShowTip() == true  -> {
                "待支付"
            }

            isShowAddressConfirm() -> {
                "地址待确认"
            }
            else -> null
        }

    }

}

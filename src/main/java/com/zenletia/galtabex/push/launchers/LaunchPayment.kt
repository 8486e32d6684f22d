/*
 * Turns a payment push payload into a PaymentActivity launch. The entity's nullable fields are
 * packed into AssembleToPayment, with empty strings or 0 standing in for absent values, and
 * isFromMyOrder is passed alongside.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.assembleOrder.bean.AssembleToPayment
import com.zenletia.galtabex.payment.PaymentActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * 【push】 拉起 PaymentActivity
 *
 * LaunchPayment
 */
class LaunchPayment: PushLauncher<LaunchPaymentActivityEntity>(){

    override fun launch(
        delegate: StartActivityDelegate,
        actionName: String,
        data: LaunchPaymentActivityEntity?
    ): PushState {
        // A null payload opens nothing, yet the push still reports SUCCESS below.
        data?.let {
            PaymentActivity.launch(
                delegate.getActivity(),
                AssembleToPayment(
                    it.orderId ?: "",
                    it.assembleOrderId ?: "",
                    it.assembleActivityId ?: 0,
                    it.totalMoney ?: ""
                ),
                it.isFromMyOrder
            )
        }
        return PushState.SUCCESS
    }
}

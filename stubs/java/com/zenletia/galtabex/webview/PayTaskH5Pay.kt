/*
 * Stand-in for the Alipay SDK's PayTask.h5Pay(String, Boolean), which the served
 * com.alipay.sdk:alipaysdk-android 15.8.12 no longer has (AliPayRunnable calls it). It lives in
 * the caller's package so that the call resolves to it without an import. It is a payment
 * stand-in: no payment is made and the result is "unpaid" (resultCode 6001, user cancelled, no
 * return URL), so the page goes back to its pay-failed URL.
 */
package com.zenletia.galtabex.webview

import com.alipay.sdk.app.PayTask
import com.alipay.sdk.util.H5PayResultModel

internal fun PayTask.h5Pay(orderInfo: String, isShowPayLoading: Boolean): H5PayResultModel =
    H5PayResultModel().apply { resultCode = "6001" }

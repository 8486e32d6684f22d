/*
 * Handles an Alipay H5 payment off the main thread. It passes the order info to PayTask.h5Pay,
 * then gives the result's returnUrl to WebViewController.onAlipayResult.
 */
package com.zenletia.galtabex.webview

import com.alipay.sdk.app.PayTask

/**
 * 支付宝支付
 */
internal class AliPayRunnable(private val webViewController: WebViewController,
                              private val payTask: PayTask,
                              private val orderInfoFromH5PayUrl: String) : Runnable {
    override fun run() {
        val h5PayResultModel = payTask.h5Pay(orderInfoFromH5PayUrl, true)
        val scheme = h5PayResultModel.returnUrl
        webViewController.onAlipayResult(scheme)
    }
}

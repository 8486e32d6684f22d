package com.zenletia.galtabex.common.model.bean;

/**
 * JS bridge payload for the aliPay type. The data field stays an untyped Object.
 */
public class AliPayBean extends JSBean<Object> {

    /**
     * type : aliPay 跳转alipay
     * data : alipay_app_response.html?... 支付参数
     * callback : 1111
     * successUrl : string
     * failUrl : string
     */
}

/*
 * Integer codes identifying payment channels; the values 1, 2 and 10 are not contiguous.
 */
package com.zenletia.galtabex.common.constant;

public interface PayType {
    int WECHAT = 2;
    int JDPAY = 10;
    int ALIPAY = 1;
}

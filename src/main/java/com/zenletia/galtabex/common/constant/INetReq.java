package com.zenletia.galtabex.common.constant;

/**
 * Marks the screens that send network requests.
 */
public interface INetReq {
}

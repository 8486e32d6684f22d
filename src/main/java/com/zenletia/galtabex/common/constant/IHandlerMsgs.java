package com.zenletia.galtabex.common.constant;

/**
 * Marks the classes that handle the app's Handler messages.
 */
public interface IHandlerMsgs {
}

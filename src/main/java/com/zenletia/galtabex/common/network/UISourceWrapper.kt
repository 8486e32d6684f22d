/*
 * Pairs an optional value with a success flag, defaulting to success and null.
 */
package com.zenletia.galtabex.common.network

data class UISourceWrapper<T>(val isSuccess: Boolean = true, val source: T? = null)

/*
 * Shared network settings, left at their defaults until KcNet.init fills them.
 */
package com.zenletia.galtabex.common.network

import okhttp3.Interceptor

object KcNetConfig {

    var rxNetErrorHandler: ((ResponseChecker<*>) -> Boolean)? = null

    var isDebug: Boolean = true

    var interceptors: List<Interceptor> = listOf()

}

/*
 * One attempt in a retry chain, which reports a success flag and its result.
 */
package com.galtabex.live.main.model.retryAble

interface IRetryItem<R> {
    fun doRequest(callback: (Boolean, R) -> Unit)
}

/*
 * Callbacks for a result computed off the main thread, then delivered or failed.
 */
package com.galtabex.library.qbank.utils

interface OnSubscribeProcess<R> {

    fun onThreadCall(): R

    fun onMainThreadComplete(r: R)

    fun onError(throwable: Throwable)
}

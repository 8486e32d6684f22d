/*
 * Invoking this wrapper does not run the callback directly; it posts it to the presenter's
 * handler, and when that handler is null the callback is dropped.
 */
package com.galtabex.live.main.presenter

/**
 * 数据回调包裹，在主线程执行回调
 *
 * @param callBack 为回调真正执行的 (业务)逻辑
 */
class CallbackWrapper(
    private val presenter: PlayerPresenter,
    private val callBack: (Any?) -> Unit
) : (Any?) -> Unit {

    override fun invoke(d: Any?) {
        this.postCallback(d)
    }

    private fun postCallback(d: Any?) = presenter.handler?.post {
        callBack(d)
    }
}

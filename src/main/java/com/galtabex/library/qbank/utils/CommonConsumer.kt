/*
 * Adapts an RxJava Consumer so subclasses handle each emitted item in onSuccess.
 */
package com.galtabex.library.qbank.utils

import io.reactivex.functions.Consumer

/**
 * description: 带泛型的返回，常用作订阅者
 */
abstract class CommonConsumer<D> : Consumer<D> {

    override fun accept(t: D) {
        onSuccess(t)
    }

    abstract/** 请求成功，返回 */
    protected fun onSuccess(t: D)
}

/*
 * A chain of request items is tried in order until one succeeds. doRequest maps each data element
 * to an item, loads the items into a new RetryAble and starts it. datas must not be empty, because
 * the first item is read at once.
 */
package com.galtabex.live.main.model.retryAble

import com.galtabex.live.utils.doLog

interface IRetryAble<R> {
    var retryItems: ArrayList<IRetryItem<R>>
    fun realDoRequest(callback: (R) -> Unit)

    companion object {
        fun <R, D> doRequest(datas: List<D>, conversion: (D) -> IRetryItem<R>, callback: (R) -> Unit) {
            val retryAble = RetryAble<R>()
            retryAble.retryItems.addAll(datas.map(conversion))
            doLog(javaClass.name, "retry count:${retryAble.retryItems.size} datas:${datas.size}")
            retryAble.realDoRequest(callback)
        }
    }
}

/*
 * Runs retryItems one at a time, moving to the next item after each failure. The callback fires
 * once, with the first success, or with the last item's result if all fail.
 */
package com.galtabex.live.main.model.retryAble

import com.galtabex.live.utils.doLog

class RetryAble<R> : IRetryAble<R> {
    override var retryItems: ArrayList<IRetryItem<R>> = arrayListOf()
    /**
     * Only ever increases, so a second realDoRequest call resumes from the last item tried.
     */
    private var position = 0


    override fun realDoRequest(callback: (R) -> Unit) {
        retryItems[position].doRequest { success, result ->
            if (success) {
                callback(result)
            } else {
                doLog(javaClass.name, "retry $position ${retryItems[position]} all:${retryItems.lastIndex}")
                // With three items, lastIndex is 2, so after failures at 0 and 1 the failure at 2
                // is passed on.
                if (position < retryItems.lastIndex) {
                    position++
                    realDoRequest(callback)
                } else {
                    callback(result)
                }
            }
        }
    }


}

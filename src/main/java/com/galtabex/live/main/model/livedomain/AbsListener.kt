/*
 * Holds callbacks taking a P and calls each, in insertion order, on notifyListeners.
 */
package com.galtabex.live.main.model.livedomain

open class AbsListener<P, L : (P) -> Unit> {
    //监听者们
    private val listeners = ArrayList<L>()

    var currState: P? = null

    fun notifyListeners(params: P) {
        if (listeners.isNotEmpty()) {
            for (listener in listeners) {
                listener(params)
            }
        }
    }

    fun add(listener: L) {
        listeners.add(listener)
        // A listener added after currState is set receives it at once, not only on the next
        // notify.
        currState?.let {
            listener(it)
        }
    }

    fun remove(listener: L) {
        listeners.remove(listener)
    }
}

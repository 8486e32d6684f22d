/*
 * A MutableLiveData that runs every registered callback whenever it loses its last active
 * observer. Each callback's Boolean result decides whether it stays registered, which lets
 * attachDisposable dispose an RxJava subscription once and then drop itself.
 */
package com.zenletia.galtabex.common.network.base

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable

class RxLiveData<T> : MutableLiveData<T>() {

    /**
     * A hash set, so registering the same lambda instance twice keeps only one entry.
     */
    private val listeners = hashSetOf<() -> Boolean>()

    override fun onInactive() {
        super.onInactive()
        // listeners returning false are removed after being called
        with(listeners.iterator()) {
            while (hasNext()) {
                if (!this.next().invoke()) {
                    remove()
                }
            }
        }
    }

    fun doOnInactive(callback: () -> Boolean) {
        listeners.add(callback)
    }

    fun attachDisposable(disposable: Disposable) {
        doOnInactive {
            disposable.dispose()
            false
        }
    }

}

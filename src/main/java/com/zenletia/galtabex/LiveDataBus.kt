/*
 * Keeps one shared LiveData channel per string key, so code can publish and subscribe by name.
 * Subscribers fetch a channel with getLiveDataBus on the main thread, and publishers call
 * sendLiveData from any thread. Both calls create the channel on first use, so either side may
 * come first. When an observer subscribes with a lifecycle owner, the channel uses reflection to
 * mark it as up to date, so it receives only values posted after it joined.
 */
package com.zenletia.galtabex

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.galtabex.library.base.utils.XLoggerUtils
import java.util.concurrent.ConcurrentHashMap

object LiveDataBus {

    /**
     * Throws IllegalThreadStateException when called off the main thread; otherwise it returns the
     * channel for key, creating it if needed. The cast is unchecked, so reusing a key with a
     * different type is not caught here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getLiveDataBus(key: String, clazz: Class<T>? = null): MutableLiveData<T>? {

        if (!checkIsMainThread()) {
            throw IllegalThreadStateException("订阅消息应该放在主线程内，请检查上下文，当前线程是： ${Thread.currentThread()}")
        }

        checkBusLiveDataExistsOrCreate(key)
        return busWrapperMap[key] as? MutableLiveData<T>
    }

    /**
     * The concurrent map lets sendLiveData create channels from background threads.
     */
    private val busWrapperMap: ConcurrentHashMap<String, BusWrapperLiveData<Any?>> by lazy {
        ConcurrentHashMap<String, BusWrapperLiveData<Any?>>()
    }

    /**
     * Only the observe overload that takes a LifecycleOwner is overridden, so only those observers
     * skip the value already held.
     */
    private class BusWrapperLiveData<T> : MutableLiveData<T>() {
        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, observer)
            try {
                // This runs after super.observe, so the observer's wrapper already exists in
                // mObservers. A reflection failure is only logged, and the observer stays
                // registered without the version change.
                hook(observer)
            } catch (e: Exception) {
                XLoggerUtils.e("hookObserve", e.toString())
            }
        }

        /**
         * Sets the new observer's last seen version to the current LiveData version,
         * so it does not receive a value that was posted before it subscribed.
         */
        private fun hook(observer: Observer<in T>) {
            val wrapperClass = LiveData::class.java
            val mObservers = wrapperClass.getDeclaredField("mObservers")
            mObservers.isAccessible = true

            val observersObject = mObservers.get(this)
            val map = observersObject.javaClass
            val get = map.getDeclaredMethod("get", Any::class.java)
            get.isAccessible = true
            val observerWrapperEntry = get.invoke(observersObject, observer) as? MutableMap.MutableEntry<*,*>
            val observerWrapper = observerWrapperEntry?.value
            observerWrapper
                    ?: throw NullPointerException("Wrapper can not be null!")

            // The mLastVersion field is declared on the wrapper's superclass, so the lookup goes
            // one level up.
            val mLastVersion = observerWrapper.javaClass.superclass.getDeclaredField("mLastVersion")
            mLastVersion.isAccessible = true

            val mVersion = wrapperClass.getDeclaredField("mVersion")
            mVersion.isAccessible = true

            val mVersionValue = mVersion.get(this)
            mLastVersion.set(observerWrapper, mVersionValue)
        }
    }

    private fun checkIsMainThread(): Boolean {
        return Looper.getMainLooper().thread == Thread.currentThread()
    }

    /**
     * postValue hands the value to the main thread, so callers may use any thread; several quick
     * posts can collapse into the latest value.
     */
    fun <T> sendLiveData(key: String, data: T) {
        checkBusLiveDataExistsOrCreate(key)

        val liveDataBus = busWrapperMap[key]
        liveDataBus?.postValue(data)
    }

    private fun checkBusLiveDataExistsOrCreate(key: String) {
        if (!busWrapperMap.keys.contains(key)) {
            // If two threads both pass the contains check, putIfAbsent keeps whichever channel was
            // stored first.
            busWrapperMap.putIfAbsent(key, BusWrapperLiveData())
        }
    }


}

/*
 * Runs one-second countdown timers keyed by string, each counting down to a target time measured
 * against ServerTime.get(). All timers live in one map, so each key holds at most one live timer.
 * Finishing, remove and clear cancel a timer and drop its entry. The TextView overload writes text
 * only while the view's tag equals the key, so a recycled view showing another key is left alone.
 * The callback overload invokes its lambda on every tick and once more on finish.
 */
package com.zenletia.galtabex.common.text

import android.os.CountDownTimer
import android.widget.TextView
import com.zenletia.galtabex.ServerTime

class CountDownUtil {
    /**
     * Key to running timer; the entry lasts from start until finish, remove or clear.
     */
    private val hashMap = HashMap<String, CountDownTimer>()

    /**
     * If a timer already exists for the key, it is restarted only when textView is tagged with
     * this key; otherwise the call does nothing and the old timer keeps running.
     */
    fun add(textView: TextView, key: String, timeMillis: Long, onTickString: (Long) -> String,
            onFinishString: (Long) -> String) {
        if (hashMap[key] == null) {
            // A target 10_000 ms after server time gives a 10-second timer. onTickString receives
            // the fixed target, not the remaining time.
            val countDownTime = timeMillis - ServerTime.get()
            // If the target has already passed, no timer starts and the view is not updated, so
            // onFinishString is never called.
            if (countDownTime < 0) {
                return
            }
            val timer = object : CountDownTimer(countDownTime, 1_000) {
                override fun onFinish() {
                    // Dropping the entry lets a later add with the same key start fresh.
                    hashMap[key]?.cancel()
                    hashMap.remove(key)
                    if (textView.tag == key) {
                        textView.text = onFinishString(timeMillis)
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (textView.tag == key) {
                        textView.text = onTickString(timeMillis)
                    }
                }
            }.start()
            hashMap[key] = timer
        } else {
            if (textView.tag == key) {
                hashMap[key]?.cancel()
                hashMap.remove(key)
                // The entry was just removed, so this call takes the first branch and recurses
                // only once.
                add(textView, key, timeMillis, onTickString, onFinishString)
            }
        }
    }

    /**
     * 移除对应的时间段
     */
    fun remove(key: String?) {
        // A null or unknown key does nothing.
        hashMap[key]?.let {
            it.cancel()
            hashMap.remove(key)
        }
    }

    /**
     * Cancels every timer before emptying the map, so none keeps ticking afterwards.
     */
    fun clear() {
        for (countDownTimer in hashMap.entries) {
            countDownTimer.value.cancel()
        }
        hashMap.clear()
    }

    /**
     * Unlike the TextView overload, an existing timer for the key is always cancelled and replaced
     * by one aimed at endTimeMillis.
     */
    fun add(key: String, endTimeMillis: Long, onTickString: (Long) -> Unit) {
        if (hashMap[key] == null) {
            val countDownTime = endTimeMillis - ServerTime.get()
            if (countDownTime < 0) {
                return
            }
            val timer = object : CountDownTimer(countDownTime, 1_000) {
                override fun onFinish() {
                    hashMap[key]?.cancel()
                    hashMap.remove(key)
                    // Passes the same argument as on each tick, so the final call cannot be told
                    // apart by its argument.
                    onTickString(endTimeMillis)
                }

                override fun onTick(millisUntilFinished: Long) {
                    onTickString(endTimeMillis)
                }
            }.start()
            hashMap[key] = timer
        } else {
            hashMap[key]?.cancel()
            hashMap.remove(key)
            add(key, endTimeMillis, onTickString)
        }
    }
}

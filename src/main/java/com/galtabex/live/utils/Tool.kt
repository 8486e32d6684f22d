/*
 * Shared helpers for logging, data binding and size maths. Logging writes to logcat when
 * Env.showLog() allows, and it always queues a timestamped line for Env.logWriter. The log
 * dispatcher comes from the same named single-thread cache when the file loads, so all file writes
 * run in call order on one thread. The remaining helpers are a data-binding change hook and
 * numeric helpers for megabyte text, rounding and aspect-ratio fitting.
 */
package com.galtabex.live.utils

import android.util.Log
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.galtabex.live.BuildConfig
import com.galtabex.live.Env
import java.math.BigDecimal
import java.text.SimpleDateFormat
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

/**
 * Keyed by name, so a repeated request reuses the existing thread instead of starting another.
 */
val threadMap = HashMap<String, ExecutorCoroutineDispatcher>()
val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("MM-dd HH:mm:ss.SSS")
val logThread = newKcThreadContext("log thread")
fun newKcThreadContext(name: String): ExecutorCoroutineDispatcher {
    return if (threadMap[name] == null) {
        newSingleThreadContext(name).also {
            threadMap[name] = it
        }
    } else threadMap[name]!!
}

fun Any.log(text: String) {
    val simpleName = this.javaClass.name
    doLog(simpleName, text)
}

fun Any.logDebug(text: String) {
    if (BuildConfig.DEBUG) {
        val simpleName = this.javaClass.name
        doLog(simpleName, text)
    }
}

fun doLog(tag: String, text: String) {
    if (Env.showLog()) {
        Log.i(tag, text)
    }
    // The file write runs on the log thread, so it does not block the caller, and it happens
    // whether or not logcat output is on.
    GlobalScope.launch(logThread) {
        Env.logWriter.write(
            "${simpleDateFormat.format(System.currentTimeMillis())} live_log $tag $text \n")
    }
}

@JvmName("doLogInfix")
infix fun String.doLog(text: String) = doLog(this, text)

/**
 * Tag is the fully qualified class name, as in log().
 */
@JvmName("doLogAny")
fun Any.doLog(text: String) = doLog(javaClass.name, text)

fun <T> ObservableField<T>.setCall(block: (T) -> Unit): ObservableField<T> {
    this.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            // Reads the current value on each change and passes it to block; the !! makes a null
            // value throw here.
            block(get()!!)
        }

    })
    return this
}

fun Throwable.getInfo() = Log.getStackTraceString(this)
fun <T> Any.doAs(): T = this as T

/**
 * Divides by 1024 twice and keeps one decimal, e.g. 1572864 bytes gives 1536 k, then 1.5, shown as
 * 1.5M.
 */
fun byte2megaByte(size: Int): String {
    val k = size / 1024f
    val mb = k / 1024f
    return String.format("%.1fM", mb)
}

/**
 * Shrinks origin in place to dist's aspect ratio. For example, origin 1920x1080 with dist 4x3
 * (ratio 1.333) is wider than that ratio, so width becomes 1080*1.333, giving 1440x1080.
 */
fun measureSize(origin: Size, dist: Size): Size {
    val ratio = dist.width.toFloat() / dist.height
    if (origin.width.toFloat() / origin.height > ratio) {
        origin.width = (origin.height * ratio).toInt()
    } else {
        origin.height = (origin.width / ratio).toInt()
    }
    return origin
}

fun getMINFloat(f: Float): Float {
    // Rounds half-up to ten decimal places through BigDecimal, then converts back to Float.
    val bd = BigDecimal(f.toDouble())
    return bd.setScale(10, BigDecimal.ROUND_HALF_UP).toFloat()
}

fun Float.toMin(): Float {
    return getMINFloat(this)
}

/*
 * Wraps an RxJava observer to screen failed Retrofit responses and to sync server time. In onNext,
 * an unsuccessful Response has its error body parsed as BaseApi JSON, and KcNet.dealError decides
 * whether to intercept it. If it is intercepted, the wrapped observer receives a KcErrorException
 * through onError instead of the item. Otherwise the item passes on after HookServerTime records
 * any serverTime it carries, and subscribe, error and complete events are forwarded unchanged.
 */
package com.zenletia.galtabex

import android.os.SystemClock
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.ResponseChecker
import com.zenletia.galtabex.common.network.base.KcErrorException
import com.zenletia.galtabex.common.network.base.bean.BaseApi
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result

class HookObservableSubscribe<T>(private val actual: Observer<T>) : Observer<T> {

    /**
     * This is created together with the wrapper, so its uptime snapshot marks when this observer
     * was built.
     */
    private val hookServerTime = HookServerTime()

    companion object {
        var TAG = "ObservableSubscribeHooker"
    }

    override fun onSubscribe(d: Disposable) {
        actual.onSubscribe(d)
    }

    override fun onNext(t: T) {
        // Returning here skips onNext, because the wrapped observer has already been given
        // onError.
        if (hookInterceptResponseResult(t)) return
        hookServerTime.updateTimeIfAvailable(t)
        actual.onNext(t)
    }

    private fun hookInterceptResponseResult(t: T): Boolean {
        if (t is Response<*> && t.isSuccessful.not()) {
            // Without an error body there is nothing to parse, so the response passes through
            // untouched.
            val errorBody = t.errorBody() ?: return false
            try {
                val url = t.raw().request().url().toString()
                val data = errorBody.string()

                val gson = Gson()
                val responseChecker: ResponseChecker<*>
                if (url.startsWith(EnvConfig.classRoomHost, false)) {
                    responseChecker = gson.fromJson<BaseApi<Any>>(data, object : TypeToken<BaseApi<Any>>() {}.type)
                } else {
                    responseChecker = gson.fromJson<BaseApi<Any>>(data, object : TypeToken<BaseApi<Any>>() {}.type)
                }
                val intercept = KcNet.dealError(responseChecker)
                if (intercept) {
                    actual.onError(
                        KcErrorException(
                            errorCode = responseChecker.createErrorException().errorCode,
                            errorMessage = responseChecker.msg,
                            originResponse = null
                        )
                    )
                }
                // This runs whether or not the error was intercepted.
                hookServerTime.updateTimeIfAvailable(responseChecker)
                return intercept
            } catch (e: Throwable) {
                println(e)
                return false
            } finally {
                // string() above has already consumed the body, and it is closed on every path.
                errorBody.close()
            }
        }
        return false
    }

    override fun onError(e: Throwable) {
        actual.onError(e)
    }

    override fun onComplete() {
        actual.onComplete()
    }

    class BreakHookErrorThrowable(val originThrowable: Throwable) : Throwable()

    class HookServerTime {
        // 记录更新时刻的
        private val systemUpTimeBeforeRequest = SystemClock.elapsedRealtime()

        fun <T> updateTimeIfAvailable(t: T) {
            // Only a ResponseChecker itself, or a Result or Response whose body is a BaseApi,
            // yields a time; anything else is ignored.
            val responseChecker: ResponseChecker<*>? = when (t) {
                is ResponseChecker<*> -> t
                is Result<*> -> t.response()?.body() as? BaseApi<*>
                is Response<*> -> t.body() as? BaseApi<*>
                else -> null
            }

            responseChecker?.let {
                XLoggerUtils.i("ServerTime", "同步接口 stime = ${it.serverTime}")
                ServerTime.set(it.serverTime, systemUpTimeBeforeRequest)
            }
        }
    }
}

/*
 * Builds Retrofit service objects on an OkHttp client and runs Rx requests whose responses
 * implement ResponseChecker. A base URL string goes through buildRequest to createRetrofit, which
 * adds the client from createOKHttpClient plus Gson conversion and RxJava2 call adaptation.
 * sendRequest takes the resulting Observable, records server time off the main thread, then hands
 * each response to one of the caller's callbacks on the main thread.
 */
package com.zenletia.galtabex.common.network

import android.os.SystemClock
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.common.network.base.KcErrorException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 构建请求的Api对象
 * 如：
 * val api = baseUrl.buildRequest<T>()
 */
inline fun <reified T> String.buildRequest(
    connectTimeOut: Long = 20,
    readTimeOut: Long = connectTimeOut,
    writeTimeOut: Long = connectTimeOut,
    unit: TimeUnit = TimeUnit.SECONDS,
    interceptors: List<Interceptor>? = null

): T {
    // The receiver string is the base URL; read and write timeouts default to the connect timeout,
    // so passing only 10 gives 10 seconds for all three.
    return createRetrofit(connectTimeOut, readTimeOut, writeTimeOut, unit, interceptors).create(T::class.java)
}

/**
 * Generates Java overloads so Java callers can leave out trailing parameters, as Kotlin callers
 * can with defaults.
 */
@JvmOverloads
fun String.createRetrofit(
        connectTimeOut: Long = 20,
        readTimeOut: Long = connectTimeOut,
        writeTimeOut: Long = connectTimeOut,
        unit: TimeUnit = TimeUnit.SECONDS,
        interceptors: List<Interceptor>? = null
): Retrofit {
    return Retrofit.Builder()
            .baseUrl(this)
            .client(
                    createOKHttpClient(connectTimeOut, readTimeOut, writeTimeOut, unit, interceptors)
            )
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
}

private fun createOKHttpClient(
        connectTimeOut: Long,
        readTimeOut: Long,
        writeTimeOut: Long,
        unit: TimeUnit,
        extraInterceptors: List<Interceptor>? = null
): OkHttpClient {
    // Caller-supplied interceptors are added before the global ones from KcNetConfig, and OkHttp
    // runs application interceptors in the order added, so per-call interceptors see the request
    // first.
    return OkHttpClient.Builder().apply {
        connectTimeout(connectTimeOut, unit)
        readTimeout(readTimeOut, unit)
        writeTimeout(writeTimeOut, unit)
        //拦截器
        extraInterceptors?.forEach {
            addInterceptor(it)
        }
        KcNetConfig.interceptors?.forEach {
            addInterceptor(it)
        }
        if (KcNetConfig.isDebug) {
            // Stetho is added as a network interceptor, and only when KcNetConfig.isDebug is set.
            addNetworkInterceptor(StethoInterceptor())
        }
    }.build()
}

/**
 * 发送请求，期望返回一个指定的类型
 *
 * 使用[sendRequest]需要重写[ResponseChecker.universalInterceptor]、[ResponseChecker.checkResponseSuccess]、[ResponseChecker.createErrorException]这三个方法
 */
fun <Res> Observable<out ResponseChecker<Res>>.sendRequest(successCall: ((Res, String?) -> Unit)? = null,
                                                           failCall: ((Throwable?, String?) -> Unit)? = null,
                                                           bizTripErrorCall: ((KcErrorException) -> Boolean)? = null): Disposable {
    // doOnNext runs on the io scheduler before observeOn, so server time is paired with
    // elapsedRealtime as the response arrives, while every callback below runs on the main thread.
    return subscribeOn(Schedulers.io())
            .doOnNext {
                //替换服务器时间，并记录替换时本地时间
                ServerTime.set(it.serverTime, SystemClock.elapsedRealtime())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Order matters: universalInterceptor wins over success, and a failed check without
                // a business-error callback is passed to failCall.
                when {

                    it.universalInterceptor() -> {
                        //通用校验拦截处理，不成功
                        failCall?.invoke(null, it.msg)
                    }

                    it.checkResponseSuccess() -> {
                        //成功
                        successCall?.invoke(it.result, it.msg)
                    }

                    bizTripErrorCall != null -> {
                        //有异常回调
                        //让client自己处理反馈
                        if (!bizTripErrorCall(it.createErrorException())) {
                            // Thrown inside onNext, this exception is routed by RxJava to the
                            // error consumer below, so failCall receives it with a null message.
                            throw IllegalAccessException("校验接口合法性失败，response = {${it}}")
                        }
                    }

                    else -> {
                        failCall?.invoke(it.createErrorException(), it.msg)
                    }
                }
            }, {
                // Transport, parsing and callback errors arrive here; with no response there is no
                // message, so null is passed.
                failCall?.invoke(it, null)
            })
}

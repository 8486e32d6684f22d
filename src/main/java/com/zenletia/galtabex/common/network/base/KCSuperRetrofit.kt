/*
 * Wraps RxJava network calls whose items are ResponseChecker envelopes. applyNetWorkTransformer
 * turns each envelope into its result or an error, runs the upstream on the IO scheduler and
 * delivers on the Android main thread. sendKCRequest subscribes through that transformer and
 * passes the outcome to an optional RequestListener. Failures reach the listener as a code and
 * message, taken from a KcErrorException, from the JSON error body of an HTTP error, or as -1 with
 * the throwable's message otherwise.
 */
package com.zenletia.galtabex.common.network.base

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.zenletia.galtabex.common.network.KcNetConfig
import com.zenletia.galtabex.common.network.ResponseChecker
import com.zenletia.galtabex.common.network.base.bean.BaseApi
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class KCSuperRetrofit {
    private val TAG = KCSuperRetrofit::class.java.simpleName

    companion object {
        @JvmStatic
        fun <D> applyNetWorkTransformer(): ObservableTransformer<ResponseChecker<D>, D> {
            return ObservableTransformer { observable ->
                observable
                        .flatMap { dBaseApi ->
                            val result: Observable<D> = if (KcNetConfig.rxNetErrorHandler?.invoke(dBaseApi) == true) {
                                setError(dBaseApi)
                            } else {
                                if (dBaseApi.checkResponseSuccess()) {
                                    val data = dBaseApi.result
                                    // A successful envelope with a null result is still treated as
                                    // an error, because an RxJava 2 stream cannot emit null.
                                    if (data != null) {
                                        Observable.just(data)
                                    } else setError(dBaseApi)
                                } else {
                                    setError(dBaseApi)
                                }
                            }
                            result
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
            }
        }

        @JvmStatic
        fun <D> sendKCRequest(observable: Observable<ResponseChecker<D>>) {
            sendKCRequest(observable, null)
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun <D> sendKCRequest(observable: Observable<out ResponseChecker<D>>, requestListener: RequestListener<D>?) {
            // The subscription is not kept, so it cannot be disposed from here. With a null
            // listener, both success and failure are dropped.
            observable.compose(applyNetWorkTransformer<D>())
                    .subscribe(Consumer { d ->
                        if (requestListener != null) {
                            requestListener.onSuccess(d)
                        }
                    }, Consumer { e ->
                        if (requestListener == null) {
                            return@Consumer
                        }
                        if (e is HttpException) {
                            try {
                                val response = e.response()
                                val content = response?.errorBody()?.string()
                                // The HTTP error body is read as a BaseApi to use its code and
                                // msg. Any exception while reading or parsing, or from a body that
                                // yields no object, is caught and reported as -1 with the HTTP
                                // exception's message.
                                val baseApi = Gson().fromJson<BaseApi<Any>>(content, BaseApi::class.java)
                                requestListener.onFail(baseApi.code, baseApi.msg)
                            } catch (e1: Exception) {
                                requestListener.onFail(-1, e.message)
                            }

                        } else if (e is KcErrorException) {
                            requestListener.onFail(e.errorCode, e.errorMessage)
                        } else {
                            requestListener.onFail(-1, e.message)
                        }
                    })
        }

        /** [sendKCRequest] on the observable as receiver, the form its callers use. */
        @JvmName("sendKCRequestOn")
        fun <D> Observable<out ResponseChecker<D>>.sendKCRequest(requestListener: RequestListener<D>?) = sendKCRequest(this, requestListener)

        private fun <D> setError(dBaseApi: ResponseChecker<D>): Observable<D> {
            // The failure is built by the envelope itself through createErrorException, so
            // ResponseChecker decides the error's type and content.
            return Observable.error(dBaseApi.createErrorException())
        }
    }
}

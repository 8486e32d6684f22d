/*
 * Wraps Retrofit calls for the question bank. Each request goes through an OkHttp client that
 * appends shared query parameters and an escaped user agent. Each response stream is checked so
 * that only errorCode 0 with non-null results reaches onSuccess. Non-zero codes travel as
 * MyException holding the parsed body, and HTTP failures have their error body parsed into
 * BankApi. Both pass through checkValid, which shows toasts, logs out on token codes or handles
 * the dialog code before onFail is called. Callers get a BankRequest from commonReqeust and pass
 * its observable to sendBankRequest, which subscribes on io and delivers on the main thread.
 */
package com.galtabex.library.qbank.network

import android.os.Build
import android.view.KeyEvent
import android.webkit.WebSettings
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import com.galtabex.library.base.ActivityStack
import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.qbank.BankConfirmDialog
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.constant.BankInit
import com.galtabex.library.qbank.utils.BankTools
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** *  题库请求封装工具 */

object BankSuperRetrofit {

    private val TAG = BankSuperRetrofit::class.java.simpleName

    /**
     * Resolved once, on first access, which happens when the first Retrofit is built; a host that
     * BankTools returns later is not used.
     */
    private val sHost by lazy { BankTools.getHost() }

    private const val ERROR_UNKNOWN = 30000       //未知错误
    private const val ERROR_PARAMS = 30001        //参数错误
    private const val ERROR_TOKEN_FORMAT = 30004  //token格式错误
    private const val ERROR_TOKEN_EXPIRED = 30005 //登录已过期，请重新登录
    private const val ERROR_FORCE_LOGOUT = 30017  //强制登出
    private const val ERROR_QBANK_ERROR = 401500   //错误对话框

    /**
     * Returns the subscription so the caller can dispose it. With a null listener the request
     * still runs, and MyException errors still go through checkValid.
     */
    fun <D> sendBankRequest(observable: Observable<BankApi<D>>, requestListener: RequestListener<D>? = null): Disposable {
        return observable.compose(applyNetWorkTransformer<D>())
                .subscribe(Consumer {
                    // The filter in applyNetWorkTransformer has already rejected non-zero codes
                    // and null results, so results here is non-null.
                    requestListener?.onSuccess(it!!.results, it!!.stime)
                },
                        Consumer {
                            XLoggerUtils.i(TAG, "onError Throwable = " + it.toString())
                            // A MyException thrown by the filter carries the whole BankApi
                            // response as its tag.
                            if (it is MyException && it.tag is BankApi<*>) {
                                var errorBean: BankApi<*> = it.tag

                                /** 401500 异常优先处理*/
                                if (checkValid(errorBean)) {
                                    // Token codes and 401500 stop here. Codes 30000 and 30001 show
                                    // a toast and still fall through to onFail.
                                    return@Consumer
                                }

                                requestListener?.onFail(errorBean!!.errorCode, errorBean!!.errorMsg)
                            } else if (it is HttpException) {
                                var errorBody: String? = null
                                try {
                                    if (requestListener != null) {
                                        // The body is read only when a listener exists. An empty
                                        // body, or one that is not BankApi JSON, leads into the
                                        // catch below.
                                        errorBody = it.response()?.errorBody()?.string()
                                        val code = it.response()?.code()
                                        val baseApi: BankApi<*>? = Gson().fromJson(errorBody, BankApi::class.java)

                                        if (checkValid(baseApi)) {
                                            return@Consumer
                                        }
                                        requestListener.onFail(baseApi!!.errorCode, baseApi!!.errorMsg)
                                    }
                                } catch (e: Exception) {
                                    if (requestListener != null) {
                                        // Falls back to the HTTP status, or -1 without a response,
                                        // paired with the raw error body, which stays null if
                                        // reading it failed.
                                        val code = it.response()?.code() ?: -1
                                        requestListener.onFail(code, errorBody)
                                    }
                                    e.printStackTrace()
                                }
                            } else {
                                // Other failures, such as timeouts, report code 0 with the
                                // throwable's message.
                                requestListener?.onFail(0, it.message)
                            }
                        })
    }

    /**
     * Returns true only for the token codes and 401500, meaning the caller must not also get
     * onFail. 30000 and 30001 show a toast but return false, and null input or any other code does
     * nothing.
     */
    private fun checkValid(baseApi: BankApi<*>?): Boolean {
        val errorCode = baseApi?.errorCode
        when {
            errorCode == ERROR_UNKNOWN -> BankInit.sApp!!.showError("未知错误")

            errorCode == ERROR_PARAMS -> BankInit.sApp!!.showError("参数错误")

            errorCode == ERROR_TOKEN_FORMAT || errorCode == ERROR_TOKEN_EXPIRED || errorCode == ERROR_FORCE_LOGOUT -> {
                BankInit.sApp!!.showError("登录已失效，请重新登录")
                BankConstants.logout()
                // After the login state is cleared, a back key code is passed to the registered
                // action, if there is one.
                BankConstants.action?.backSpaceKC(KeyEvent.KEYCODE_BACK)
                return true
            }
            errorCode == ERROR_QBANK_ERROR -> {
                var error: DialogError? = baseApi!!.dialog
                if (error != null) {
                    val topActivity = ActivityStack.topActivity
                    if (topActivity != null) {
                        BankConfirmDialog(activity = topActivity).apply {
                            setQBankErrorInfo(baseApi!!.dialog)
                        }
                    }
                }
                // Returns true even when dialog is null or no activity is on top, so a 401500
                // never reaches onFail.
                return true
            }
        }
        return false
    }

    /** 自定义 定制化 请求结果做出判断 */
    class MyException(val tag: Any) : Exception()


    interface RequestListener<T> {
        fun onSuccess(data: T, stime: Long = 0L)

        fun onFail(errorcode: Int, message: String?)
    }


    /** 统一结果处理*/
    private fun <D> applyNetWorkTransformer(): ObservableTransformer<BankApi<D>, BankApi<D>> {
        return ObservableTransformer { observable ->
            observable.filter { bankApi: BankApi<D> ->
                XLoggerUtils.i(TAG, System.currentTimeMillis().toString() + "      errorCode = " + bankApi.errorCode + "      requestId = " + bankApi.requestId)

                // Throwing inside filter turns the item into onError. So code 5 with results, or
                // code 0 with null results, both end in the error consumer.
                if (bankApi.errorCode != 0 || bankApi.results == null) {
                    throw MyException(bankApi)
                } else {
                    true
                }
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }


    /**
     * Computed on every read. WebSettings may throw, so the system http.agent property is the
     * fallback.
     */
    val userAgent: String
        get() {
            var userAgent: String
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    userAgent = WebSettings.getDefaultUserAgent(BankInit.sApp)
                } catch (e: Exception) {
                    userAgent = System.getProperty("http.agent")
                }

            } else {
                userAgent = System.getProperty("http.agent")
            }
            val sb = StringBuffer()
            var i = 0
            val length = userAgent.length
            while (i < length) {
                val c = userAgent[i]
                if (c <= '\u001f' || c >= '\u007f') {
                    sb.append(String.format("\\u%04x", c.toInt()))
                } else {
                    sb.append(c)
                }
                i++
            }
            return sb.toString()
        }


    /**
     * Debug builds add Stetho as a network interceptor. The same timeout applies to both connect
     * and read.
     */
    private fun createOKHttpClient(timeOutSeconds: Long,unit: TimeUnit): OkHttpClient {
        val httpClientBuilder = OkHttpClient.Builder()
        if (BankInit.debug) {
            httpClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        httpClientBuilder.connectTimeout(timeOutSeconds, unit)
        httpClientBuilder.readTimeout(timeOutSeconds, unit)
        // Runs before every call and appends each entry of BankConstants.requestParams as a query
        // parameter. addQueryParameter appends rather than replaces, so ?a=1 plus {a=2} gives
        // ?a=1&a=2.
        httpClientBuilder.addInterceptor { chain ->
            val request = chain.request()
            val newBuilder = request.url().newBuilder()
            val requestParams = BankConstants.requestParams
            val iterator = requestParams.keys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val value = requestParams[key]
                newBuilder.addQueryParameter(key, value)
            }
            val httpUrl = newBuilder.build()
            XLoggerUtils.i(TAG, "httpUrl = " + httpUrl.encodedPath())
            // Removing first leaves a single UserInfo-Agent header even if the service method
            // already declared one.
            val newRequest = request.newBuilder()
                    .removeHeader("UserInfo-Agent")
                    .addHeader("UserInfo-Agent", userAgent)
                    .url(httpUrl)
                    .build()
            chain.proceed(newRequest)
        }
        return httpClientBuilder.build()
    }

    /**
     * Each read builds a new OkHttpClient, Retrofit and BankRequest with 15-second timeouts;
     * nothing is cached between reads.
     */
    val commonReqeust: BankRequest get() {
        return getRequest(15L, TimeUnit.SECONDS)
    }

    private fun getRequest(timeOutSeconds: Long,unit: TimeUnit): BankRequest {
        return createRetrofit(timeOutSeconds,unit).create(BankRequest::class.java)
    }

    private fun createRetrofit(timeOutSeconds: Long,unit: TimeUnit): Retrofit {
        return Retrofit.Builder()
                .client(createHttpClient(timeOutSeconds,unit))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(sHost)
                .build()
    }

    private fun createHttpClient(timeOutSeconds: Long,unit: TimeUnit): OkHttpClient {
        return createOKHttpClient(timeOutSeconds,unit)
    }

    /**
     * Parses an HTTP error body with the shared Gson and applies the same code handling. Non-HTTP
     * errors and unparseable bodies give false. string() consumes the body, so it can be read only
     * once per response.
     */
    fun checkValid(it: Throwable): Boolean {
        if (it is HttpException) {
            val errorBodyStr = it.response()?.errorBody()?.string()
            try {
                val baseApi: BankApi<*>? = BankDataRepertory.gsonObj.fromJson(errorBodyStr, BankApi::class.java)
                return checkValid(baseApi)
            } catch (e: Exception) {
            }
        }
        return false
    }

}

/*
 * Sends one Retrofit call across a list of hosts through IRetryAble. For each url it builds a
 * fresh Call and wraps the listener-based SuperRetrofit call in an Observable that emits a single
 * RequestResult. The success flag and result go back to IRetryAble. The result IRetryAble finally
 * hands back goes to the caller's RequestListener as onSuccess or onFail. The companion picks the
 * host list from the kc.host property or Env.envType.
 */
package com.galtabex.live.main.model.http

import com.galtabex.live.Env
import com.galtabex.live.EnvType
import com.galtabex.live.main.model.retryAble.IRetryAble
import com.galtabex.live.main.model.retryAble.IRetryItem
import com.galtabex.live.model.http.bean.BaseApi
import com.galtabex.live.utils.doLog
import io.reactivex.Observable
import retrofit2.Call

/**
 * params is reused unchanged for every host, and createCall chooses which Request endpoint is
 * called against each url.
 */
class RetryableRetrofit<D>(val hosts: ArrayList<String>,
                        private val params: Map<String, String>,
                        private val createCall: (Request, Map<String, String>) -> Call<BaseApi<D>>) {
    companion object {
        //正常请求时使用的host
        // -Dkc.host: the stand-in live server on that machine
        private val localHost = System.getProperty("kc.host")?.let { arrayListOf("http://$it:18087/") }

        /**
         * When kc.host is set it replaces both the normal and report host lists, using port 18087;
         * otherwise each environment maps to one base url repeated three times.
         */
        val normalHost = localHost ?: when (Env.envType) {
            EnvType.QA -> arrayListOf("https://liveapi.qa.example", "https://liveapi.qa.example", "https://liveapi.qa.example")
            EnvType.RD -> arrayListOf("https://liveapi.rd.example", "https://liveapi.rd.example", "https://liveapi.rd.example")
            EnvType.RELEASE -> arrayListOf("https://liveapi.example", "https://liveapi.example", "https://liveapi.example")
        }
        //上报服务器的host
        val reportHost = localHost ?: when (Env.envType) {
            EnvType.QA -> arrayListOf("https://test-livereport.qa.example", "https://test-livereport.qa.example", "https://test-livereport.qa.example")
            EnvType.RD -> arrayListOf("https://test-livereport.rd.example", "https://test-livereport.rd.example", "https://test-livereport.rd.example")
            EnvType.RELEASE -> arrayListOf("https://livereport.example", "https://livereport.example", "https://livereport.example")
        }

        /*
         * 使用正常请求的host发送请求
         */
        fun <D> sendRequest(params: Map<String, String>, createCall: (Request, Map<String, String>) -> Call<BaseApi<D>>,
                            requestListener: SuperRetrofit.RequestListener<D>) {
            // A new instance is made per request; sendReportRequest differs only in using
            // reportHost.
            RetryableRetrofit(normalHost, params, createCall).sendRequest(requestListener)
        }

        /*
         * 使用上报服务器的host发送请求
         */
        fun <D> sendReportRequest(params: Map<String, String>, createCall: (Request, Map<String, String>) -> Call<BaseApi<D>>,
                                  requestListener: SuperRetrofit.RequestListener<D>) {
            RetryableRetrofit(reportHost, params, createCall).sendRequest(requestListener)
        }
    }

    fun sendRequest(requestListener: SuperRetrofit.RequestListener<D>) {
        // IRetryAble receives a factory turning each url into one retry item, plus a final
        // callback taking a RequestResult or null.
        IRetryAble.doRequest(hosts, { url ->
            object : IRetryItem<RequestResult<D>?> {
                override fun doRequest(callback: (Boolean, RequestResult<D>?) -> Unit) {
                    doLog(javaClass.name, "retry:$url")
                    // The Call is rebuilt for every attempt because a Retrofit Call cannot be
                    // executed twice.
                    createRequest(createCall(SuperRetrofit.getRequest(url), params))
                            .subscribe({
                                // On a failed response the whole result is still passed, so
                                // errorCode and errorMessage can reach onFail.
                                callback(it.success, it)
                            }, {
                                doLog(javaClass.name, "error : ${it.message}")
                                // An Observable error carries no RequestResult, so null is passed;
                                // if delivered last it ends as onFail(0, "result = null").
                                callback(false, null)
                            })
                }
            }
        }, { result ->
            result?.let {
                if (it.success) {
                    requestListener.onSuccess(it.result)
                } else {
                    requestListener.onFail(it.errorCode, it.errorMessage)
                }
            } ?: let {
                // This let runs on the instance itself, only when the delivered result is null.
                requestListener.onFail(0, "result = null")
            }
        })
    }

    private fun createRequest(call: Call<BaseApi<D>>): Observable<RequestResult<D>> {
        // Observable.create is cold, so nothing is sent until doRequest subscribes.
        return Observable.create {
            SuperRetrofit.sendRequestCall(call, object : SuperRetrofit.RequestListener<D> {
                override fun onSuccess(data: D?) {
                    // Each listener path emits one value then completes, so the subscriber's
                    // callback fires once per attempt.
                    it.onNext(RequestResult(true, data))
                    it.onComplete()
                }

                override fun onFail(errorcode: Int, message: String?) {
                    // A null message becomes an empty string, since errorMessage is non-null.
                    it.onNext(RequestResult(false, null, errorcode, message ?: ""))
                    it.onComplete()
                }
            })
        }
    }
}

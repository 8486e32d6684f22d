/*
 * Gives the app one place to get its Retrofit service interfaces and to screen server responses
 * for ended sessions. Each service is built lazily on first access, against the API, wormhole or
 * classroom host from EnvConfig. init installs global RxJava hooks and fills KcNetConfig,
 * registering dealError as its Rx error handler. Coroutine callers pass each response through the
 * sendCoroutineRequest helpers. These record server time, drop any response that dealError handled
 * and can also unwrap the result.
 */
package com.zenletia.galtabex.common.network

import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.common.utils.MainHandler
import com.zenletia.common.utils.TimeUtils
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.BuildConfig
import com.zenletia.galtabex.EnvConfig
import com.zenletia.galtabex.HookObservableSubscribe
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.account.AccountManager
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.account.view.LogoutActivity
import com.zenletia.galtabex.common.network.base.Request
import com.zenletia.galtabex.common.network.base.RequestOfCoroutine
import com.zenletia.galtabex.common.network.base.RequestOfTeachCoroutine
import com.zenletia.galtabex.common.network.base.TeachRequest
import com.zenletia.galtabex.common.network.intercepor.CommQueryInterceptor
import com.zenletia.galtabex.common.network.intercepor.KCHttpLoggingInterceptor
import com.zenletia.galtabex.common.network.intercepor.UaInterceptor
import com.zenletia.galtabex.hole.WormHoleRequest
import com.zenletia.galtabex.lesson.startGroup.request.GroupRequestKT
import com.zenletia.galtabex.splash.SplashActivity

import io.reactivex.plugins.RxJavaPlugins

import kotlinx.coroutines.CoroutineScope

import retrofit2.Retrofit

import java.util.concurrent.TimeUnit

object KcNet {

/**
 * Built with createRetrofit's default arguments, unlike the services below, which all pass the
 * same explicit 20-second values and null.
 */
val retrofit: Retrofit by lazy {
    createRetrofit(EnvConfig.apiHost)
}

@JvmStatic
val commonRequest: Request by lazy {
    createRetrofit(EnvConfig.apiHost, 20L, 20L, 20L, TimeUnit.SECONDS, null).create(Request::class.java)
}

val coroutineRequest: RequestOfCoroutine by lazy {
    createRetrofit(EnvConfig.apiHost, 20L, 20L, 20L, TimeUnit.SECONDS, null).create(RequestOfCoroutine::class.java)
}

val coroutineHoleRequest: RequestOfCoroutine by lazy {
    createRetrofit(EnvConfig.wormHoleHost, 20L, 20L, 20L, TimeUnit.SECONDS, null).create(RequestOfCoroutine::class.java)
}

val teachCoroutineRequest: RequestOfTeachCoroutine by lazy {
    createRetrofit(EnvConfig.classRoomHost, 20L, 20L, 20L, TimeUnit.SECONDS, null).create(RequestOfTeachCoroutine::class.java)
}

val groupRequest: GroupRequestKT by lazy {
    createRetrofit(EnvConfig.classRoomHost, 20L, 20L, 20L, TimeUnit.SECONDS, null).create(GroupRequestKT::class.java)
}

val wormHoleRequest: WormHoleRequest by lazy {
    createRetrofit(EnvConfig.wormHoleHost, 20L, 20L, 20L, TimeUnit.SECONDS, null).create(WormHoleRequest::class.java)
}

/**
 * Private; callers reach it through getTeachingRequest or the teachingRequest property, which both
 * return this same lazy instance.
 */
private val teachRequest: TeachRequest by lazy {
    createRetrofit(EnvConfig.classRoomHost, 20L, 20L, 20L, TimeUnit.SECONDS, null).create(TeachRequest::class.java)
}

fun getTeachingRequest(): TeachRequest {
    return teachRequest
}

@JvmStatic
fun init() {
    // Global handler: any RxJava error that reaches it is logged rather than given RxJava's
    // default handling, which rethrows it.
    RxJavaPlugins.setErrorHandler { e ->
        XLoggerUtils.e("RxJava", "错误异常：" + e.toString())
    }
    // Every Observable subscription has its observer wrapped in a HookObservableSubscribe, and the
    // wrapper is subscribed in place of the original observer.
    RxJavaPlugins.setOnObservableSubscribe { _, observer ->
        HookObservableSubscribe(observer)
    }
    // Until this runs, KcNetConfig keeps its defaults: debug on, no error handler and an empty
    // interceptor list.
    KcNetConfig.apply {
        isDebug = BuildConfig.DEBUG
        rxNetErrorHandler = ::dealError
        interceptors = arrayListOf(
                UaInterceptor(),
                CommQueryInterceptor(),
                KCHttpLoggingInterceptor())
    }
}

/**
 * Returns true only for the session codes below, telling callers to drop the response. The logout
 * work is posted to the main thread, so it runs after this has already returned. A null body or
 * any other code returns false and changes nothing.
 */
fun dealError(errorBody: ResponseChecker<*>?): Boolean {
    errorBody?.let {
        val exception = it.createErrorException()
        when (exception.errorCode) {
            // Login no longer valid: log out and ask the user to log in again
            30004, 30005 -> {
                // The server's message wins; the localized re-login notice is used only when that
                // message is null.
                val msg = exception.errorMessage ?: KcApplicationDelegate.sApp.getString(R.string.acty_login_re_login_notice_txt)
                MainHandler.post {
                    LoginModel.getInstance().logout()
                    AccountManager.logout()
                    val topActivity = ActivityStack.getInstance()
                            .topActivity
                    // With no activity on top, the session is still cleared, but nothing is shown
                    // and no navigation happens.
                    topActivity?.let {
                        showError(topActivity, msg)
                        Utils.gotoMain(topActivity, R.id.mallTab)
                    }
                }
                return true
            }
            // Account signed in elsewhere: log out and show the logout screen
            30017 -> {
                MainHandler.post {
                    LoginModel.getInstance().logout()
                    AccountManager.logout()
                    val topActivity = ActivityStack.getInstance().topActivity
                    val msg = exception.errorMessage ?: getDefaultLogoutMsg(ServerTime.get())
                    // Skipped on the splash screen, so a session that ends during launch is
                    // cleared without showing the logout screen.
                    if (topActivity != null && topActivity !is SplashActivity) {
                        Utils.gotoMain(topActivity, R.id.mallTab)
                        LogoutActivity.launch(topActivity, msg)
                    }
                }
                return true
            }
            else -> {
            }
        }
    }
    return false
}

/**
 * Builds the fallback text saying the account was signed in on another device at the given time,
 * formatted as year.month.day hours:minutes:seconds.
 */
private fun getDefaultLogoutMsg(timestamp: Long): String {
    val current = TimeUtils.format(timestamp, "yyyy.MM.dd HH:mm:ss")
    return "系统检测您的账号已经于" + current + "在其他设备上登录，如非本人操作，建议检查账号安全"
}

/**
 * Records server time from the response, then returns the response unless dealError consumed it,
 * in which case it returns null. The scope is only a receiver and is never used.
 */
fun <D, T : ResponseChecker<D>> CoroutineScope.sendCoroutineRequest(baseApi: T): T? {
    HookObservableSubscribe.HookServerTime().updateTimeIfAvailable(baseApi)
    return baseApi.takeUnless {
        dealError(it)
    }
}

/**
 * Null when dealError handled the response or checkResponseSuccess is false; otherwise the
 * response's result, which can itself be null. Server time is updated here and again inside
 * sendCoroutineRequest.
 */
fun <D, T : ResponseChecker<D>> CoroutineScope.sendCoroutineRequestReturnData(baseApi: T): D? {
    HookObservableSubscribe.HookServerTime().updateTimeIfAvailable(baseApi)
    return sendCoroutineRequest(baseApi)?.takeIf {
        it.checkResponseSuccess()
    }?.result
}

// Kotlin callers also use the getter names of these requests, and the teaching request as a
// property; the JVM names differ from the property getters'.
@JvmName("retrofitOf")
fun getRetrofit(): Retrofit = retrofit

@JvmName("commonRequestOf")
fun getCommonRequest(): Request = commonRequest

@JvmName("coroutineRequestOf")
fun getCoroutineRequest(): RequestOfCoroutine = coroutineRequest

@JvmName("coroutineHoleRequestOf")
fun getCoroutineHoleRequest(): RequestOfCoroutine = coroutineHoleRequest

@JvmName("teachCoroutineRequestOf")
fun getTeachCoroutineRequest(): RequestOfTeachCoroutine = teachCoroutineRequest

@JvmName("groupRequestOf")
fun getGroupRequest(): GroupRequestKT = groupRequest

@JvmName("wormHoleRequestOf")
fun getWormHoleRequest(): WormHoleRequest = wormHoleRequest

val teachingRequest: TeachRequest
    @JvmName("teachingRequestOf")
    get() = teachRequest

/**
 * sendCoroutineRequestReturnData with the coroutine scope passed as the first argument.
 */
@JvmName("sendCoroutineRequestReturnDataIn")
fun <D> sendCoroutineRequestReturnData(scope: CoroutineScope, baseApi: ResponseChecker<D>): D? =
        scope.sendCoroutineRequestReturnData(baseApi)

/**
 * sendCoroutineRequestReturnData as KcNet.sendCoroutineRequestReturnData(response) calls it (the
 * scope plays no part in it).
 */
@JvmName("sendCoroutineRequestReturnDataOf")
fun <D> sendCoroutineRequestReturnData(baseApi: ResponseChecker<D>): D? {
    // Same steps as the extension version, but without a scope, and the server time is updated
    // only once.
    HookObservableSubscribe.HookServerTime().updateTimeIfAvailable(baseApi)
    return baseApi.takeUnless {
        dealError(it)
    }?.takeIf {
        it.checkResponseSuccess()
    }?.result
}
}

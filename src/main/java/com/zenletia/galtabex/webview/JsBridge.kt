/*
 * Turns JSON commands sent from a web page into native actions and answers the page by running
 * JavaScript through webViewController. onCall URL-decodes the payload, reads action, response and
 * extra, and routes on action to sharing, payment, login, navigation, calendar,
 * subscription-message and app-store handling. Many branches report a status code to the page's
 * response function through response2Js, and some later call a page-named callback when a result
 * arrives by LiveData or broadcast. Pending receivers and callback names are kept in fields, so a
 * newer call replaces the older one's answer.
 */
package com.zenletia.galtabex.webview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.utils.XLoggerUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zenletia.common.pay.PayUtil
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.assembleOrder.bean.AssembleToPayment
import com.zenletia.galtabex.common.model.bean.ShareData
import com.zenletia.galtabex.daysign.channel.ChannelMainActivity
import com.zenletia.galtabex.lesson.lessondetail.model.bean.pay.WxPayEntity
import com.zenletia.galtabex.payment.PaymentActivity
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.tracker.config.AppInfo
import com.zenletia.galtabex.usercenter.bean.CalendarEvent
import com.zenletia.galtabex.usercenter.model.CalendarEventManager
import com.zenletia.galtabex.wxapi.WXEntryActivity
import java.net.URLDecoder

class JsBridge(private val webViewController: WebViewController, private val webViewInterface: WebViewInterface) {

    /**
     * Callback name from the latest onceWechat call; wechatReceiver reads it only when the result
     * broadcast arrives, so a later call overwrites the earlier name.
     */
    private var onceWechatFunName: String? = null

    /**
     * At most one pending wxpay receiver; it is cleared either by its own onReceive or by
     * releaseWxPayReceiver.
     */
    private var wxPayReceiver: BroadcastReceiver? = null

    /**
     * Created on the first addCalendarEvent only; once it is non-null, later calls just swap
     * calendarCallback and do not observe again.
     */
    private var calendarObserver: Observer<Boolean>? = null

    /**
     * Only the latest addCalendarEvent call's callback gets the permission result.
     */
    private var calendarCallback: String? = null

    /**
     * Added to the host lifecycle in the wxpay branch; on ON_DESTROY it unregisters a
     * still-pending pay receiver so it does not outlive the activity.
     */
    private val wxPayDestroyObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) releaseWxPayReceiver()
    }

    /**
     * Expects URL-encoded JSON such as {"action":"share","response":"cb","extra":{...}}. Any
     * exception, from bad JSON or a field of the wrong type, is caught at the end and only logged,
     * so the page gets no response then. An unmatched action answers RESPONSE_STATE_NO_ACTION.
     */
    fun onCall(actionJson: String) {
        // Declared outside the try so the catch can log the decoded text; it stays empty if
        // decoding itself throws.
        var json = ""

        try {
            json = URLDecoder.decode(actionJson, "UTF-8")
            val gson = PushDispatcher.gson
            val webEntity: JsonObject = gson.fromJson(json, JsonObject::class.java)

            val action = webEntity.get("action")?.asString
            val response = webEntity.get("response")?.asString
            // When extra is absent every branch reads nulls through ?. instead of throwing.
            val extra = webEntity.getAsJsonObject("extra")?.asJsonObject

            when (action) {
                "share" -> {
                    val title = extra?.get("title")?.asString
                    val shareUrl = extra?.get("url")?.asString
                    val shareContent = extra?.get("content")?.asString
                    val icon = extra?.get("icon")?.asString ?: ""
                    // title, url and content are required, while icon defaults to ""; a missing
                    // one answers ILLEGAL_ARGS before any share UI opens.
                    if (title.isNullOrEmpty() || shareUrl.isNullOrEmpty() || shareContent.isNullOrEmpty()) {
                        response2Js(response, RESPONSE_STATE_ILLEGAL_ARGS, action)
                        return
                    }
                    // Success here only means the request was accepted; the share outcome goes to
                    // the separate callback.
                    response2Js(response, RESPONSE_STATE_SUCCESS, action)

                    val callBack = extra?.get("callback")?.asString
                    val shareBean = ShareData.JSShareBean()
                    shareBean.title = title
                    shareBean.url = shareUrl
                    shareBean.thumbImg = icon
                    shareBean.content = shareContent
                    shareBean.callback = callBack
                    val platformList = extra?.getAsJsonArray("platformList")
                    shareBean.platformList = platformList?.map { it.asInt }?.toIntArray()
                    val launchShare = webViewInterface.launchShare(shareBean)
                    // The observer removes itself on its first value, so the page callback fires
                    // once per share call. A host that is not a LifecycleOwner makes the cast
                    // throw into the outer catch.
                    launchShare.observe(webViewInterface.activity as LifecycleOwner, object : Observer<Int> {
                        override fun onChanged(t: Int?) {
                            // Any non-negative value counts as success and sends 0; null or a
                            // negative value sends 1, for example t = -1 gives callback(1).
                            val result = if (t != null && t > -1) 0 else 1
                            launchShare.removeObserver(this)
                            webViewController.loadUrl("javascript:" + callBack + "(" + result + ")")
                        }
                    })
                }
                "showShare"-> {
                    // A missing "show" field shows the button.
                    val show = extra?.get("show")?.asBoolean ?: true
                    webViewInterface.showShareButton(show)
                    response2Js(response, RESPONSE_STATE_SUCCESS, action)
                }
                "shareToPlatform" -> { // 点击指定的分享按钮，直接进行特定平台的分享
                    val title = extra?.get("title")?.asString
                    val url = extra?.get("url")?.asString
                    val content = extra?.get("content")?.asString
                    if (title.isNullOrEmpty() || url.isNullOrEmpty() || content.isNullOrEmpty()) {
                        response2Js(response, RESPONSE_STATE_ILLEGAL_ARGS, action)
                        return
                    }
                    response2Js(response, RESPONSE_STATE_SUCCESS, action)

                    val shareBean = ShareData.JSShareBean()
                    val callBack = extra?.get("callback")?.asString
                    val icon = extra?.get("icon")?.asString ?: ""
                    shareBean.title = title
                    shareBean.url = url
                    shareBean.thumbImg = icon
                    shareBean.content = content
                    // Platform defaults to 1 when extra has none.
                    shareBean.platform = extra?.get("platform")?.asInt ?: 1
                    // Answered at once from the boolean, 0 for true and 1 for false, unlike the
                    // share branch, which waits on LiveData.
                    val result = if (webViewInterface.launchShareToPlatform(shareBean)) 0 else 1
                    webViewController.loadUrl("javascript:+" + callBack + "(" + result + ")")
                }
                "wxpay" -> {
                    // extra is mapped straight onto PayInfoBean; its callback field names the JS
                    // function that receives 0 for PAY_STATE.SUCCESS and 1 for any other state.
                    val wechatPayInfo = Gson().fromJson<WxPayEntity.PayInfoBean>(extra, WxPayEntity.PayInfoBean::class.java)
                    val wechatReceiver = object : BroadcastReceiver() {
                        override fun onReceive(context: Context, intent: Intent) {
                            val code = intent.getSerializableExtra("pay_result") as PayUtil.PAY_STATE
                            val result = if (code == PayUtil.PAY_STATE.SUCCESS) 0 else 1
                            webViewController.loadUrl("javascript:" + wechatPayInfo.callback + "(" + result + ")")

                            // Unregisters itself after the first result and clears the field only
                            // if it still holds this receiver, so a newer payment's receiver stays
                            // registered.
                            webViewInterface.activity?.unregisterReceiver(this)
                            if (wxPayReceiver === this) wxPayReceiver = null
                        }
                    }
                    // An earlier pending pay receiver is unregistered first, so only the latest
                    // payment reports back.
                    releaseWxPayReceiver()
                    wxPayReceiver = wechatReceiver
                    webViewInterface.activity?.registerReceiver(wechatReceiver, IntentFilter("com.duozhi.galtabex.ACTION_WEIXIN_PAY"))
                    (webViewInterface.activity as? LifecycleOwner)?.lifecycle?.addObserver(wxPayDestroyObserver)
                    PayUtil.weixinPay(ActivityStack.topActivity, wechatPayInfo)
                }
                "alipay" -> {
                    // failUrl is read from the top-level object, not extra, and is only stored; no
                    // response is sent.
                    webViewController.alipayPayFailUrl = webEntity.get("failUrl")?.asString
                }
                "login" -> {
                    val bundle = Bundle()
                    bundle.putBoolean("fromWapLoginAction", true)
                    val successUrl = extra?.get("successUrl")?.asString ?: ""
                    val failUrl = extra?.get("failUrl")?.asString ?: ""
                    // The result URLs are handed over before the login screen opens.
                    webViewInterface.setLoginResultUrl(successUrl, failUrl)

                    Utils.goToKCLogin(webViewInterface.activity, bundle)
                }
                "goBack" -> {
                    val type = extra?.get("type")?.asString
                    // "1" goes back one step and "2" closes the page; any other value, including a
                    // missing one, answers ILLEGAL_ARGS.
                    if (type == "1") {
                        //返回
                        response2Js(response, RESPONSE_STATE_SUCCESS, action)
                        webViewController.onBackPress()
                    } else if (type == "2") {
                        //退出H5页面
                        response2Js(response, RESPONSE_STATE_SUCCESS, action)
                        webViewController.finish()
                    } else {
                        response2Js(response, RESPONSE_STATE_ILLEGAL_ARGS, action)
                    }
                }
                "setCloseCallback" -> {//设置关闭webview的回调函数名
                    // A missing callback stores ""; this branch sends no response.
                    val callback = extra?.get("callback")?.asString ?: ""
                    webViewController.closeWebViewFunction = callback
                }
                "setShareData" -> {
                    // Unlike share, no field is checked and nothing is answered; the bean is
                    // stored with any nulls it has.
                    val title = extra?.get("title")?.asString
                    val url = extra?.get("url")?.asString
                    val content = extra?.get("content")?.asString
                    val icon = extra?.get("icon")?.asString ?: ""
                    val shareBean = ShareData.JSShareBean()
                    shareBean.title = title
                    shareBean.url = url
                    shareBean.thumbImg = icon
                    shareBean.content = content
                    shareBean.callback = extra?.get("callback")?.asString
                    val platformList = extra?.getAsJsonArray("platformList")
                    shareBean.platformList = platformList?.map { it.asInt }?.toIntArray()
                    webViewInterface.setShareData(shareBean)
                }
                "launchAppStore" -> { // 打开应用商店
                    launchAppStore()
                    response2Js(response, RESPONSE_STATE_SUCCESS, action)
                }
                "addCalendarEvent" -> { // 加入日历功能
                    try {
                        val calendarEvent = gson.fromJson<CalendarEvent>(extra, CalendarEvent::class.java)
                        // A host that is not a ComponentActivity returns from onCall without any
                        // response.
                        val activity = webViewInterface.activity as? ComponentActivity ?: return
                        // One observer a page (SingleLiveEvent wraps it, so it can't be removed); it answers the last call.
                        calendarCallback = calendarEvent.callback
                        if (calendarObserver == null) {
                            val observer = object : Observer<Boolean> {
                                override fun onChanged(t: Boolean?) {
                                    calendarCallback?.let {
                                        // true maps to 1 and anything else to 0, the reverse of
                                        // the share and pay branches, where 0 means success.
                                        val result = if (t == true) 1 else 0
                                        webViewController.loadUrl("javascript:+$it($result)")
                                    }
                                }
                            }
                            calendarObserver = observer
                            CalendarEventManager.permissionLiveData.observe(activity, observer)
                        }
                        CalendarEventManager.addCalendarEvent(calendarEvent)
                        response2Js(response, RESPONSE_STATE_SUCCESS, action)
                    } catch (e: Exception) {
                        response2Js(response, RESPONSE_STATE_ILLEGAL_ARGS, action)
                    }
                }
                "launchEvaluation" -> { // H5 跳转评分
                    launchAppStore()
                    response2Js(response, RESPONSE_STATE_SUCCESS, action)
                }
                "onceWechat" -> { // 微信订阅通知功能
                    // Created without an app id, only to check whether the app is installed.
                    val wxapi = WXAPIFactory.createWXAPI(webViewInterface.activity, null)
                    if (!wxapi.isWXAppInstalled()) {
                        ToastUtils.show(msg = "没有安装微信哦，请安装后重试")
                        response2Js(response, RESPONSE_STATE_ILLEGAL_ARGS, action)
                        return
                    }
                    val templateID = extra?.get("templateID")?.asString
                    val scene = extra?.get("scene")?.asInt
                    val callback = extra?.get("callback")?.asString
                    // The name is stored and the receiver registered before the request goes out,
                    // so the result broadcast finds both; this path never sends a success
                    // response.
                    onceWechatFunName = callback
                    initReceiver()
                    sendOnceWechat(templateID, scene, response)
                }
                "wormHoleChannel" -> { // 虫洞组件
                    val channelId = extra?.get("channelId")?.asString
                    val channelName = extra?.get("channelName")?.asString
                    val activity = webViewInterface.activity
                    activity?.let {
                        ChannelMainActivity.launch(it, channelId, channelName)
                    }
                }
                "getAppInfo" -> {
                    // callback must be a JSON primitive; when it is absent the page gets
                    // ILLEGAL_ARGS.
                    val callback = extra?.getAsJsonPrimitive("callback")?.asString
                    if (callback == null) {
                        response2Js(response, RESPONSE_STATE_ILLEGAL_ARGS, action)
                        return
                    }
                    val activity = webViewInterface.activity
                    if (activity != null) {
                        val appInfo = AppInfo.instance.getJsonObject()
                        // Status bar height goes from px to dp, for example 72 px at density 3
                        // becomes 24.
                        appInfo.addProperty("statusBarHeight", QMUIDisplayHelper.px2dp(activity, QMUIStatusBarHelper.getStatusbarHeight(activity)))
                        appInfo.addProperty("style",(activity as? WebViewActivity<*>)?.screenType)
                        appInfo.addProperty("navigationBarHeight",0)
                        // The JSON is passed as one single-quoted string argument, so the page
                        // receives text to parse.
                        webViewController.loadUrl("javascript:" + callback + "('" + appInfo + "')")
                    }
                    // Sent even when no activity was attached and the callback was skipped.
                    response2Js(response, RESPONSE_STATE_SUCCESS, action)
                }
                "paymentCenter" -> { // 支付中心
                    // Missing fields default to "" or 0; no response is sent, and the payment
                    // screen opens only when an activity is attached.
                    val orderId = extra?.get("orderid")?.asString ?: ""
                    val assembleOrderId = extra?.get("assembleOrderId")?.asString ?: ""
                    val assembleActivityId = extra?.get("assembleActivityId")?.asInt ?: 0
                    val money = extra?.get("totalMoney")?.asString ?: ""

                    val assembleToPayment = AssembleToPayment(orderId,
                            assembleOrderId,
                            assembleActivityId,
                            money)
                    val activity = webViewInterface.activity
                    activity?.let {
                        PaymentActivity.launch(it, assembleToPayment, true)
                    }
                }
                else -> response2Js(response, RESPONSE_STATE_NO_ACTION, action)
            }
        } catch (e: Exception) {
            XLoggerUtils.e("WebView", "js onCall Exception = $e     actionJson = $actionJson    encode = $json")
        }
    }

    private fun releaseWxPayReceiver() {
        // Safe to call repeatedly: the field is cleared before unregistering. The swallowed
        // IllegalArgumentException covers a receiver that is no longer registered.
        val receiver = wxPayReceiver ?: return
        wxPayReceiver = null
        try {
            webViewInterface.activity?.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
        }
    }

    private fun initReceiver() {
        // Registers the single lazy wechatReceiver each time onceWechat runs; the receiver
        // unregisters itself after one broadcast.
        webViewInterface.activity?.registerReceiver(wechatReceiver, IntentFilter(WXEntryActivity.ACTION_WX_SINGLE_MESSAGE))
    }

    private fun sendOnceWechat(templateID: String?, scene: Int?, response: String?) {
        if (templateID == null || scene == null) {
            response2Js(response, RESPONSE_STATE_ILLEGAL_ARGS, "onceWechat")
            return
        }
        val appId = "YOUR_WECHAT_APP_ID"
        val msgApi = WXAPIFactory.createWXAPI(webViewInterface.activity, appId,true)
        // The app is registered before the request is sent.
        msgApi.registerApp(appId)
        val req = SubscribeMessage.Req()
        req.templateID = templateID
        req.scene = scene
        req.reserved = "ONCE_PUSH"
        msgApi.sendReq(req)
    }

    /**
     * One instance per bridge. It sends the "data" extra JSON-encoded, for example "0" becomes
     * callback("0"), brings the web activity forward with SINGLE_TOP, then unregisters so the next
     * onceWechat can register it again.
     */
    private val wechatReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val errCode = intent?.getStringExtra("data")
                if (errCode != null) {
                    webViewController.loadUrl("javascript:" + onceWechatFunName + "(" + Gson().toJson(errCode) + ")")
                }
                val intentMain = Intent(ActivityStack.topActivity, webViewInterface.activity?.let { it::class.java })
                intentMain.action = Intent.ACTION_VIEW
                intentMain.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                ActivityStack.topActivity?.startActivity(intentMain)
                webViewInterface.activity?.unregisterReceiver(this)
            }
        }
    }

    /**
     * For response "onResp", data 0 and action "share" this runs onResp("0","share"); a null or
     * empty response sends nothing.
     */
    internal fun response2Js(response: String?, data: Int, actionName: String?) {
        if (response.isNullOrEmpty()) return
        webViewController.loadUrl("javascript:" + response + "(\"" + data + "\",\"" + actionName + "\")")
    }

    private fun launchAppStore() {
        // Needs the activity as context and does nothing without one.
        val activity = webViewInterface.activity ?: return
        launchAppStore(activity)
    }

    companion object {
        /**
         * Callable without a bridge; packageName defaults to this app's own. When no activity
         * handles the market URI, a toast is shown instead of starting the intent.
         */
        fun launchAppStore(context: Context, packageName: String = KcApplicationDelegate.sApp.packageName) {
            val url = "market://details?id=$packageName"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            val componentName = intent.resolveActivity(context.packageManager)
            if (componentName != null) {
                context.startActivity(intent)
            } else {
                ToastUtils.show(msg = "您未安装应用商店")
            }
        }
    }
}

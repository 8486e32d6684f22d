/*
 * Routes a push or deep-link instruction to the launcher registered for its action name. A uri
 * made of a fixed scheme prefix plus URL-encoded JSON is stripped and decoded. Gson then parses
 * the JSON into a PushActionModel, whose action field picks a PushLauncher from the table filled
 * once in init. That launcher parses the extra field into its own type and returns the PushState.
 * Unknown actions fall back to opening defaultUrl in a web view or showing an upgrade toast, and
 * results come back as a PushResult with caught exceptions mapped to error states.
 */
package com.zenletia.galtabex.push

import android.app.Activity
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.common.KcToast
import com.zenletia.galtabex.push.launchers.AddressManagerPushLaunch
import com.zenletia.galtabex.push.launchers.AfterClassTaskPracticeListLauncher
import com.zenletia.galtabex.push.launchers.CollegePushLauncher
import com.zenletia.galtabex.push.launchers.ColumnPageLaunch
import com.zenletia.galtabex.push.launchers.CourseGroupPushLauncher
import com.zenletia.galtabex.push.launchers.DownloadManagerPushLauncher
import com.zenletia.galtabex.push.launchers.ExternalBrowserPushLauncher
import com.zenletia.galtabex.push.launchers.LaunchAppStorePushLauncher
import com.zenletia.galtabex.push.launchers.LaunchArticleMyComments
import com.zenletia.galtabex.push.launchers.LaunchArticlePushLauncher
import com.zenletia.galtabex.push.launchers.LaunchCheckDelivery
import com.zenletia.galtabex.push.launchers.LaunchClanDetailVc
import com.zenletia.galtabex.push.launchers.LaunchClanListVc
import com.zenletia.galtabex.push.launchers.LaunchDepositResultPage
import com.zenletia.galtabex.push.launchers.LaunchDynamic
import com.zenletia.galtabex.push.launchers.LaunchDynamicComment
import com.zenletia.galtabex.push.launchers.LaunchDynamicUser
import com.zenletia.galtabex.push.launchers.LaunchLessonCalendarLauncher
import com.zenletia.galtabex.push.launchers.LaunchMessageSettingLauncher
import com.zenletia.galtabex.push.launchers.LaunchMyGroupVc
import com.zenletia.galtabex.push.launchers.LaunchOtherAppPushLauncher
import com.zenletia.galtabex.push.launchers.LaunchPayment
import com.zenletia.galtabex.push.launchers.LaunchPopDialog
import com.zenletia.galtabex.push.launchers.LaunchScan
import com.zenletia.galtabex.push.launchers.LaunchSendDynamic
import com.zenletia.galtabex.push.launchers.LaunchShare
import com.zenletia.galtabex.push.launchers.LaunchSobotServicePage
import com.zenletia.galtabex.push.launchers.LaunchStartClanVc
import com.zenletia.galtabex.push.launchers.LaunchStudyDataLauncher
import com.zenletia.galtabex.push.launchers.LaunchSwitchUserTabAndOpenLink
import com.zenletia.galtabex.push.launchers.LaunchTaskEarly
import com.zenletia.galtabex.push.launchers.LaunchTaskExamList
import com.zenletia.galtabex.push.launchers.LaunchWeChatService
import com.zenletia.galtabex.push.launchers.LaunchWormHoleChannelPushLauncher
import com.zenletia.galtabex.push.launchers.LinkPushLauncher
import com.zenletia.galtabex.push.launchers.LinkWithoutTitleBarPushLauncher
import com.zenletia.galtabex.push.launchers.LogOffSuccessLauncher
import com.zenletia.galtabex.push.launchers.MainActivityTabPushLauncher
import com.zenletia.galtabex.push.launchers.MixedListPagePushLauncher
import com.zenletia.galtabex.push.launchers.MyAssemblePushLaunch
import com.zenletia.galtabex.push.launchers.MyCoursePushLauncher
import com.zenletia.galtabex.push.launchers.MyIncomePushLaunch
import com.zenletia.galtabex.push.launchers.MyMaterialPushLaunch
import com.zenletia.galtabex.push.launchers.MyMedalPushLaunch
import com.zenletia.galtabex.push.launchers.MyMessagePushLaunch
import com.zenletia.galtabex.push.launchers.MyOrderPushLaunch
import com.zenletia.galtabex.push.launchers.OpenPlayerPushLauncher
import com.zenletia.galtabex.push.launchers.PersonalNumPagePushLaunch
import com.zenletia.galtabex.push.launchers.PersonalPushLauncher
import com.zenletia.galtabex.push.launchers.QBankPushLauncher
import com.zenletia.galtabex.push.launchers.QuestionAnalysisLauncher
import com.zenletia.galtabex.push.launchers.SignInPushLaunch
import com.zenletia.galtabex.push.launchers.SwitchWormHoleTabPushLauncher
import com.zenletia.galtabex.push.launchers.TomatoPushLaunch
import com.zenletia.galtabex.push.launchers.WithdrawRecordPushLaunch
import com.zenletia.galtabex.push.launchers.WxMiniProgramPushLauncher
import com.zenletia.galtabex.webview.WebViewActivity

import java.net.URLDecoder

/**
 * 推送模块统处理的封装
 */
object PushDispatcher {

    /**
     * Maps each action name to its launcher, and a repeated name replaces the earlier entry. It is
     * written only by initHandlers during object initialization and only read afterwards.
     */
    private val pushLauncherHashMap = HashMap<String, PushLauncher<*>>()

    /**
     * One Gson instance, built on first use, parses every envelope. It is also handed to launchers
     * for their extra payloads and serializes extras in createLauncherActionJson.
     */
    val gson: Gson by lazy {
        Gson()
    }

    /**
     * Runs once on first access to the object, so the table is complete before any dispatch.
     */
    init {
        initHandlers()
    }

    /**
     * Keys are case-sensitive and must match the action text exactly. Some names share a launcher
     * type, each with its own instance: tabbar and main, and launchAppStore and launchEvaluation.
     */
    private fun initHandlers() {
        addHandlers("tabbar", MainActivityTabPushLauncher())
        addHandlers("main", MainActivityTabPushLauncher())
        addHandlers("link", LinkPushLauncher())
        addHandlers("externalBrowser", ExternalBrowserPushLauncher())
        addHandlers("mixedListPage", MixedListPagePushLauncher())
        addHandlers("courseGroup", CourseGroupPushLauncher())
        addHandlers("myCourseDetail", MyCoursePushLauncher())
        addHandlers("downloadmanager", DownloadManagerPushLauncher())
        addHandlers("wxMiniProgram", WxMiniProgramPushLauncher())
        addHandlers("qBank", QBankPushLauncher())
        addHandlers("openPlayer", OpenPlayerPushLauncher())
        addHandlers("launchAppStore", LaunchAppStorePushLauncher())
        addHandlers("launchEvaluation", LaunchAppStorePushLauncher())
        addHandlers("wormHoleArticle", LaunchArticlePushLauncher())
        addHandlers("wormHoleChannel", LaunchWormHoleChannelPushLauncher())
        addHandlers("wormHoleMain", SwitchWormHoleTabPushLauncher())
        addHandlers("launchArticleMyComments", LaunchArticleMyComments())
        addHandlers("myOrder", MyOrderPushLaunch())
        addHandlers("myMaterial", MyMaterialPushLaunch())
        addHandlers("myIncome", MyIncomePushLaunch())
        addHandlers("myAssemble", MyAssemblePushLaunch())
        addHandlers("addressManager", AddressManagerPushLaunch())
        addHandlers("myMessage", MyMessagePushLaunch())
        addHandlers("questionAnalysis", QuestionAnalysisLauncher())
        addHandlers("withdrawRecord", WithdrawRecordPushLaunch())
        addHandlers("personalNumPage", PersonalNumPagePushLaunch())
        addHandlers("myMedalPage", MyMedalPushLaunch())
        addHandlers("challengeStudyDataPage", LaunchStudyDataLauncher())
        addHandlers("challengeCommentPage", SignInPushLaunch())
        addHandlers("challengeTomatoPage", TomatoPushLaunch())
        addHandlers("challengeCollegePage", CollegePushLauncher())
        addHandlers("taskPracticeList", AfterClassTaskPracticeListLauncher())
        addHandlers("logoffSuccessPage", LogOffSuccessLauncher())
        addHandlers("launchOtherApp", LaunchOtherAppPushLauncher())
        addHandlers("lessonCalendar", LaunchLessonCalendarLauncher())
        addHandlers("messageSetting", LaunchMessageSettingLauncher())
        addHandlers("webviewWithoutTitleBar", LinkWithoutTitleBarPushLauncher())
        addHandlers("columnPage", ColumnPageLaunch())
        addHandlers("paymentCenter", LaunchPayment())
        addHandlers("sobotServicePage", LaunchSobotServicePage())
        addHandlers("checkDelivery", LaunchCheckDelivery())
        addHandlers("depositResultPage", LaunchDepositResultPage())
        addHandlers("switchTabAndOpenLink", LaunchSwitchUserTabAndOpenLink())
        addHandlers("personalTipView", PersonalPushLauncher())
        addHandlers("grabGroupListVc", LaunchClanListVc())
        addHandlers("clantDetailVc", LaunchClanDetailVc())
        addHandlers("startClanVc", LaunchStartClanVc())
        addHandlers("weChatServiceAlert", LaunchWeChatService())
        addHandlers("share", LaunchShare())
        addHandlers("myCourseDailyExercise", LaunchTaskExamList())
        addHandlers("grabEarlyPunch", LaunchTaskEarly())
        addHandlers("releaseClanDynamicVc", LaunchSendDynamic())
        addHandlers("commentDetailVc", LaunchDynamicComment())
        addHandlers("dynamicDetailVc", LaunchDynamic())
        addHandlers("clanPersonalVc", LaunchDynamicUser())
        addHandlers("simpleTipView", LaunchPopDialog())
        addHandlers("scanVc", LaunchScan())
        addHandlers("myGroupVc", LaunchMyGroupVc())


    }

    /**
     * The type parameter only ties the call to a launcher, and the map keeps it as
     * PushLauncher<*>. An empty action throws, and since this runs from init, the whole object
     * would then fail to initialize.
     */
    private fun <T> addHandlers(action: String, launch: PushLauncher<T>) {
        if (TextUtils.isEmpty(action)) {
            throw IllegalArgumentException("\"action\" can not be null or empty!")
        }
        pushLauncherHashMap[action] = launch
    }


    private fun getActionFromUri(uri: String?): String? {
        if (uri != null) {
            val prefixAction = "ganweixueyuan://ganweixueyuan?action="
            if (uri.startsWith(prefixAction)) {
                return uri.substring(prefixAction.length)
            }
        }
        return null
    }

    /**
     * Parses the envelope without launching anything. A missing prefix or any parse error yields
     * null, and the parse error is also logged.
     */
    fun getActionModelFromUri(uri: String?): PushActionModel? {
        val jsonString = getActionFromUri(uri)
        if (jsonString != null) {
            try {
                // Catches any Exception from Gson, not only syntax errors.
                return gson.fromJson(jsonString, PushActionModel::class.java)
            } catch (throwable: Exception) {
                XLoggerUtils.e("gson", "解析错误 json = $jsonString \n error = $throwable")
            }

        }
        return null
    }

    /**
     * JvmStatic lets Java code call this directly on PushDispatcher.
     */
    @JvmStatic
    fun pushFromUriString(uri: String, delegate: StartActivityDelegate): PushResult {
        // An empty uri, a wrong prefix, or any throwable from decoding or dispatch all end in the
        // INTERNAL_ERROR result below.
        if (!TextUtils.isEmpty(uri)) {
            val prefixAction = "ganweixueyuan://ganweixueyuan?action="
            if (uri.startsWith(prefixAction)) {
                val jsonString = uri.substring(prefixAction.length)
                try {
                    // The payload is URL-encoded, so %22 becomes a quote and + becomes a space
                    // before Gson reads it.
                    val decodeJson = URLDecoder.decode(jsonString, "UTF-8")
                    return pushFromJson(decodeJson, delegate)
                } catch (throwable: Throwable) {
                    XLoggerUtils.e("PushDispatcher", "推送启动错误", throwable)
                }
            }
        }
        // This path reports an empty action name, while the error paths of pushFromJson report
        // null.
        return PushResult(null, "", PushState.INTERNAL_ERROR)
    }

    /**
     * A JsonSyntaxException, whether from the envelope or from a launcher's extra, gives
     * INTERNAL_ERROR. Any other Exception, including one thrown by a launcher, gives UNKNOW_ERROR,
     * and both carry a null response and action name.
     */
    @JvmStatic
    fun pushFromJson(json: String, delegate: StartActivityDelegate): PushResult {
        try {
            val actionModel = gson.fromJson(json, PushActionModel::class.java)
            // Looks up the parsed action string, and no entry means no launcher is registered for
            // it.
            val handler = pushLauncherHashMap[actionModel.action]
            val result = if (handler == null) {
                // The fallback runs only for its side effect, and the state is NO_ACTION_ERROR
                // whether or not a page opened.
                doDefaultUrl(actionModel, delegate.activity)
                PushState.NO_ACTION_ERROR
            } else {
                // The launcher converts extra to its own payload type, and its returned state is
                // passed through unchanged.
                handler.launchFromJson(delegate, gson, actionModel.action, actionModel.extra)
            }
            // The envelope's response field is returned alongside the state.
            return PushResult(actionModel.response, actionModel.action, result)
        } catch (e: JsonSyntaxException) {
            // 解析异常
            return PushResult(null, null, PushState.INTERNAL_ERROR)
        } catch (throwable: Exception) {
            // 其他异常
            return PushResult(null, null, PushState.UNKNOW_ERROR)
        }
    }

    /**
     * Only a defaultUrl starting with http, which also covers https, opens in WebViewActivity. A
     * null or any other URL shows a toast asking the user to upgrade the app.
     */
    private fun doDefaultUrl(actionModel: PushActionModel, activity: Activity) {
        val url = actionModel.defaultUrl
        if (url != null && url.startsWith("http")) {
            WebViewActivity.startActivity(activity, url)
        } else {
            KcToast.showSingle("当前版本过低，请升级APP至最新版本")
        }
    }

    /**
     * Builds an envelope for dispatch from inside the app. The action is placed between quotes
     * unescaped, so it must be a plain name, while extraValue goes through Gson and the default
     * Any() serializes to {}. Example: createLauncherActionJson("myOrder") gives {"action":
     * "myOrder", "response": "response","extra": {}}.
     */
    fun createLauncherActionJson(action: String, extraValue: Any = Any()): String {
        val extraJson = gson.toJson(extraValue)
        val json = "{\"action\": \"$action\", \"response\": \"response\",\"extra\": $extraJson}"
        return json

    }

    /**
     * Convenience overload that wraps activity and fragment in a StartActivityDelegate. Null or
     * empty json does nothing, the PushResult is dropped, and any throwable is only logged.
     */
    fun pushFromJson(json: String?, activity: Activity? = null, fragment: Fragment? = null) {
        if (json != null && !TextUtils.isEmpty(json)) {
            try {
                pushFromJson(json, StartActivityDelegate(activity, fragment))
            } catch (throwable: Throwable) {
                XLoggerUtils.e("PushDispatcher", "推送启动错误", throwable)
            }
        }
    }
}

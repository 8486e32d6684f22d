/*
 * Handles calls from a plugin web page to native code. onCall URL-decodes the incoming JSON and
 * reads the action name with Gson. It then parses the same text again with a typed extra for the
 * chosen action. Results go back to the page by loading "javascript:" URLs through the
 * PluginWebViewInterface: response2Js reports a status code to the page's named response function,
 * and actions that return data also call the page's callback with a JSON argument. Room data is
 * read from PluginWebViewManager.roomInfo, shared state held outside this class.
 */
package com.galtabex.custom.classroom.plugin.business

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtabex.custom.classroom.plugin.model.CustomConfig
import com.galtabex.custom.classroom.plugin.model.CustomWebViewBean
import com.galtabex.custom.classroom.plugin.model.PluginJsCallback
import com.galtabex.custom.classroom.plugin.model.PluginProtocolMsg
import com.galtabex.custom.classroom.plugin.model.RoomUser
import com.galtabex.custom.classroom.plugin.model.Screen
import com.galtabex.custom.classroom.plugin.view.PluginWebViewInterface
import com.galtabex.live.APICommon
import com.galtabex.live.getInvokePathString
import com.galtabex.live.main.model.livedomain.datasource.SourceType
import com.zenletia.galtabex.tracker.config.AppInfo
import java.net.URLDecoder

/**
 * closePageCallback is invoked on a closeWindow action, before PluginWebViewManager closes the
 * window.
 */
class JsBridge(private val webViewInterface: PluginWebViewInterface, val closePageCallback: () -> Unit) {
    private val TAG = "JsBridge"
    val gson = Gson()

    /**
     * Returns false only when room data or the page's callback name is missing. Unknown actions
     * and exceptions still fall through to return true after a status is reported.
     */
    fun onCall(actionJson: String): Boolean {
        var webAction: WebAction<*>? = null
        try {
            val encode = URLDecoder.decode(actionJson, "UTF-8")
            // This first parse only reads action and response. Each branch parses again into a
            // typed WebAction so that extra gets the right class.
            webAction = gson.fromJson(encode, WebAction::class.java)
            APICommon.log(TAG, "encode = $encode")
            when (webAction.action) {
                GET_ROOM_USER -> {
                    // With no room info or no user list, this returns false without sending any
                    // response to the page.
                    val list = PluginWebViewManager.roomInfo?.users ?: return false // room用户列表
                    val type = object : TypeToken<WebAction<PluginJsCallback>>() {}.type
                    val action: WebAction<PluginJsCallback> = gson.fromJson(encode, type)
                    APICommon.log(TAG, "action = $action")
                    APICommon.log(TAG, "action = ${action.extra}")
                    // A missing callback name reports RESPONSE_STATE_ILLEGAL_ARGS (2) and returns
                    // false.
                    val callback = action.extra.callback ?: run {
                        response2Js(webAction.response, RESPONSE_STATE_ILLEGAL_ARGS, webAction.action)
                        return false
                    }
                    val roomUsers = list.map {
                        RoomUser.fromPb(it)
                    }
                    APICommon.log(TAG, "usrs gson = ${gson.toJson(roomUsers)}")
                    // The status response goes out before the data callback, so the page sees
                    // success before it receives the user list.
                    response2Js(webAction.response, RESPONSE_STATE_SUCCESS, webAction.action)
                    webViewInterface.loadUrl("javascript:${callback}(${gson.toJson(roomUsers)})")
                    return true
                }
                CHANGE_CONTAINER_SIZE -> {
                    APICommon.log(TAG, "encode = $encode")
                    val type = object : TypeToken<WebAction<Screen>>() {}.type
                    val action: WebAction<Screen> = gson.fromJson(encode, type)
                    APICommon.log(TAG, "action = $action")
                    webViewInterface.resizeContainer(action.extra)
                    response2Js(webAction.response, RESPONSE_STATE_SUCCESS, webAction.action)
                    return true
                }
                LOG -> {
                    val type = object : TypeToken<WebAction<Any>>() {}.type
                    // This shadows the outer webAction. It parses extra as Any because the value
                    // is only logged.
                    val webAction: WebAction<Any> = gson.fromJson(encode, type)
                    APICommon.log(TAG, "js log:${webAction.extra}")
                    return true
                }
                GET_APP_INFO -> {
                    val type = object : TypeToken<WebAction<PluginJsCallback>>() {}.type
                    val webAction: WebAction<PluginJsCallback> = gson.fromJson(encode, type)
                    val callback = webAction.extra.callback ?: run {
                        response2Js(webAction.response, RESPONSE_STATE_ILLEGAL_ARGS, webAction.action)
                        return false
                    }
                    response2Js(webAction.response, RESPONSE_STATE_SUCCESS, webAction.action)
                    // The string form of AppInfo.instance is placed directly as the callback
                    // argument, not serialized through Gson.
                    val jsonData = AppInfo.instance.toString()
                    APICommon.log(TAG, "appinfo = $jsonData")
                    webViewInterface.loadUrl("javascript:${callback}($jsonData)")
                    return true
                }
                CLOSE_WINDOW -> {
                    // The page callback runs first, then the window named by getKcWindowId is
                    // closed, and only then is success reported.
                    closePageCallback.invoke()
                    val config = CustomConfig(windowId = webViewInterface.getKcWindowId())
                    val pluginWebViewBean = CustomWebViewBean(config)
                    PluginWebViewManager.closePluginWebView(pluginWebViewBean)
                    response2Js(webAction.response, RESPONSE_STATE_SUCCESS, webAction.action)
                    return true
                }

                SEND_PROTOCOL_MSG -> {
                    val type = object : TypeToken<WebAction<PluginProtocolMsg>>() {}.type
                    val action: WebAction<PluginProtocolMsg> = gson.fromJson(encode, type)
                    // Success is reported before the message is forwarded, so a failure inside
                    // sendProtocolMsg lands in the catch block after a success status was already
                    // sent.
                    response2Js(webAction.response, RESPONSE_STATE_SUCCESS, webAction.action)
                    webViewInterface.sendProtocolMsg(action.extra)
                    return true
                }
                GET_ROOM_INFO -> {
                    val sourceType = PluginWebViewManager.roomInfo?.sourceType ?: run {
                        response2Js(webAction.response, RESPONSE_STATE_ILLEGAL_ARGS, webAction.action)
                        return false
                    }
                    val type = object : TypeToken<WebAction<PluginJsCallback>>() {}.type
                    val action: WebAction<PluginJsCallback> = gson.fromJson(encode, type)
                    val callback = action.extra.callback ?: run {
                        response2Js(webAction.response, RESPONSE_STATE_ILLEGAL_ARGS, webAction.action)
                        return false
                    }
                    // ONLINE maps to 1 and any other source type maps to 2, so the callback
                    // receives {"sourceType":1} or {"sourceType":2}.
                    val sType = when (sourceType) {
                        SourceType.ONLINE -> 1
                        else -> {
                            2
                        }

                    }
                    val hashMap = hashMapOf<String, Int>().apply {
                        put("sourceType", sType)
                    }
                    response2Js(webAction.response, RESPONSE_STATE_SUCCESS, webAction.action)
                    webViewInterface.loadUrl("javascript:${callback}(${gson.toJson(hashMap)})")
                    return true
                }

                else -> {
                    // An unmatched action name reports RESPONSE_STATE_NO_ACTION (1).
                    response2Js(webAction.response, RESPONSE_STATE_NO_ACTION, webAction.action)
                }
            }
        } catch (ex: Exception) {
            // If the first parse threw, webAction is still null, so response is null and
            // response2Js sends nothing.
            response2Js(webAction?.response, RESPONSE_STATE_ILLEGAL_ARGS, webAction?.action)
            APICommon.log(TAG, "JsBridge error:${getInvokePathString(ex.stackTrace, 40)}")
            APICommon.log(TAG, "${ex.message ?: "error"}")
        }
        return true
    }


    /**
     * Calls the page function named by response with the status code and action name, both as
     * quoted strings, for example cb("0","log"). It does nothing when response is null or empty.
     */
    private fun response2Js(response: String?, data: Int, actionName: String?) {
        if (response.isNullOrEmpty()) return
        webViewInterface.loadUrl("javascript:${response}(\"$data\",\"${actionName}\")")
    }

}

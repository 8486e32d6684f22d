package com.galtabex.live.rtmp.room.widget

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.galtabex.live.rtmp.room.bean.JsData
import com.galtabex.live.utils.doLog
import com.google.gson.Gson

/**
 * The course list page's bridge, added as "jsBridge": the page calls
 * jsBridge.postMessage('{"method":"openPush","parameter":"<push JSON>"}') and the push JSON goes to
 * openPushCallback on the main thread (WebView calls in on its own thread).
 */
class JsBridge(private val openPushCallback: (String) -> Unit) {

    private val handler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun postMessage(message: String) {
        doLog(javaClass.name, "postMessage:$message")
        val data = Gson().fromJson(message, JsData::class.java) ?: return
        if (data.method == METHOD_OPEN_PUSH) {
            handler.post { openPushCallback(data.parameter) }
        }
    }

    companion object {
        const val METHOD_OPEN_PUSH = "openPush"
    }
}

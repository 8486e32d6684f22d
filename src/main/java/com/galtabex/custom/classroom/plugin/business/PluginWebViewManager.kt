/*
 * Process-wide singleton that keeps per-window data for plugin web pages and forwards their events
 * to host-registered callbacks. Binding a window queues its CustomWebViewBean under the window id
 * and adds a PluginCustomWebViewFragment tagged with that id. Later binds or updates queue another
 * bean and ask the existing fragment to refresh, retrying once on the main thread if the fragment
 * is not found. Close, resize and protocol messages go straight to the delegate lambdas. preload
 * keeps at most one hidden WebView warming the cache, and clear() drops all queued data, pending
 * retries and that WebView.
 */
package com.galtabex.custom.classroom.plugin.business

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.fragment.app.FragmentManager

import com.galtabex.custom.classroom.plugin.model.CustomWebViewBean
import com.galtabex.custom.classroom.plugin.model.PluginProtocolMsg
import com.galtabex.custom.classroom.plugin.view.PluginCustomWebViewFragment
import com.galtabex.live.APICommon
import com.galtabex.live.RoomInfo

/**
 * 用于处理扩展PluginWebView监听
 */
object PluginWebViewManager {

    private const val TAG = "PluginWebViewManager"

    /**
     * Runs the single update retry on the main thread; clear() removes whatever is still pending.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * The WebView of the latest preload; released by the next preload or by clear().
     */
    private var preloadWebView: WebView? = null

    /**
     * key为PluginWebView的windows_id
     */
    val messageContainer = HashMap<String, ArrayList<CustomWebViewBean>>()

    /**
     * 用于忽略失败的Window ID
     */
    val ignoreFailedWindowId = HashSet<String>()

    /**
     * pluginWebView解析JS hook回调
     */
    var pluginWebViewDelegate: PluginWebViewDelegate? = null

    /**
     * 关闭pluginWebView回调
     */
    var closeWebViewDelegate: ((webViewBean: CustomWebViewBean) -> Unit)? = null

    /**
     * 调整CustomContainer大小回调
     */
    var resizeContainerDelegate: ((webViewBean: CustomWebViewBean) -> Unit)? = null

    /**
     * 协议消息回调
     */
    var protocolMsgDelegate: ((msg: PluginProtocolMsg) -> Boolean)? = null

    /**
     * 房间信息
     */
    var roomInfo: RoomInfo? = null

    /**
     * 初始化对象
     */
    fun init() {
        // The method exists from API 19, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(false)
        }
    }

    fun addIgnoreFailWindowId(windowId: String?) {
        // A null id is never stored, so isFailIgnore(null) is always false.
        windowId ?: return
        ignoreFailedWindowId.add(windowId)
    }

    fun isFailIgnore(windowId: String?) = ignoreFailedWindowId.contains(windowId)

    /**
     * Appends rather than replaces, so a bind followed by two updates for one window leaves a list
     * of three beans.
     */
    @Synchronized
    private fun addRefreshMessage(messageId: String, data: CustomWebViewBean) {
        APICommon.log(TAG, "add $data")
        val list = messageContainer[messageId] ?: ArrayList<CustomWebViewBean>()
        list.add(data)
        APICommon.log(TAG, "list size ${list.size}")
        messageContainer[messageId] = list
    }

    /**
     * 绑定PluginView
     * @param fm FragmentManager 用于添加PluginView
     * @param containerViewId PluginView的containerView Id，一般用于绑定Fragment
     * @param data 必须要有windowId
     */
    fun bindPluginWebView(fm: FragmentManager, containerViewId: Int, data: CustomWebViewBean) {
        // Without a windowId nothing is bound.
        val windowId = data.config?.windowId ?: return
        val fragment = fm.findFragmentByTag(windowId.toString())
        if (fragment == null) {
            // Queued before the commit, so the bean is already in messageContainer when commitNow
            // creates the fragment synchronously.
            addRefreshMessage(windowId, data)
            fm.beginTransaction()
                    .add(containerViewId,
                            PluginCustomWebViewFragment().apply {
                                arguments = Bundle().apply {
                                    putString("windowId", windowId)
                                }
                            },
                            windowId)
                    .commitNowAllowingStateLoss()
        } else {
            updatePluginWebView(fm, data)
        }
    }

    /**
     * Returns false only when the bean has a window id but no fragment carries that tag; a bean
     * without an id counts as handled.
     */
    internal fun updateWebView(fm: FragmentManager, data: CustomWebViewBean): Boolean {
        data.config?.windowId?.let {
            val fragment = fm.findFragmentByTag(it.toString()) as? PluginCustomWebViewFragment
            if (fragment != null) {
                fragment.refresh()
                //手动更新Container大小
                PluginWebViewManager.resizeContainerDelegate?.invoke(data)

                return true
            }
            return false
        }
        return true
    }

    fun updatePluginWebView(fm: FragmentManager, data: CustomWebViewBean) {
        val tag = data.config?.windowId ?: return
        // Queued even when the refresh then fails, so the fragment can pick the bean up once it
        // exists.
        addRefreshMessage(tag, data)
        if (!updateWebView(fm, data)) {
            //重试一次
            mHandler.post {
                updateWebView(fm, data)
            }
        }
    }

    fun closePluginWebView(data: CustomWebViewBean?) {
        data ?: return
        // The host callback runs before the window's queued beans are dropped.
        PluginWebViewManager.closeWebViewDelegate?.invoke(data)
        messageContainer.remove(data.config?.windowId)
    }

    fun clearDataWithWindowId(windowId: String?) {
        // Leaves the window in ignoreFailedWindowId.
        messageContainer.remove(windowId)
    }

    /**
     * 调整Container大小
     * @param data 必须自带WindowId
     */
    fun resizeContainer(data: CustomWebViewBean) {
        PluginWebViewManager.resizeContainerDelegate?.invoke(data)
    }

    /**
     * 发送协议消息
     * @param data 必须有区分TYPE
     */
    fun sendProtocolMsg(data: PluginProtocolMsg?) {
        // The Boolean the delegate returns is not used here.
        data ?: return
        protocolMsgDelegate?.invoke(data)
    }

    fun clear() {
        messageContainer.clear()
        ignoreFailedWindowId.clear()
        mHandler.removeCallbacksAndMessages(null)
        preloadWebView?.destroy()
        preloadWebView = null
    }

    /**
     * 提前缓存页面资源预加载
     */
    fun preload(context: Context?, url: String?) {
        context ?: return
        url ?: return
        try {
            // Destroying the previous preload first keeps at most one hidden WebView alive.
            preloadWebView?.destroy()
            preloadWebView = null
            val webView = WebView(context)
            preloadWebView = webView
            webView.settings.apply {
                javaScriptEnabled = true
                setAppCacheEnabled(true)
                cacheMode = WebSettings.LOAD_DEFAULT
                setGeolocationEnabled(true)
                allowFileAccess = true
                allowContentAccess = true
                databaseEnabled = true
                domStorageEnabled = true
                defaultTextEncodingName = "utf-8"//设置编码格式
                blockNetworkImage = false
                useWideViewPort = true
                loadWithOverviewMode = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                if (Build.VERSION.SDK_INT >= 21) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
                // A null suffix leaves the agent unchanged; otherwise "UA1" plus "UA4" becomes
                // "UA1 UA4".
                pluginWebViewDelegate?.getUa()?.apply {
                    userAgentString = userAgentString + " " + this
                }
            }
            webView.loadUrl(url)
        } catch (ex: Exception) {
            // Failures are only logged; a WebView created before the failure stays in
            // preloadWebView until the next preload or clear().
            APICommon.log(TAG, ex.message.toString())
        }
    }
}

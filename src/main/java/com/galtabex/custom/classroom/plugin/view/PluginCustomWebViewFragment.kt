/*
 * Hosts a WebView for one plugin window, named by the windowId argument, and works through that
 * window's queue of CustomWebViewBean messages in PluginWebViewManager.messageContainer. The head
 * message's url is loaded, and after a successful page load its params go to its JavaScript
 * function, it is removed and refresh moves to the next one. Page events arrive through the
 * PluginWebViewInterface methods, while closing, resizing, protocol messages and cleanup are
 * forwarded to PluginWebViewManager.
 */
package com.galtabex.custom.classroom.plugin.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.galtabex.custom.classroom.plugin.R
import com.galtabex.custom.classroom.plugin.business.PluginWebViewClient
import com.galtabex.custom.classroom.plugin.business.PluginWebViewManager
import com.galtabex.custom.classroom.plugin.model.CustomWebViewBean
import com.galtabex.custom.classroom.plugin.model.PluginProtocolMsg
import com.galtabex.custom.classroom.plugin.model.Screen
import com.galtabex.live.APICommon

class PluginCustomWebViewFragment : Fragment(), PluginWebViewInterface {

    private val TAG = "PluginWebViewFragment"
    /**
     * Created on first use with this fragment as its argument, and set as the WebView's client in
     * initWebViewSetting.
     */
    private val mWebViewController by lazy { PluginWebViewClient(this) }
    /**
     * Looked up on every access, so it is null before the view exists or after it is destroyed,
     * hence the safe calls throughout.
     */
    private val mWebView get() = this.view?.findViewById<WebView>(R.id.webview)
    /**
     * Cleared by onPageLoadStart and set by a successful onPageLoadFinished; refresh calls
     * JavaScript on the current page only while it is true.
     */
    private var isLoadFinished = false

    private fun getData(): String? = arguments?.getString("windowId")

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; an inflation failure is logged and null is returned, leaving
        // the fragment without a view.
        try {
            return inflater.inflate(
                    R.layout.plugin_custom_web_view_layout,
                    null
            )
        } catch (e: Exception) {
            APICommon.log(TAG, e.message.toString())
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebViewSetting()
        // Colour 0 is fully transparent ARGB, so with the zero-alpha background the page draws
        // over whatever lies beneath it.
        mWebView?.setBackgroundColor(0)
        mWebView?.getBackground()?.setAlpha(0)
        val url = getFirstData()?.data?.url
        APICommon.log(TAG, "onViewCreated url:$url")
        if (url != null) {
            loadUrl(url)
        }
    }

    private fun getFirstData(): CustomWebViewBean? {
        // Peeks at the head of this window's queue without removing it; a missing or empty list
        // gives null.
        val data = PluginWebViewManager.messageContainer[getData()]
        return if (!data.isNullOrEmpty()) {
            data.first()
        } else {
            null
        }
    }

    private fun initWebViewSetting() {
        mWebView?.run {
            settings?.run {
                javaScriptEnabled = true
                setAppCacheEnabled(true)
                setCacheMode(WebSettings.LOAD_DEFAULT)
                setGeolocationEnabled(true)
                setAllowFileAccess(true)
                setAllowContentAccess(true)
                setAllowFileAccessFromFileURLs(true)
                setDatabaseEnabled(true)
                setDomStorageEnabled(true)
                defaultTextEncodingName = "utf-8"
                useWideViewPort = true
                loadWithOverviewMode = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                blockNetworkImage = false
                // Mixed content mode exists only from API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                }

                val ua = PluginWebViewManager.pluginWebViewDelegate?.getUa()
                if (ua != null) {
                    // The delegate's string is appended after a space, so the WebView's default
                    // agent stays as the prefix.
                    userAgentString = userAgentString + " " + ua
                }
            }
        }
        mWebView?.webViewClient = mWebViewController
    }

    override fun loadUrl(url: String) {
        // Posted to the host activity's UI thread; with no activity attached nothing is loaded.
        activity?.run {
            runOnUiThread {
                mWebView?.loadUrl(url)
                APICommon.log(TAG, "load url = $url")
            }
        }
    }

    /**
     * A head with a new url is loaded and processing resumes in onPageLoadFinished; a head for the
     * page already loaded gets its JS call, is removed and the next is handled recursively; while
     * the page is still loading nothing happens here.
     */
    fun refresh() {
        val data = getFirstData()
        if (data == null) {
            return
        }
        val url = getFirstData()?.data?.url
        // A head without a url is discarded, and the rest of the queue waits for the next refresh
        // or page load.
        if (url == null) {
            removeFirstMessage()
            return
        }
        if (mWebView?.url != url) {
            APICommon.log(TAG, "refresh:$url")
            loadUrl(url)
        } else {
            if (isLoadFinished) {
                requestJSCall()
                removeFirstMessage()
                refresh()
            }
        }
    }

    private fun removeFirstMessage() {
        val data = getFirstData() ?: return
        // Keyed by the message's own config windowId, not by this fragment's windowId argument.
        val list =
                PluginWebViewManager.messageContainer[data.config?.windowId]
        if (!list.isNullOrEmpty()) {
            list.remove(data)
        }
        APICommon.log(TAG, "message remain = ${list?.size}")
    }

    private fun requestJSCall() {
        val name = getFirstData()?.data?.paramFunName
        val data = getFirstData()?.data?.params
        // A head without params makes no call, but the callers still remove it.
        if (data != null) {
            APICommon.log(TAG, "url js call = $data")
            callJs(name, data)
        }
    }

    private fun callJs(name: String?, data: String) {
        // For example, name update and params {"a":1} give javascript:update({"a":1}).
        loadUrl("javascript:" + name + "(" + data + ")")
    }

    override fun resizeContainer(screen: Screen) {
        // Only the head message's config and the new screen are passed on to the manager.
        val data = CustomWebViewBean(
                getFirstData()?.config,
                screen =
                screen
        )
        PluginWebViewManager.resizeContainer(data)
    }

    override fun onPageLoadFinished(success: Boolean) {
        // A load of about:blank or a failed load leaves the queue and isLoadFinished untouched.
        if (mWebView?.url != "about:blank" && success) {
            APICommon.log(TAG, "onPageLoadFinished")
            isLoadFinished = true
            requestJSCall()
            removeFirstMessage()
            refresh()
        } else {
            APICommon.log(TAG, "onPageLoadFailed")
        }
    }

    override fun onPageLoadStart() {
        isLoadFinished = false
    }

    override fun sendProtocolMsg(data: PluginProtocolMsg) {
        PluginWebViewManager.sendProtocolMsg(data)
    }

    override fun closePage() {
        PluginWebViewManager.closePluginWebView(this.getFirstData())
    }

    override fun onClosePage() {
    }

    override fun getKcWindowId(): String? = getData()

    override fun showHttpRequestErrorDialog() {
        // Nothing is shown once this window's failures are set to be ignored, or when the fragment
        // is not attached, where requireActivity would throw.
        if (PluginWebViewManager.isFailIgnore(this.getData()) || !isAdded) {
            return
        }
        PluginWebViewManager.pluginWebViewDelegate?.showHttpRequestFailDialog(
                requireActivity(),
                getFirstData()?.config?.errorMsg,
                { refresh() },
                {
                    PluginWebViewManager.addIgnoreFailWindowId(this.getData())
                })
    }

    override fun onDestroy() {
        // This window's stored data is dropped from the manager before the fragment itself is
        // destroyed.
        PluginWebViewManager.clearDataWithWindowId(this.getData())
        super.onDestroy()
    }
}

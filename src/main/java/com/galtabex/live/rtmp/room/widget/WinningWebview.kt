/*
 * Shows a winning-result web page inside a FrameLayout, with loading, cancel, back and reload
 * controls layered over the WebView. loadPage marks the view as loading and starts a 500 ms
 * delayed job that shows the loading tip only if loading is still under way. It then posts the URL
 * load to the view's message queue. The WebView client reports back through onPageLoadFinished,
 * which either hides the controls and reveals the page or switches to the error panel. The private
 * state and isClose fields are shared across these callbacks, so a delayed job or a load that ends
 * after close cannot bring stale UI back.
 */
package com.galtabex.live.rtmp.room.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.widget.FrameLayout
import com.galtabex.classroom.databinding.ClassroomLayoutRtmpWinningDialogBinding
import com.galtabex.custom.classroom.plugin.business.PluginWebViewClient
import com.galtabex.custom.classroom.plugin.business.PluginWebViewManager
import com.galtabex.custom.classroom.plugin.model.PluginProtocolMsg
import com.galtabex.custom.classroom.plugin.model.Screen
import com.galtabex.custom.classroom.plugin.view.PluginWebViewInterface
import com.galtabex.live.utils.doLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @desc: 中奖对话框
 * */
class WinningWebview : FrameLayout, PluginWebViewInterface {
    /**
     * IDEL is the name used throughout; it is set on close and is the initial value.
     */
    enum class State {
        IDEL, LOADING, FINISH, ERROR
    }

    lateinit var viewBinding: ClassroomLayoutRtmpWinningDialogBinding

    private var state = State.IDEL
    /**
     * Handle to the delayed loading-tip coroutine. It is cancelled on each new start, on finish
     * and on close, so only the most recent one can fire.
     */
    private var loadDialogJob: Job? = null
    /**
     * Last URL passed to loadUrl, reused by the reload button; empty until the first load.
     */
    private var currUrl: String = ""
    /**
     * True before any load is posted and again after close; while true, onPageLoadFinished keeps
     * the WebView hidden.
     */
    private var isClose: Boolean = true

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()

    }

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Called from every constructor. It inflates the layout attached to this view and configures
     * the WebView before any URL is loaded.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initView() {
        viewBinding =
            ClassroomLayoutRtmpWinningDialogBinding.inflate(LayoutInflater.from(context), this, true)
        with(viewBinding.webview) {
            with(settings) {
                javaScriptEnabled = true
                //开启应用缓存功能
                setAppCacheEnabled(true)
                //根据 cache-control 判断是否加载缓存
                cacheMode = WebSettings.LOAD_DEFAULT
                //开启地理位置支持
                setGeolocationEnabled(true)
                //允许访问文件
                allowFileAccess = true
                //允许ContentProvider访问文件
                allowContentAccess = true
                //禁止文件跨域访问
                allowFileAccessFromFileURLs = false
                // Pages loaded from file URLs may not read other files or other origins.
                allowUniversalAccessFromFileURLs = false
                //开启 database storage API 功能
                databaseEnabled = true
                //开启 DOM storage API 功能
                domStorageEnabled = true
                defaultTextEncodingName = "utf-8"//设置编码格式

                useWideViewPort = true // 设置 WebView 是否使用预留屏幕显示方式
                loadWithOverviewMode = true // 设置是否使用概述模式加载页面
                layoutAlgorithm =
                    WebSettings.LayoutAlgorithm.NARROW_COLUMNS // 设置 WebView 布局算法

                blockNetworkImage = false
                // 设置网页中混合内容的显示方式，主要针对 5.x 版本的 Webview
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }

                // 在原先的 WebView UA 基础上追加自定义 UA
                val myUA = PluginWebViewManager.pluginWebViewDelegate?.getUa()
                // The suffix is appended only when a delegate exists and returns a value; for
                // example, a default UA "X" and a delegate UA "abc" give "X abc".
                if (myUA != null) {
                    userAgentString += " $myUA"
                }
            }

            // A fully transparent colour lets the layout behind show through until the page draws.
            setBackgroundColor(Color.argb(0, 0, 0, 0))
            background?.apply {
                //把背景设置为透明
                alpha = 0;
            }
            // The client receives this view as its PluginWebViewInterface, which is how it reaches
            // the callbacks below.
            webViewClient = PluginWebViewClient(this@WinningWebview)
        }

        viewBinding.cancelLoading.setOnClickListener {
            closePage()
        }
        viewBinding.backToLive.setOnClickListener {
            closePage()
        }
        viewBinding.reload.setOnClickListener {
            // Reload goes through loadUrl rather than loadPage, so it does not call
            // onPageLoadStart itself.
            loadUrl(currUrl)
        }
    }

    override fun closePage() {
        onClosePage()
    }

    override fun getKcWindowId(): String {
        return ""
    }

    override fun loadUrl(url: String) {
        // Posting defers the load to the UI thread, so isClose and currUrl change only when the
        // load is actually issued.
        post {
            isClose = false
            currUrl = url
            viewBinding.webview.loadUrl(url)
        }
    }

    override fun onClosePage() {
        // Setting IDEL first means a delayed loading-tip job that still runs finds state is no
        // longer LOADING and shows nothing.
        updateState(State.IDEL)
        GlobalScope.launch(Dispatchers.Main) {
            loadDialogJob?.cancel()
            with(viewBinding) {
                isClose = true
                webview.stopLoading()
                webview.visibility = View.GONE
                loadingWinning.visibility = View.GONE
                cancelLoading.visibility = View.GONE
                backToLive.visibility = View.GONE
                reload.visibility = View.GONE
            }
        }
    }

    override fun onPageLoadFinished(success: Boolean) {
        doLog(javaClass.name, "onPageLoadFinished:$success")
        GlobalScope.launch(Dispatchers.Main) {
            loadDialogJob?.cancel()
            with(viewBinding) {
                if (success) {
                    // A successful load of about:blank is treated as a failure and shows the error
                    // panel.
                    if (!webview.url.equals("about:blank")) {
                        updateState(State.FINISH)
                        loadingWinning.visibility = View.GONE
                        cancelLoading.visibility = View.GONE
                        backToLive.visibility = View.GONE
                        reload.visibility = View.GONE
                    } else {
                        showHttpRequestErrorDialog()
                    }
                } else {
                    showHttpRequestErrorDialog()
                }
                // Stays GONE for a load that ends after closePage, because isClose is true even
                // when success is true.
                webview.visibility =
                    if (success && !isClose && !webview.url.equals("about:blank")) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onPageLoadStart() {
        doLog(javaClass.name, "onPageLoadStart")
        updateState(State.LOADING)
        loadDialogJob?.cancel()
        loadDialogJob = GlobalScope.launch(Dispatchers.Main) {
            // A load that finishes within 500 ms cancels this job, so the loading tip never
            // flashes.
            delay(500)
            if (state == State.LOADING) {
                with(viewBinding) {
                    loadingWinning.visibility = View.VISIBLE
                    cancelLoading.visibility = View.VISIBLE
                    loadingTips.text = "正在获取中奖信息..."
                }
            }
        }
    }

    /**
     * No-op, as is sendProtocolMsg below.
     */
    override fun resizeContainer(screen: Screen) {
    }

    override fun sendProtocolMsg(data: PluginProtocolMsg) {
    }

    override fun showHttpRequestErrorDialog() {
        updateState(State.ERROR)
        GlobalScope.launch(Dispatchers.Main) {
            with(viewBinding) {
                // The loading container is reused to show the failure text together with the back
                // and reload buttons.
                cancelLoading.visibility = View.GONE
                loadingWinning.visibility = View.VISIBLE
                backToLive.visibility = View.VISIBLE
                reload.visibility = View.VISIBLE
                loadingTips.text = "中奖信息获取失败"
            }
        }
    }

    private fun updateState(state: State) {
        doLog(javaClass.name, "updateState:$state")
        this.state = state
    }

    /**
     * Sets LOADING synchronously, before the posted load runs, so the delayed tip can appear even
     * before the client reports a page start.
     */
    fun loadPage(inClassAwardUrl: String) {
        onPageLoadStart()
        loadUrl(inClassAwardUrl)
    }

}

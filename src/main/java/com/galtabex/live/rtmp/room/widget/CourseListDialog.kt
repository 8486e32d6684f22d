/*
 * Shows a full-width, bottom-anchored dialog that hosts a JavaScript-enabled WebView. The WebView
 * is set up in onCreate, so load must be called only after the dialog has been shown. Page script
 * can reach a JsBridge built with openPushCallback under the name jsBridge. Dismissing the dialog
 * loads about:blank, which replaces whatever page was open.
 */
package com.galtabex.live.rtmp.room.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.galtabex.classroom.R
import com.galtabex.classroom.databinding.ClassroomLayoutRtmpCourceListWebviewBinding
import com.galtabex.live.utils.doLog

class CourseListDialog(context: Context, val openPushCallback: (String) -> Unit) : Dialog(context, R.style.ClassroomDialog) {

    lateinit var viewBinding: ClassroomLayoutRtmpCourceListWebviewBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ClassroomLayoutRtmpCourceListWebviewBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.close.setOnClickListener {
            dismiss()
        }
        val webView = viewBinding.webview
        //加载js 启用
        webView.settings.javaScriptEnabled = true;
        //设置显示网页内容
        webView.webChromeClient = WebChromeClient();
        //设置webviewclient
        //设置页面加载时候 显示
        webView.webViewClient  = object:WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The log tag is the anonymous WebViewClient's class name, not CourseListDialog.
                doLog(javaClass.name, "onPageStarted:$url")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                doLog(javaClass.name, "onPageFinished:$url")
            }
        };
        // Transparent, so whatever lies behind the WebView in the layout shows through until the
        // page paints.
        webView.setBackgroundColor(0)
        webView.background?.alpha = 0 // 设置透明
        // Every load skips the cache and fetches from the network.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.addJavascriptInterface(JsBridge(openPushCallback), "jsBridge")

        val win = window
        if (win != null) {
            val params = win.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.BOTTOM
            win.attributes = params
        }

    }

    fun load(url: String) {
        viewBinding.webview.loadUrl(url)
    }

    fun goBlack() {
        viewBinding.webview.loadUrl("about:blank")


    }

    /**
     * The page is cleared after the dialog closes, so the next show starts blank until load is
     * called again.
     */
    override fun dismiss() {
        super.dismiss()
        goBlack()
    }


}

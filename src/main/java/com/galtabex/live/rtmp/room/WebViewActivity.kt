package com.galtabex.live.rtmp.room

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the page at webUrl (the RTMP room's in-class award link) in a plain WebView.
 */
class WebViewActivity : AppCompatActivity() {

    companion object {
        var webUrl: String? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webUrl?.let { webView.loadUrl(it) }
    }
}

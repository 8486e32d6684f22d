/*
 * Hooks the host app supplies to the plugin WebView code. These are jump URIs and overridden http
 * URLs from PluginWebViewClient, a user-agent suffix read when a preload WebView is configured,
 * and a failure dialog with refresh and close callbacks.
 */
package com.galtabex.custom.classroom.plugin.business

import android.content.Context

/**
 * webViewDelegate
 */
interface PluginWebViewDelegate {

    fun handleJumpUri(uri: String): JSResponse?

    data class JSResponse(val response: String?, val data: Int, val actionName: String?)

    fun showHttpRequestFailDialog(context: Context, errorMsg: String?, onRefreshClicked: () -> Unit, onCloseClicked: () -> Unit)

    fun handleOverrideUrl(url: String)
    /**
     * 自定义UA
     *
     * 注意：只会追加在 WebSetting UA String的尾部
     * 例如：拿到"webView.getSettings().getUserAgentString()"返回“UA1;UA2;UA3”
     * 若返回当前的USER_AGENT为"UA4"
     * 则最终生效结果为"UA1;UA2;UA3 UA4"
     *
     * 返回null时不追加
     * ***/
    fun getUa(): String?
}

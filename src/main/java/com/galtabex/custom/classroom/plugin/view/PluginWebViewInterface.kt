/*
 * Declares what a plugin web view host must support: loading and closing pages, resizing to a
 * Screen, reporting load start and result, showing request errors and sending protocol messages.
 */
package com.galtabex.custom.classroom.plugin.view

import com.galtabex.custom.classroom.plugin.model.PluginProtocolMsg
import com.galtabex.custom.classroom.plugin.model.Screen

interface PluginWebViewInterface {
    fun getKcWindowId(): String?

    fun loadUrl(url: String)

    fun closePage()

    fun resizeContainer(screen: Screen)

    fun onClosePage()

    fun onPageLoadStart()

    fun onPageLoadFinished(success: Boolean)

    fun showHttpRequestErrorDialog()

    fun sendProtocolMsg(data: PluginProtocolMsg)

}

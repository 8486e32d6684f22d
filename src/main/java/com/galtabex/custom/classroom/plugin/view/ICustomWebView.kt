/*
 * Declares what a custom web-view host must handle: showing, hiding and refreshing plugins from
 * CustomWebViewBean data, repositioning and resizing containers by windowId and Screen, reacting
 * to configuration changes, and passing External messages in and ExternalMessage messages out,
 * with the presenter property linking it to a PluginCustomWebViewPresenter.
 */
package com.galtabex.custom.classroom.plugin.view

import com.galtabex.custom.classroom.plugin.model.CustomConfig
import com.galtabex.custom.classroom.plugin.model.CustomWebViewBean
import com.galtabex.custom.classroom.plugin.model.Screen
import com.galtabex.live.ExternalMessage
import com.galtabex.live.model.proto.message.External

interface ICustomWebView {
    var presenter: PluginCustomWebViewPresenter?

    fun show(data: CustomWebViewBean) // 响应组件显示

    fun hide(data: CustomWebViewBean) // 响应组件隐藏

    fun hideAll()

    fun refreshData(data: CustomWebViewBean)

    fun rePositionContainer()

    fun onExternal(externalData: External)

    fun onConfigurationChanged()

    fun sendExternalMessage(message: ExternalMessage)

    fun resizeContainer(windowId: String?, screen: Screen?)

    fun isViewShowing(config: CustomConfig): Boolean
}

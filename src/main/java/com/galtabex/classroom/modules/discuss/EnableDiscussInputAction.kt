/*
 * Sets one enabled state on both the input container and the send button, so the two match.
 */
package com.galtabex.classroom.modules.discuss

/**
 * 是否允许发言：不允许时输入框和发送按钮不可点
 * */
internal class EnableDiscussInputAction(private val sendAble: Boolean) : DiscussViewHandler {
    override fun invoke(params: DiscussParams) {
        params.dataBinding.discussInputContainerView.isEnabled = sendAble
        params.dataBinding.send.isEnabled = sendAble
    }
}

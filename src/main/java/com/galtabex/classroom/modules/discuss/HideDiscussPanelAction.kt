/*
 * Hides the panel by setting the binding's hideDiscuss variable to true.
 */
package com.galtabex.classroom.modules.discuss

/**
 * 隐藏讨论面板
 * */
internal object HideDiscussPanelAction : DiscussViewHandler {
    override fun invoke(params: DiscussParams) {
        params.dataBinding.hideDiscuss = true
    }
}

/*
 * Reveals the discussion panel by clearing the binding's hideDiscuss variable.
 */
package com.galtabex.classroom.modules.discuss

/**
 * 显示讨论面板
 * */
internal object DiscussViewShowDiscussPanel : DiscussViewHandler {
    override fun invoke(params: DiscussParams) {
        params.dataBinding.hideDiscuss = false
    }
}

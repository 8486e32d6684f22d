/*
 * Shows the text fixed at construction as a toast through the parent view.
 */
package com.galtabex.classroom.modules.discuss

/**
 * 显示提示信息
 * */
internal class DiscussViewShowToast(private val text: String) : DiscussViewHandler {
    override fun invoke(params: DiscussParams) {
        params.parentView.showToast(text)
    }
}

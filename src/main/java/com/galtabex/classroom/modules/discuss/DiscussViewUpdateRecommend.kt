/*
 * Makes the recommendation bar visible and then scrolls the list to its first row, both on the UI
 * thread.
 */
package com.galtabex.classroom.modules.discuss

import com.galtabex.classroom.common.visible

/**
 * 显示推荐栏并定位到列表第一行
 * */
internal class DiscussViewUpdateRecommend(val discussView: DiscussView) : DiscussViewHandler {
    override fun invoke(params: DiscussParams) {
        discussView.runOnUiThread {
            with(params.dataBinding.recommendController) {
                visible()
            }
            discussView.scrollToFirstItem()
        }
    }
}

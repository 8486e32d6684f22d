/*
 * Hides the recommendation bar by calling the gone extension on the binding's recommendController
 * view.
 */
package com.galtabex.classroom.modules.discuss

import com.galtabex.classroom.common.gone

/**
 * 隐藏推荐栏
 * */
internal object HideRecommendAction : DiscussViewHandler {
    override fun invoke(params: DiscussParams) {
        params.dataBinding.recommendController.gone()
    }
}

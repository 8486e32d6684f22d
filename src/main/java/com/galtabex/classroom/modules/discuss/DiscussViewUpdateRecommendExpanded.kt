/*
 * Posts the recommendation panel's expanded state to the view model, so callers off the main
 * thread can update it.
 */
package com.galtabex.classroom.modules.discuss

/**
 * 是否要展开推荐面板
 * */
internal class DiscussViewUpdateRecommendExpanded(private val isExpanded: Boolean) : DiscussViewHandler {
    override fun invoke(params: DiscussParams) {
        params.viewModel.isRecommendExpanded.postValue(isExpanded)
    }
}

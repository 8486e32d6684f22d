/*
 * Applies the gag flag on the UI thread to both the view model's LiveData and the edit dialog, if
 * one exists.
 */
package com.galtabex.classroom.modules.discuss

/**
 * 更新禁言状态
 * */
internal class DiscussViewUpdateGagStatus(private val discussView: DiscussView, private val gag: Boolean) : DiscussViewHandler {
    override fun invoke(params: DiscussParams) {
        discussView.runOnUiThread {
            params.viewModel.isGag.value = gag
            discussView.editDiscussDialog?.isGap = gag
        }
    }
}

/*
 * Jumps the discussion list to its first row without a scroll animation.
 */
package com.galtabex.classroom.modules.discuss

/**
 * 定位到列表第一行
 * */
internal object DiscussViewScrollToFirstItem : DiscussViewHandler {
    override fun invoke(params: DiscussParams) {
        params.dataBinding.classroomRecyclerView.scrollToPosition(0)
    }
}

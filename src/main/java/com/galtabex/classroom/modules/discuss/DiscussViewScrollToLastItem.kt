/*
 * Jumps the discussion list to its last row, using DiscussView's adapter count, and only when the
 * list is idle.
 */
package com.galtabex.classroom.modules.discuss

import androidx.recyclerview.widget.RecyclerView

/**
 * 定位到列表最后一行
 * */
internal class DiscussViewScrollToLastItem(private val discussView: DiscussView) : DiscussViewHandler {
    override fun invoke(params: DiscussParams) {
        if (params.dataBinding.classroomRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // Because the jump is posted, the item count is read when the task runs, not now.
            params.dataBinding.classroomRecyclerView.post {
                params.dataBinding.classroomRecyclerView.scrollToPosition(
                    discussView.classroomAdapter.itemCount - 1
                )
            }
        }
    }
}

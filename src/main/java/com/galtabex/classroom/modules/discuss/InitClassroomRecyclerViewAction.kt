/*
 * Sets up the message list as a vertical list with discussView's shared adapter and an item
 * decoration, and refreshes the pinned filter view after scrolling. A second call would stack
 * another decoration and scroll listener.
 */
package com.galtabex.classroom.modules.discuss

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.classroom.view.ClassroomItemDecoration

/**
 * 消息列表：纵向排列，滚动时更新置顶的公告/筛选栏
 * */
internal class InitClassroomRecyclerViewAction(private val discussView: DiscussView) : DiscussViewHandler {
    override fun invoke(params: DiscussParams) {
        with(params.dataBinding.classroomRecyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = discussView.classroomAdapter
            addItemDecoration(ClassroomItemDecoration())
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // RecyclerView also calls this with zero deltas when a layout changes the
                    // visible range, so the filter view updates without the user scrolling.
                    discussView.updateFilterView()
                }
            })
        }
    }
}

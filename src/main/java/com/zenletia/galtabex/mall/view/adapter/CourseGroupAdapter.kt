/*
 * Adapts Course items for a load-more list owned by a CourseGroupFragment, borrowing that
 * fragment's RecyclerView and view model and calling back into it to load the next page. Body rows
 * choose their layout per item, and every body holder is a CourseViewHolder that shares one
 * CountDownUtil. That CountDownUtil is cleared when the fragment is destroyed. On each bind, the
 * adapter reports the item as shown and wires its click to the supplied callbacks.
 */
package com.zenletia.galtabex.mall.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.zenletia.common.getLayoutLayoutInflater
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.CountDownUtil
import com.zenletia.galtabex.mall.model.Course
import com.zenletia.galtabex.mall.view.CourseGroupFragment
import com.zenletia.galtabex.mall.view.viewHolder.CourseViewHolder

class CourseGroupAdapter(private val fragment: CourseGroupFragment,
                         private val onItemShow: (Course, Int) -> Unit,
                         private val onclick: (Course, Int) -> Unit
) :
        AbsLoadMoreAdapter<Course, String, String>(recyclerView = fragment.getRecyclerView(),
                itemLayoutId = R.layout.mall_course_item, loadMoreCallBack = { fragment.loadMoreCallBack() }, viewModel = fragment.viewModel) {

    // One instance is shared by all holders this adapter creates. It is cleared only by the
    // lifecycle observer below.
    private val countDownUtil = CountDownUtil()

    init {
        // Tied to the fragment's own lifecycle, so clearing waits for fragment destroy rather than
        // view destroy.
        fragment.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() = countDownUtil.clear()
        })
    }

    override fun getItemViewType(position: Int): Int {
        val type = super.getItemViewType(position)
        // 2: body item
        if (type == 2) {
            val item = getItem(position)
            return if (item.isCourseGroup()) R.layout.mall_course_group_item else R.layout.mall_course_item
        }
        return type
    }

    /**
     * 返回RecyclerView.ViewHolder
     * 如果实现有自定义类型的ItemView/ViewHolder，需要覆写此方法
     *
     * @param parent parent
     * @param viewType viewType
     */
    override fun createBodyViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Because viewType is a layout id, group rows and plain course rows both get a
        // CourseViewHolder.
        return CourseViewHolder(parent.getLayoutLayoutInflater().inflate(viewType, parent, false), countDownUtil)
    }

    override fun onBindCustomItemEvent(holder: RecyclerView.ViewHolder, data: Course, position: Int) {
        if (holder is CourseViewHolder) {
            holder.bind(data, 0)
            // Fires on every bind, so a row scrolled back into view is reported again.
            onItemShow.invoke(data, position)

            // Set again on each bind, so a recycled view reports the data and position it
            // currently shows.
            holder.itemView.setOnClickListener {
                onclick.invoke(data, position)
            }
        } else {
            super.onBindCustomItemEvent(holder, data, position)
        }
    }

    // Left empty; CourseViewHolder rows are bound in onBindCustomItemEvent.
    override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: Course, position: Int) {
    }
}

/*
 * Drives a load-more list of course cards for the mix page. Each card is bound by a fresh
 * CourseViewHolder, and all of them share one CountDownUtil. Show and click events go back through
 * trackerEvent, and load-more requests go to the fragment. The countdown helper is cleared when
 * the owning fragment reaches ON_DESTROY.
 */
package com.zenletia.galtabex.mall.mix

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.CountDownUtil
import com.zenletia.galtabex.mall.model.Course
import com.zenletia.galtabex.mall.view.viewHolder.CourseViewHolder
import com.zenletia.galtabex.tracker.config.AppEvent

/**
 * parentFirstClass is handed to every card bind. trackerEvent receives the course, its adapter
 * position and the event.
 */
class MixContentAdapter(
        val fragment: MixContentFragment,
        private val parentFirstClass: Int,
        private val trackerEvent: (Course, Int, AppEvent) -> Unit
) : AbsLoadMoreAdapter<Course, String, String>(fragment.getRecyclerView(), R.layout.mall_course_item, fragment.viewModel, {
    /**
     * Load-more is delegated to the fragment, which asks its view model for the next page of its
     * wsType.
     */
    fragment.loadMoreCallBack()
}) {

    // Every CourseViewHolder created in onBindItemEvent shares this single instance, so clearing
    // it affects all cards at once.
    private val countDownUtil = CountDownUtil()

    init {
        // The observer uses the fragment's own lifecycle, not its view lifecycle, so clearing
        // happens only when the fragment itself is destroyed.
        fragment.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                countDownUtil.clear()
            }
        })
    }

    override fun getItemViewType(position: Int): Int {
        // Every other type, and type 2 while the list is empty, is returned as the base class
        // gives it.
        val type = super.getItemViewType(position)
        // view type 2 is rendered with the course item layout once there is data
        return if (type == 2 && !isDataEmpty()) {
            R.layout.mall_course_item
        } else {
            type
        }
    }

    // Headers get no events, since the fragment supplies header layout id 0 and empty header data.
    override fun onBindHeaderEvent(headerHolder: CacheViewHolder, view: View, data: String, position: Int) {

    }

    override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, course: Course, position: Int) {
        // This fires on every bind, so a card that is recycled and shown again reports another
        // show event.
        trackerEvent.invoke(course, position, AppEvent.spuCardShow)
        // A new CourseViewHolder wraps the recycled view on each bind.
        CourseViewHolder(view, countDownUtil).bind(getItem(position), parentFirstClass)
        view.setOnClickListener {
            trackerEvent.invoke(course, position, AppEvent.spuCardClick)
            course.doAction(fragment.requireActivity())
        }
    }

}

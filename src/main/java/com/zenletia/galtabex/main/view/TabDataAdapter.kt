/*
 * Adapts the home tab's mixed list of headers, course groups, courses and group titles to a
 * load-more list, building the owning fragment's recycler view, view model and load-more callback
 * into its base class. getItemViewType turns each generic custom item into a layout id,
 * onCreateViewHolder maps that id to a holder type, and onBindCustomItemEvent binds the holder and
 * reports each shown item through the callbacks. One countdown helper is shared by every course
 * holder and cleared when the fragment is destroyed.
 */
package com.zenletia.galtabex.main.view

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
import com.zenletia.galtabex.main.model.CourseGroupTitle
import com.zenletia.galtabex.main.model.TabHeader
import com.zenletia.galtabex.mall.model.Course
import com.zenletia.galtabex.mall.model.ItemType
import com.zenletia.galtabex.mall.model.ResourceItem
import com.zenletia.galtabex.mall.model.ResourceItemType
import com.zenletia.galtabex.mall.view.viewHolder.CourseGroupViewHolder
import com.zenletia.galtabex.mall.view.viewHolder.CourseViewHolder

/**
 * note：首页列表的adapter
 */
class TabDataAdapter(
    private val fragment: HomeTabFragment,
    private val onHeaderItemClick: (item: ResourceItem, position: Int, itemType: ResourceItemType) -> Unit,
    private val onBannerScroll: (item: ResourceItem, position: Int, itemType: ResourceItemType) -> Unit,
    private val onItemShow: (itemType: ItemType, item: Any, clickIndex: Int) -> Unit,
    private val onclick : (item : Course, position: Int) -> Unit,
    private val parentFirstClass: Int
) : AbsLoadMoreAdapter<Any, String, String>(
    fragment.getRecyclerView(), R.layout.mall_course_item, fragment.viewModel, { fragment.loadMoreCallBack() }
) {

    // Passed to every CourseViewHolder this adapter creates, so all course rows share one
    // countdown helper instead of each owning its own.
    private val countDownUtil = CountDownUtil()

    init {
        // Ties cleanup to the fragment's lifecycle: on ON_DESTROY the shared countdown helper is
        // cleared once for all course rows.
        fragment.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() = countDownUtil.clear()
        })
    }

    // Layout resource ids double as view types, so onCreateViewHolder can inflate the returned
    // value directly.
    override fun getItemViewType(position: Int): Int {
        val realType = super.getItemViewType(position)
        // 2 marks a custom item whose layout is chosen by its data
        if (realType != 2) return realType
        val data = getItem(position)
        // A course group is itself a Course, so its check must come before the plain Course branch
        // or groups would get the normal course layout.
        return when {
            data is TabHeader -> R.layout.main_home_tab_fragment_header
            // 课程组 类型
            data is Course && data.isCourseGroup() -> R.layout.mall_course_group_item
            data is Course -> R.layout.mall_course_item
            data is CourseGroupTitle -> R.layout.main_home_tab_fragment_group_title
            else -> realType
        }
    }

    override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: Any, position: Int) {

    }

    // The holder's class, fixed by the view type chosen above, decides how the item is bound and
    // which ItemType is reported to onItemShow.
    override fun onBindCustomItemEvent(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        when (holder) {
            is CourseViewHolder -> {
                holder.bind(data, parentFirstClass)
                holder.itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(it: View?) {
                        // Both the click and the show event use the adapter position minus one, so
                        // the course at adapter position 5 is reported as index 4.
                        onclick.invoke(data as Course, position - 1)
                    }

                })

                onItemShow(ItemType.Course, data, position - 1)
            }
            is HomeTabHeaderViewHolder -> {
                holder.bind(data)
                // Header and course group items always report index 0 rather than their list
                // position.
                onItemShow(ItemType.Recommend, data, 0)
            }
            is CourseGroupViewHolder -> {
                holder.bind(data)
                onItemShow(ItemType.CourseGroup, data, 0)
            }
            else -> super.onBindViewHolder(holder, position)
        }
        // Runs after every branch, including the fallback one.
        super.onBindCustomItemEvent(holder, data, position)
    }

    // Returns a specialised holder for the four home layouts and otherwise defers to the base
    // adapter.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = parent.getLayoutLayoutInflater()
        when (viewType) {
            // 正常课程
            R.layout.mall_course_item,
            // 课程组
            R.layout.mall_course_group_item -> {
                // Normal courses and course groups share CourseViewHolder, each inflated from its
                // own layout and given the shared countdown helper.
                return CourseViewHolder(
                    layoutInflater.inflate(viewType, parent, false), countDownUtil
                )
            }
            R.layout.main_home_tab_fragment_header -> {
                return HomeTabHeaderViewHolder(
                    layoutInflater.inflate(viewType, parent, false),
                    onHeaderItemClick,
                    onBannerScroll
                )
            }
            R.layout.main_home_tab_fragment_group_title -> {
                return CourseGroupViewHolder(
                    layoutInflater.inflate(viewType, parent, false)
                )
            }
        }
        // Reached for any view type not matched above, such as the base adapter's own types.
        return super.onCreateViewHolder(parent, viewType)
    }
}

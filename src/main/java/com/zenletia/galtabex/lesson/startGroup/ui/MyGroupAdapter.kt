/*
 * Binds GroupMainEntity rows into item_group_main_item for MyGroupFragment's recycler view. Paging
 * goes through the fragment's view model, and loadMoreCallBack is called when more rows are
 * wanted. Building each row is left to GroupViewUtils.adapterItemBuild.
 */
package com.zenletia.galtabex.lesson.startGroup.ui

import android.view.View

import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.startGroup.bean.GroupMainEntity
import com.zenletia.galtabex.lesson.startGroup.utils.GroupViewUtils

/**
 *  @描述      我的组队 adapter
 */
class MyGroupAdapter(val fragment: MyGroupFragment)
    : AbsLoadMoreAdapter<GroupMainEntity, Any, String>(
        fragment.getRecyclerView(), R.layout.item_group_main_item,
        fragment.viewModel,
        {
            fragment.loadMoreCallBack()
        }) {
    override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: GroupMainEntity, position: Int) {
        val holder = getDefaultCacheViewHolder(itemHolder)
        // The item is read again by position, not taken from data.
        val item = getItem(position)
        GroupViewUtils.adapterItemBuild(fragment, holder, item, position, false)
    }
}

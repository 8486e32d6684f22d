/*
 * Binds team-up rows in the fragment's RecyclerView with the item_group_main_item layout, using
 * the fragment's view model as the data source. Reaching the end of the list calls
 * fragment.loadMoreCallBack to load the next page.
 */
package com.zenletia.galtabex.lesson.startGroup.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.startGroup.bean.GroupMainEntity
import com.zenletia.galtabex.lesson.startGroup.utils.GroupViewUtils

class GroupMainAdapter(val fragment: GroupMainFragment) : AbsLoadMoreAdapter<GroupMainEntity, String, String>(
    fragment.getRecyclerView(), R.layout.item_group_main_item, fragment.viewModel,
    { fragment.loadMoreCallBack() }
) {


    // Row binding is delegated to GroupViewUtils.adapterItemBuild with the item fetched by
    // getItem(position) rather than the data parameter, plus a true flag.
    override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: GroupMainEntity, position: Int) {
        GroupViewUtils.adapterItemBuild(fragment, getDefaultCacheViewHolder(itemHolder as RecyclerView.ViewHolder),
            getItem(position), position, true)
    }
}

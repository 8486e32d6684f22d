/*
 * Builds the rows of the notice detail list on a load-more base adapter, which gets the fragment's
 * RecyclerView, its view model and a callback that forwards load-more requests to the fragment.
 * Regular rows are given a layout resource id as their view type, chosen from the entity's type.
 * onCreateViewHolder then inflates that same id, so the view type and the layout always match. Any
 * other view type from the base adapter is passed back to the base adapter to create. Binding is
 * routed by holder class, and each holder gets the fragment and the click lambda.
 */
package com.zenletia.galtabex.account.notice.detail

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.zenletia.common.getLayoutLayoutInflater
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.notice.NoticeEntity

class NoticeDataAdapter(private val fragment: NoticeDetailFragment,
                        private val itemClick: (entity: NoticeEntity) -> Unit)
    : AbsLoadMoreAdapter<NoticeEntity, String, String>(fragment.getRecyclerView(), R.layout.item_notice_praise, fragment.viewModel, {
    /**
     * When the base adapter asks for more items, the fragment starts loading the next page through
     * its view model.
     */
    fragment.loadMoreCallBack()
}) {

    override fun getItemViewType(position: Int): Int {
        val type = super.getItemViewType(position)
        // 2 is the base adapter's view type for regular list items
        return if (type == 2) {
            // Example: an entity of type 5 (system) or 4 (class) gets item_notice_system, and type
            // 6 or 7 gets item_notice_praise.
            when (getItem(position).type) {
                NoticeDetailActivity.KEY_NOTICE_SYSTEM, NoticeDetailActivity.KEY_NOTICE_CLASS -> R.layout.item_notice_system
                else -> R.layout.item_notice_praise
            }
        } else {
            // Non-item types from the base adapter are returned unchanged so that it can still
            // build those rows itself.
            return type
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = parent.getLayoutLayoutInflater()
        // The view type is a layout id, so each branch inflates viewType directly rather than
        // mapping it to a layout.
        return when (viewType) {
            R.layout.item_notice_praise -> {
                val root = layoutInflater.inflate(viewType, parent, false)
                return NoticeDetailPraiseViewHolder(root, fragment, itemClick)
            }
            R.layout.item_notice_system -> {
                val root = layoutInflater.inflate(viewType, parent, false)
                NoticeDetailSystemViewHolder(root, fragment, itemClick)
            }
            else -> {
                // View types that are not notice layouts are left for the base adapter to create.
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }


    override fun onBindCustomItemEvent(holder: RecyclerView.ViewHolder, data: NoticeEntity, position: Int) {
        // Holders of other classes match neither branch and get no notice binding here.
        when (holder) {
            is NoticeDetailSystemViewHolder -> holder.bind(data)
            is NoticeDetailPraiseViewHolder -> holder.bind(data)
        }
    }

    override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: NoticeEntity, position: Int) {
    }
}

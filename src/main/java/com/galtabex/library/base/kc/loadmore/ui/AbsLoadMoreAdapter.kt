/*
 * Base adapter for multi-type lists whose footer shows the load-more state held in
 * LoadMoreViewModel. Each footer bind hides the loading button. It shows the spinning icon only
 * while more data is loading and the list is not complete, and shows the hint text until the list
 * is complete, then switches to the view model's completion text. Tapping the footer requests more
 * data through loadMoreCallBack. That callback is optional, so without it footer taps do nothing.
 */
package com.galtabex.library.base.kc.loadmore.ui

import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.adapter.MultiTypeRecyclerViewAdapter
import com.galtabex.library.base.kc.R
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.widget.RotateImage

/**
 * @param itemLayoutId 数据条目的layoutId
 * @param loadMoreCallBack 加载更多数据的回调，此处要注意的是，如果不传，则 上拉加载更多数据不可用
 */
abstract class AbsLoadMoreAdapter<D, DH, DF>(recyclerView: RecyclerView,
                                             @LayoutRes itemLayoutId: Int,
                                             val viewModel: LoadMoreViewModel,
                                             val loadMoreCallBack: (() -> Unit)? = null)
    : MultiTypeRecyclerViewAdapter<D, DH, DF>(recyclerView, itemLayoutId) {

    override fun onBindFooterEvent(footerHolder: CacheViewHolder, view: View, data: DF, position: Int) {
        super.onBindFooterEvent(footerHolder, view, data, position)
        view.findViewById<View>(R.id.default_footer_loading_btn).setViewGone()

        // Read once so the icon, the hint text and the completion text all use the same state
        // during this bind.
        val isLoadComplete = viewModel.isLoadComplete()
        view.findViewById<View>(R.id.default_footer_loading_icon).setViewVisibleOrGone(!isLoadComplete && viewModel.isLoadingMoreData)
        // The animator follows only isLoadComplete and ignores icon visibility, so it keeps
        // running between loads while the icon is hidden.
        if (isLoadComplete) {
            view.findViewById<RotateImage>(R.id.default_footer_loading_icon).stopAnimator()
        } else {
            view.findViewById<RotateImage>(R.id.default_footer_loading_icon).startAnimator()
        }

        view.findViewById<View>(R.id.default_footer_loading_tv).setViewVisibleOrGone(!isLoadComplete)
        // Shows the loading string while a load is running, otherwise the pull-up hint.
        view.findViewById<TextView>(R.id.default_footer_loading_tv).text =
                if (viewModel.isLoadingMoreData) view.context.getString(R.string.default_footer_load_more_loading) else "上拉加载更多"

        view.findViewById<View>(R.id.default_footer_complete_tv).setViewVisibleOrGone(isLoadComplete)
        view.findViewById<TextView>(R.id.default_footer_complete_tv).text = viewModel.footerCompletedStr

        view.setFilterClickListener({
            // Completion is checked again at click time, because the state may change after the
            // footer was bound.
            if (!viewModel.isLoadComplete()) loadMoreCallBack?.invoke()
        })
    }



}

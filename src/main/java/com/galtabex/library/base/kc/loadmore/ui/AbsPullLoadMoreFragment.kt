/*
 * A fragment variant of AbsLoadMoreFragment that uses a PullLoadMoreViewDelegate. Because the
 * parent skips its own delegate for this class, the overrides for the adapter, the RecyclerView
 * and the footer send all list access here. The parent's delayInit calls the subclass's
 * initLoadMore before this delegate is set up. On the first page, a content display ends the
 * refresh and can add a header row built from the two abstract header methods.
 */
package com.galtabex.library.base.kc.loadmore.ui

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.kc.R
import com.galtabex.library.base.kc.loadmore.agreement.PullLoadMoreInterface
import com.galtabex.library.base.kc.loadmore.agreement.PullLoadMoreViewDelegate
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout

abstract class AbsPullLoadMoreFragment<D, DH, DF, V : LoadMoreViewModel> : AbsLoadMoreFragment<D, DH, DF, V>(), PullLoadMoreInterface<D, DH, DF> {

    private val pullLoadMoreViewDelegate by lazy {
        PullLoadMoreViewDelegate<D, DH, DF>(rootViewGroup, this)
    }



    /**
     * Replaces the parent's plain list layout; the delegate looks up its views in this layout.
     */
    override fun getListLayoutId(): Int {
        return R.layout.default_pull_loadmore_fragment_layout
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Runs after the parent's delayInit, which has already called the subclass's initLoadMore.
        pullLoadMoreViewDelegate.initLoadMore()
    }


    override fun getRefreshLayout(): SmartRefreshLayout {
        return pullLoadMoreViewDelegate.refreshLayout
    }

    override fun showContentPage() {
        super.showContentPage()
        // Later pages only append rows, so the refresh end and the header apply only to the first
        // page.
        if (viewModel.isFirstPage()) {
            pullLoadMoreViewDelegate.finishRefresh()
            // A layout id of 0 or less turns the header off; returning 0 means no header row is
            // added.
            if (getDefaultHeaderLayoutId() > 0)//添加头部
                getRecyclerAdapter().addHeaderView(getDefaultHeaderData(), getDefaultHeaderLayoutId())
        }
    }

    override fun onDestroy() {
        // The parent skips its own cleanup for this class, so the callbacks are removed here.
        pullLoadMoreViewDelegate.removeCallbacks()
        super.onDestroy()
    }

    override fun getRecyclerAdapter(): AbsLoadMoreAdapter<D, DH, DF> {
        return pullLoadMoreViewDelegate.getRecyclerAdapter()
    }

    override fun getRecyclerView(): RecyclerView {
        return pullLoadMoreViewDelegate.getRecyclerView()
    }

    /**
     * Lets the parent's showErrorPage place its retry footer through the pull delegate.
     */
    override fun addLoadMoreFooterView() {
        pullLoadMoreViewDelegate.addLoadMoreFooterView()
    }

    abstract fun getDefaultHeaderData(): DH

    abstract fun getDefaultHeaderLayoutId(): Int


}

/*
 * An activity base that adds pull-to-refresh to AbsLoadMoreActivity through a
 * PullLoadMoreViewDelegate on rootViewGroup. The delegate supplies the RecyclerView, adapter and
 * SmartRefreshLayout, inside a fixed pull layout with no app bar wrapper. After the parent's
 * delayInit, the delegate is set up and the title bar shadow is hidden. Each content display ends
 * the refresh animation and clears the load-more flag. onDestroy removes the delegate's callbacks
 * before the parent's teardown.
 */
package com.galtabex.library.base.kc.loadmore.ui

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.kc.R
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.loadmore.agreement.PullLoadMoreInterface
import com.galtabex.library.base.kc.loadmore.agreement.PullLoadMoreViewDelegate
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.setViewGone
import com.scwang.smartrefresh.layout.SmartRefreshLayout

abstract class AbsPullLoadMoreActivity<D, DH, DF, V : LoadMoreViewModel> : AbsLoadMoreActivity<D, DH, DF, V>(), PullLoadMoreInterface<D, DH, DF> {

    /**
     * Created lazily, on first access, from rootViewGroup.
     */
    private val pullLoadMoreViewDelegate by lazy {
        PullLoadMoreViewDelegate<D, DH, DF>(rootViewGroup, this)
    }


    override fun createAppBarWrapper(): BarViewInterface? = null

    override fun getContentId() = R.layout.default_pull_loadmore_layout

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        pullLoadMoreViewDelegate.initLoadMore()
        // The shadow view is looked up inside rootViewGroup, so the layout from getContentId must
        // contain it.
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view).setViewGone()
    }

    override fun getLoadMoreViewModel(): LoadMoreViewModel {
        return viewModel
    }

    override fun getRecyclerView(): RecyclerView {
        return pullLoadMoreViewDelegate.getRecyclerView()
    }

    override fun getRecyclerAdapter(): AbsLoadMoreAdapter<D, DH, DF> {
        return pullLoadMoreViewDelegate.getRecyclerAdapter()
    }

    override fun onDestroy() {
        pullLoadMoreViewDelegate.removeCallbacks()
        super.onDestroy()
    }

    /**
     * Unlike the fragment variant, the refresh is finished on every content page, not just the
     * first.
     */
    override fun showContentPage() {
        super.showContentPage()
        pullLoadMoreViewDelegate.finishRefresh()
        viewModel.isLoadingMoreData = false
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return pullLoadMoreViewDelegate.refreshLayout
    }

}

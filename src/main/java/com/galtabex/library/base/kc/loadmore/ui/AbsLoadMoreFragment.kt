/*
 * A fragment base for a paged RecyclerView list whose list, adapter and footer come from a
 * LoadMoreViewDelegate built on rootViewGroup. delayInit sets up that delegate, unless the
 * instance is an AbsPullLoadMoreFragment, and then calls the subclass's initLoadMore to start
 * loading. Every content or error display clears viewModel.isLoadingMoreData. A failure after rows
 * exist shows a retry footer instead of the full error page.
 */
package com.galtabex.library.base.kc.loadmore.ui

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.kc.R
import com.galtabex.library.base.kc.loadmore.agreement.LoadMoreInterface
import com.galtabex.library.base.kc.loadmore.agreement.LoadMoreViewDelegate
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.kc.ui.AbsFragment

abstract class AbsLoadMoreFragment<D, DH, DF, V : LoadMoreViewModel> : AbsFragment<V>(), LoadMoreInterface<D, DH, DF> {

    /**
     * Created on first use, so rootViewGroup is read then and not at construction; pull subclasses
     * never touch it.
     */
    private val loadMoreViewDelegate by lazy {
        LoadMoreViewDelegate(rootViewGroup, this)
    }

    override fun getContentId() = getListLayoutId()

    open fun getListLayoutId() = R.layout.default_recycleview_layout


    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Pull subclasses route every list access through their own delegate, so the plain one is
        // skipped here.
        if (this !is AbsPullLoadMoreFragment<*, *, *, *>) {
            loadMoreViewDelegate.initLoadMore()
        }
        // Runs after the delegate has set up the list, so the subclass's first request has a list
        // to fill.
        initLoadMore()
    }

    override fun showContentPage() {
        super.showContentPage()
        viewModel.isLoadingMoreData = false
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        // Cleared on both the footer path and the full-page path.
        viewModel.isLoadingMoreData = false
        //如果已经有数据在，失败后不显示错误页面,显示loadfail,提示点击重试
        if (!getRecyclerAdapter().rvDatas.isEmpty()) {
            addLoadMoreFooterView()
            // Redraws only the last adapter position, where the footer sits; with 10 items in the
            // adapter, position 9 is refreshed.
            getRecyclerAdapter().notifyItemChanged(getRecyclerAdapter().itemCount - 1)
            return
        }
        // The listener passed in is replaced by one that shows the loading page and restarts from
        // initLoadMore.
        super.showErrorPage({
            showLoadingPage()
            initLoadMore()
        }, errorMsgs, errorImgRes)
    }

    open fun showErrorView() {

    }

    /**
     * The base empty handling always runs; only an empty first page reaches showListEmptyView.
     */
    override fun showEmptyView() {
        super.showEmptyView()
        //不是第一页 不显示
        if (!viewModel.isFirstPage()) {
            return
        }
        showListEmptyView()
    }

    open fun showListEmptyView() {

    }

    abstract fun initLoadMore()

    override fun onDestroy() {
        // Same check as in delayInit, so only the delegate this class set up has its callbacks
        // removed.
        if (this !is AbsPullLoadMoreFragment<*, *, *, *>) {
            loadMoreViewDelegate.removeCallbacks()
        }
        super.onDestroy()
    }

    override fun getRecyclerView(): RecyclerView {
        return loadMoreViewDelegate.getRecyclerView()
    }

    override fun getRecyclerAdapter(): AbsLoadMoreAdapter<D, DH, DF> {
        return loadMoreViewDelegate.getRecyclerAdapter()
    }



    override fun getLoadMoreViewModel(): LoadMoreViewModel {
        return viewModel
    }

    /**
     * Open so a pull subclass can send the footer to its own delegate.
     */
    open fun addLoadMoreFooterView() {
        loadMoreViewDelegate.addLoadMoreFooterView()
    }

    fun setNewFooterCompletedStr(newStr: String) {
        viewModel.footerCompletedStr = newStr
    }

    /**
     * Unlike showErrorPage, this leaves isLoadingMoreData unchanged and only redraws the last
     * position.
     */
    open fun loadMoreFail() {
        getRecyclerAdapter().notifyItemChanged(getRecyclerAdapter().itemCount - 1)
    }

}

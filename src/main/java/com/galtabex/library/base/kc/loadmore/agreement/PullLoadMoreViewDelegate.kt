/*
 * Adds pull-to-refresh on top of the base load-more setup. On a pull with network, the view
 * model's load-more data is reset before the interface reloads; without network the refresh
 * spinner is closed at once.
 */
package com.galtabex.library.base.kc.loadmore.agreement

import android.view.View
import com.galtabex.library.base.kc.R
import com.galtabex.library.base.kc.loadmore.view.MyCourseRefreshHeader
import com.galtabex.library.base.utils.NetUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 默认尾部布局(刷新)：委托类
 * 使用场景：RecyclerView，上拉加载更多数据，外加下拉刷新数据（加载首页数据）
 * 注：该委托类中只处理拉刷新相关的初始化
 */
class PullLoadMoreViewDelegate<D, DH, DF>(rootView: View, pullLoadMoreInterface: PullLoadMoreInterface<D, DH, DF>)
    : LoadMoreViewDelegate<D, DH, DF, PullLoadMoreInterface<D, DH, DF>>(rootView, pullLoadMoreInterface) {

    override fun initLoadMore() {
        super.initLoadMore()
        // Runs after the parent setup, so the refresh header and listener are added to an already
        // prepared list.
        initRefreshLayout()
    }

    private fun initRefreshLayout() {
        refreshLayout.run {
            setRefreshHeader(MyCourseRefreshHeader(rootView.context, null))
            setOnRefreshListener {
                if (NetUtils.isNetEnable(context)) {
                    // The reset is done before pullRefreshCallBack, so the callback runs after the
                    // reset.
                    loadMoreInterface.getLoadMoreViewModel().resetLoadMoreData()
                    loadMoreInterface.pullRefreshCallBack()
                } else {
                    refreshLayout.finishRefresh()
                }
            }
        }
    }

    fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    /**
     * The view is looked up in rootView on every access, so the layout must contain this id.
     */
    val refreshLayout get() = rootView.findViewById<SmartRefreshLayout>(R.id.default_pull_refresh_layout)
}

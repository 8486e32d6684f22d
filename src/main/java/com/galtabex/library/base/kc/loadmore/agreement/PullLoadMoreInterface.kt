/*
 * Load-more contract that also supplies a SmartRefreshLayout and a pull-to-refresh callback.
 */
package com.galtabex.library.base.kc.loadmore.agreement

import com.scwang.smartrefresh.layout.SmartRefreshLayout

interface PullLoadMoreInterface<D, DH, DF> : LoadMoreInterface<D, DH, DF> {
    fun getRefreshLayout(): SmartRefreshLayout

    fun pullRefreshCallBack()

}

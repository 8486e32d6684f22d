/*
 * Keeps the paging state for a load-more list. Before a request, callers read getNextPageNumber.
 * After a successful request, onRequestSuccess writes the requested number onto the returned Page
 * and stores it. The hasMore flag then follows that Page's hasNextPage. setLoadCompleted can end
 * loading early, and resetLoadMoreData returns everything to the first page.
 */
package com.galtabex.library.base.kc.loadmore.vm

import com.galtabex.library.base.kc.loadmore.entity.Page
import com.galtabex.library.base.viewmodel.BaseViewModel

/**
 * LoadMoreViewModel
 */
open class LoadMoreViewModel : BaseViewModel() {
    companion object {
        /** 数组下表的原因，最小为0 **/
        const val INIT_PAGE_NUMBER = 0
    }

    /** 加载完成文案 */
    lateinit var footerCompletedStr: String

    /** 标志是否正在加载 */
    var isLoadingMoreData = false

    /** 标志是否能够加载更多数据 */
    private var hasMore = true

    /**
     * Starts at page 0, so the first getNextPageNumber returns 1.
     */
    private var page: Page = Page(INIT_PAGE_NUMBER, 0, 0)

    /**
     * 数据请求成功处理
     * @param data       分页数据
     * @param pageNumber 本次请求的页码，写回分页数据中
     */
    fun onRequestSuccess(data: Page?, pageNumber: Int) {
        // A null response leaves both the stored page and hasMore unchanged, because setPage
        // ignores null.
        if (data != null) {
            data.pageNum = pageNumber
        }
        setPage(data)
    }

    /**
     * 根据加载更多后分页数据状态，设置加载更多标志
     *
     * @param page
     */
    private fun setPage(page: Page?) {
        page?.run {
            this@LoadMoreViewModel.page = page
            // The flag is replaced rather than combined, so a later page reporting a next page
            // re-enables loading even after setLoadCompleted.
            this@LoadMoreViewModel.hasMore = page.hasNextPage()
        }
    }

    /**
     * 当前页码（跟据服务器分页） 从1开始
     *
     * @return 当前页码（跟据服务器分页） 从1开始
     */
    fun getCurrentPageNumber(): Int = page.pageNum

    /**
     * 获得即将加载页码（跟据服务器分页，下标从1开始）
     *
     * @return 获得即将加载页码
     */
    fun getNextPageNumber(): Int = page.pageNum + 1

    /**
     * 开启加载更多后，根据返回到分页数据（最后一页），设置停止加载更多标志
     */
    fun setLoadCompleted() {
        hasMore = false
    }

    /**
     * 是否还有下一页数据，没有下一页代表加载全部完成
     *
     * @return true 加载全部完成
     */
    fun isLoadComplete(): Boolean = !hasMore

    /**
     * 分页请求第1页数据
     *
     * @return true 第1页数据
     */
    fun isFirstPage() = page.pageNum <= INIT_PAGE_NUMBER + 1

    /**
     * 重置加载更多状态，页码回到初始值
     */
    fun resetLoadMoreData() {
        hasMore = true
        // This changes pageNum on the Page currently held instead of replacing it. With pageNum
        // back at 0, getNextPageNumber returns 1 and isFirstPage is true, since 0 <= 0 + 1.
        page.pageNum = INIT_PAGE_NUMBER
    }

    /**
     * Subclasses override this to request a size other than 12.
     */
    open fun getPageSize() = 12
}

/*
 * Sets up load-more on a page's RecyclerView. initLoadMore stores the completed-footer text in the
 * view model, then installs the layout manager, the adapter and a scroll listener. Near the end of
 * the list, the listener sets the view model's isLoadingMoreData flag and posts loadMoreTask on
 * the view model's handler after 500 ms. That flag stops further scrolls from posting again until
 * it is cleared, and removeCallbacks drops a task that is still pending.
 */
package com.galtabex.library.base.kc.loadmore.agreement

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.kc.R
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter

open class LoadMoreViewDelegate<D, DH, DF, V : LoadMoreInterface<D, DH, DF>>(
        val rootView: View,
        val loadMoreInterface: V
) {
    /**
     * Does nothing if the host Activity is destroyed. A failed condition clears the loading flag
     * so a later scroll can retry; in every case except the destroyed one, the last item is then
     * refreshed.
     */
    private val loadMoreTask = Runnable {
        if (rootView.context is Activity && (rootView.context as Activity).isDestroyed) {
            return@Runnable
        }
        if (loadMoreInterface.isSupportLoadMoreCondition(rootView.context)) {
            loadMoreInterface.loadMoreCallBack()
        } else {
            loadMoreInterface.getLoadMoreViewModel().isLoadingMoreData = false
        }
        mAdapter.notifyItemChanged(mAdapter.itemCount - 1)
    }
    /**
     * Created once from createRecyclerAdapter; every accessor returns this same instance.
     */
    val mAdapter: AbsLoadMoreAdapter<D, DH, DF> by lazy {
        loadMoreInterface.createRecyclerAdapter()
    }

    open fun initLoadMore() {
        initBottomCompletedStr()
        initRecyclerView()
    }

    /**
     * 设置默认的加载完成tag
     */
    private fun initBottomCompletedStr() {
        loadMoreInterface.getLoadMoreViewModel().footerCompletedStr = rootView.context.getString(R.string.default_footer_load_more_completed)
    }

    private fun initRecyclerView() {
        val recyclerView = getRecyclerView()
        recyclerView.layoutManager = loadMoreInterface.createLayoutManager(recyclerView.context)
        recyclerView.adapter = getRecyclerAdapter()
        recyclerView.addOnScrollListener(createScrollListener())

    }

    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                addLoadMoreFooterView()
                val layoutManager = recyclerView.layoutManager
                // Example: with 20 items and the last visible item at position 18, 18 >= 18
                // passes. Only LinearLayoutManager and its subclasses ever trigger loading.
                if (layoutManager != null && layoutManager is LinearLayoutManager && !loadMoreInterface.getLoadMoreViewModel().isLoadingMoreData
                        && layoutManager.findLastVisibleItemPosition() >= getRecyclerAdapter().itemCount - 2) {
                    //触底啦
                    if (!loadMoreInterface.getLoadMoreViewModel().isLoadComplete() && mAdapter.rvDatas.isNotEmpty()) {
                        //可以加载更多,如果有条件
                        loadMoreInterface.getLoadMoreViewModel().isLoadingMoreData = true
                        loadMoreInterface.getLoadMoreViewModel().handler.postDelayed(loadMoreTask, 500L)
                    } else {
                        loadMoreInterface.getLoadMoreViewModel().isLoadingMoreData = false
                    }
                }
            }
        }
    }

    fun getRecyclerAdapter(): AbsLoadMoreAdapter<D, DH, DF> {
        return mAdapter
    }

    fun addLoadMoreFooterView() {
        // The footer is added once, and only after data exists, so an empty list shows no footer.
        if (!mAdapter.checkFooterExist() && !mAdapter.rvDatas.isEmpty()) {
            //不存在footerview，添加
            mAdapter.addFooterView(loadMoreInterface.getDefaultFooterData(), loadMoreInterface.getDefaultFooterLayoutId())
            mAdapter.notifyDataSetChanged()
        }
    }

    fun getRecyclerView(): RecyclerView {
        // Needs a RecyclerView with id common_recyclerview under rootView, or this throws.
        return rootView.findViewById<RecyclerView>(R.id.common_recyclerview)!!
    }

    fun removeCallbacks() {
        loadMoreInterface.getLoadMoreViewModel().handler.removeCallbacks(loadMoreTask)
    }
}

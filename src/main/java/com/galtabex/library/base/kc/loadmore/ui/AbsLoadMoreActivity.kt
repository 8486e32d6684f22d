/*
 * Base activity for list screens that passes itself, as LoadMoreInterface, to a
 * LoadMoreViewDelegate built over rootViewGroup and the default RecyclerView layout. In delayInit
 * the delegate sets up load-more, and in onDestroy its callbacks are removed.
 * AbsPullLoadMoreActivity subclasses skip both steps. RecyclerView and adapter requests go through
 * the delegate, and the view model comes from the parent activity.
 */
package com.galtabex.library.base.kc.loadmore.ui

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.kc.R
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.loadmore.agreement.LoadMoreInterface
import com.galtabex.library.base.kc.loadmore.agreement.LoadMoreViewDelegate
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.kc.ui.AbsVipActivity
import com.galtabex.library.base.utils.setViewGone

/**
 * 对外开发的模板类：父类具备
 *                  1）vm
 *                  1）创建Adapter的方法及相关处理以及回调
 *                  2）创建LayoutManager
 *                  3）创建AppbarWrapper的方法
 *                  4）初始化RecyclerView的相关方法
 * 注：BarViewInterface?.() 或 BarViewInterface.() 此处Java效果一样：前者不会发生空指针异常，后者会发生空指针异常
 */
abstract class AbsLoadMoreActivity<D, DH, DF, V : LoadMoreViewModel> : AbsVipActivity<V>(),
        LoadMoreInterface<D, DH, DF> {

    /**
     * Lazy, so the delegate and its read of rootViewGroup happen only when a member first needs
     * it.
     */
    private val loadMoreViewDelegate: LoadMoreViewDelegate<D, DH, DF, AbsLoadMoreActivity<D, DH, DF, V>> by lazy {
        LoadMoreViewDelegate(rootViewGroup, this)
    }

    /**
     * Null means these screens get no app bar wrapper.
     */
    override fun createAppBarWrapper(): BarViewInterface? {
        return null
    }

    override fun getContentId(): Int {
        return R.layout.default_recycleview_layout
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Pull-refresh subclasses are excluded, so this default setup runs only for plain
        // load-more screens.
        if (this !is AbsPullLoadMoreActivity<*, *, *, *>) {//此处的逻辑主要是针对默认LoadMore的布局有效
            loadMoreViewDelegate.initLoadMore()
        }
        // The shadow view's lookup is used without a null check, so the layout must contain this
        // id.
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view).setViewGone()
    }

    override fun onDestroy() {
        // Uses the same check as delayInit, so callbacks are removed only where initLoadMore ran
        // and the lazy delegate is not created just to tear it down.
        if (this !is AbsPullLoadMoreActivity<*, *, *, *>) {//此处的逻辑主要是针对默认LoadMore的布局有效
            loadMoreViewDelegate.removeCallbacks()
        }
        super.onDestroy()
    }

    /** -------------------------------对外获取的方法 ---------------------------------*/

    /**
     * 获取当前的RecyclerView
     */
    override fun getRecyclerView(): RecyclerView {
        return loadMoreViewDelegate.getRecyclerView()
    }

    /**
     * 获取用户创建的Adapter
     */
    override fun getRecyclerAdapter(): AbsLoadMoreAdapter<D, DH, DF> {
        return loadMoreViewDelegate.getRecyclerAdapter()
    }

    override fun getLoadMoreViewModel(): LoadMoreViewModel {
        return viewModel
    }
}

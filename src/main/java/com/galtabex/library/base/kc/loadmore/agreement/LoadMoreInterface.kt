/*
 * Contract a load-more page implements for LoadMoreViewDelegate. The delegate reads the view model
 * from it and builds the layout manager and adapter through its factories during setup. It also
 * adds the footer this contract describes and calls loadMoreCallBack when the list nears its end.
 */
package com.galtabex.library.base.kc.loadmore.agreement

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.kc.R
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.NetUtils

/**
 * desc   : 支持上拉加载的页面需要实现的协议接口
 */
interface LoadMoreInterface<D, DH, DF> {

    fun getRecyclerView(): RecyclerView
    fun getLoadMoreViewModel(): LoadMoreViewModel
    fun getRecyclerAdapter(): AbsLoadMoreAdapter<D, DH, DF>

    //1、返回recyclerview的 LayoutManager
    fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }
    //2、返回自己的adapter

    fun createRecyclerAdapter(): AbsLoadMoreAdapter<D, DH, DF>

    //3、返回footer view data
    fun getDefaultFooterData(): DF?

    //4、返回footer的布局id

    fun getDefaultFooterLayoutId(): Int = R.layout.default_load_more_footer_view

    //5、加载回调
    fun loadMoreCallBack()

    //6、加载条件
    fun isSupportLoadMoreCondition(context: Context): Boolean {
        // The default gate is NetUtils.isNetEnable; when it returns false, the delegate clears the
        // loading flag instead of loading.
        return NetUtils.isNetEnable(context)
    }

}

/*
 * Gives list fragments a layout holding one RecyclerView and installs its layout manager during
 * delayInit. Subclasses override createLayoutManager for other layouts; the default is a vertical
 * LinearLayoutManager.
 */
package com.galtabex.library.base.kc.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.kc.R
import com.galtabex.library.base.viewmodel.BaseViewModel

/**
 * 列表业务基类Fragment
 */
abstract class AbsListFragment<V : BaseViewModel> :AbsFragment<V>() {

    override fun getContentId(): Int {
        return R.layout.default_recycleview_layout
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // This runs after super.delayInit, once the fragment's view exists.
        getRecyclerView().run {
            layoutManager = createLayoutManager()
        }
    }

    /**
     * view!! throws if this is called before the view is created or after it is destroyed.
     */
    fun getRecyclerView() = view!!.findViewById<RecyclerView>(R.id.common_recyclerview)

    open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity)
    }
}

/*
 * Fixes the root layout to galtabex_root_activity. The content view it supplies is the
 * getContentId layout nested under the title bar, built once on first request.
 */
package com.galtabex.library.base.kc.ui

import android.view.View
import com.galtabex.library.base.kc.R
import com.galtabex.library.base.viewmodel.BaseViewModel

/**
 * 另外一套依赖于 galtabex_root_activity 的基类
 * Activity基类
 */
abstract class AbsGaltaBexActivity<V : BaseViewModel> : AbsActivity<V>() {

    final override fun getRootLayoutId() = R.layout.galtabex_root_activity

    /** 内容部分视图创建，内部已对标题栏进行了嵌套 */
    private val uniqueContentView: View by lazy {
        // Because this is lazy, nestingTitleBarView runs only once, and every createContentView
        // call returns the same View.
        nestingTitleBarView(rootViewGroup, getContentId())
    }

    override fun createContentView(): View {
        return uniqueContentView
    }
}

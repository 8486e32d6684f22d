package com.zenletia.galtabex.medal

import android.view.View
import com.galtabex.library.base.kc.ui.AbsActivity
import com.galtabex.library.base.viewmodel.BaseViewModel

/**
 * V is the view model type, and getViewModelClazz must return it as a Class<V>.
 */
class AbsTransparentBarActivity<V : BaseViewModel> : AbsActivity<V>() {
    override fun getContentId(): Int {
        TODO("not implemented")
    }

    override fun getRootLayoutId(): Int {
        TODO("not implemented")
    }

    override fun getViewModelClazz(): Class<V> {
        TODO("not implemented")
    }

    override fun getTitleStr(): String {
        TODO("not implemented")
    }

    override fun createContentView(): View {
        TODO("not implemented")
    }
}

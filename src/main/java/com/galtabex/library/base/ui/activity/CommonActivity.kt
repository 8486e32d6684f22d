/*
 * Activity base that inflates a subclass layout into the base layout's ViewStub and hands it to a
 * ViewDelegate. The delegate swaps between the content, loading, empty and error views, which the
 * subclass builds through the create methods. When auto-observe is on, initView first shows the
 * loading page and then observes the ViewModel's pageLiveData. Each value it sees switches the
 * page, opens or closes the subclass dialog, or finishes the activity.
 */
package com.galtabex.library.base.ui.activity

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.lifecycle.Observer
import com.galtabex.library.base.R
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.ui.ViewDelegate
import com.galtabex.library.base.viewmodel.BaseViewModel

/**
 * 一般正常网络请求页面
 */
abstract class CommonActivity<V : BaseViewModel> : BaseActivity<V>() {

    /**
     * Lazy, so the stub is inflated only once; layoutResource must be set before inflate, and the
     * stub leaves the hierarchy after inflating.
     */
    val rootViewGroup: ViewGroup by lazy {
        val vs = findViewById<ViewStub>(R.id.library_root_vs)
        vs.layoutResource = getRootLayoutId()
        findViewById<ViewStub>(R.id.library_root_vs).inflate() as ViewGroup
    }
    abstract fun getRootLayoutId(): Int

    abstract val defaultLogoResId: Int

    private lateinit var mViewDelegate: ViewDelegate

    final override fun initView() {
        // The delegate must exist before any show method runs. initView is final, so subclasses
        // shape the page only through the abstract create and show hooks.
        mViewDelegate = ViewDelegate(rootViewGroup)
        createContentView()
        if (isAutoObservePageLiveData()) {
            // Shows the loading page before the first value arrives.
            showLoadingPage()
            viewModel.pageLiveData.observe(this@CommonActivity, Observer<PageLiveData> {
                when (it) {
                    PageLiveData.LOADING -> {
                        showLoadingPage()
                    }
                    PageLiveData.ERROR -> {
                        showErrorPage()
                    }
                    PageLiveData.NORMAL -> {
                        showContentPage()
                    }
                    PageLiveData.EMPTY -> {
                        showEmptyPage()
                    }
                    // NETLESS reuses the empty page with default messages and the default logo.
                    PageLiveData.NETLESS -> {
                        showEmptyPage()
                    }
                    PageLiveData.OPEN_DIALOG -> {
                        showSelfDialog()
                    }
                    PageLiveData.CLOSE_DIALOG -> {
                        closeSelfDialog()
                    }
                    PageLiveData.CLOSE_PAGE -> {
                        finish()
                    }
                    else -> {
                        finish()
                    }
                }
            })
        }
    }

    /**
     * 实现此类的子类只需要：对应实现下面4个方法
     */
    abstract fun createContentView(): View

    abstract fun createLoadingView(): View

    abstract fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View

    abstract fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, imgResId: Int): View

    /**
     * Default empty-page messages; subclasses override this to supply their own.
     */
    open fun createEmptyMsgs(): ArrayList<String> {
        return ArrayList()
    }

    /**
     * 显示自带dialog
     */
    abstract fun showSelfDialog()

    abstract fun closeSelfDialog()

    open fun isAutoObservePageLiveData(): Boolean {
        return true
    }

    fun showLoadingPage() {
        // Builds a fresh loading view on every call.
        mViewDelegate.showLoadingPage(createLoadingView())
    }

    open fun showContentPage() {
        mViewDelegate.showContentPage()
    }

    /**
     * 展示emptyView
     */
    open fun showEmptyPage(emptyMsgs: ArrayList<String> = ArrayList(), imgResId: Int = -1) {
        // An empty list falls back to createEmptyMsgs(). For example, the observer's call with
        // default arguments passes an empty list and -1, so the empty view receives
        // createEmptyMsgs() and defaultLogoResId.
        mViewDelegate.showEmptyPage(createEmptyView(if (emptyMsgs.isEmpty()) createEmptyMsgs() else emptyMsgs, getImageResId(imgResId)))
    }

    /**
     * 展示errorview
     */
    open fun showErrorPage(listener: View.OnClickListener? = null, errorMsgs: ArrayList<String> = ArrayList(), errorImgRes: Int = -1) {
        // Error messages have no fallback and are passed through as given.
        mViewDelegate.showErrorPage(createErrorView(listener, errorMsgs, getImageResId(errorImgRes)))
    }

    protected fun getImageResId(imgResId: Int): Int {
        // Any id that is not positive, such as the default -1 or 0, becomes defaultLogoResId. A
        // positive id is kept.
        return if (imgResId > 0) imgResId else defaultLogoResId
    }


}

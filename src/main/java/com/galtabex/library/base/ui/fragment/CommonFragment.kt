/*
 * Switches the page on state values posted to the view model's pageLiveData. initView maps each
 * state to loading, content, empty, error or dialog handling through mViewDelegate, and subclasses
 * supply the views. Images fall back to getDefaultLogoResId when no positive resource id is given.
 */
package com.galtabex.library.base.ui.fragment

import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.Size
import androidx.lifecycle.Observer

import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel

/**
 * Fragment基类
 */
abstract class CommonFragment<T : BaseViewModel> : BaseFragment<T>() {
    //复杂界面继承
    override fun initView(view: View) {
        // When true, which is the default, the observer uses this fragment as its lifecycle owner.
        if (isAutoObservePageLiveData()) {
            viewModel.pageLiveData.observe(this, Observer {
                when (it) {
                    // CLOSE_PAGE and any unlisted value finish the host activity; when the
                    // fragment has no activity, nothing happens.
                    PageLiveData.CLOSE_PAGE -> activity?.finish()
                    PageLiveData.LOADING -> showLoadingPage()
                    PageLiveData.NORMAL -> showContentPage()
                    PageLiveData.EMPTY -> showEmptyView()
                    // NETLESS reaches showEmptyPage with default arguments, so no messages and the
                    // default logo, while EMPTY goes to the abstract showEmptyView.
                    PageLiveData.NETLESS -> showEmptyPage()
                    PageLiveData.ERROR -> showErrorPage()
                    PageLiveData.OPEN_DIALOG -> showSelfDialog()
                    PageLiveData.CLOSE_DIALOG -> closeSelfDialog()
                    else -> activity?.finish()
                }
            })
            // The page starts in loading until the observer receives its first state.
            showLoadingPage()
        } else {
            showContentPage()
        }
    }

    open fun isAutoObservePageLiveData(): Boolean = true

    /**
     * 展示自定义Dialog
     */
    abstract fun showSelfDialog()

    abstract fun closeSelfDialog()

    abstract fun createLoadingView(): View

    fun showLoadingPage() {
        mViewDelegate.showLoadingPage(createLoadingView())
    }

    abstract fun showEmptyView()

    open fun showContentPage() {
        mViewDelegate.showContentPage()
    }

    open fun showEmptyPage(
        emptyMsgs: ArrayList<String> = ArrayList(),
        @DrawableRes imgResId: Int = -1) {
        mViewDelegate.showEmptyPage(createEmptyView(emptyMsgs, getImageResId(imgResId)));
    }

    /**
     * showErrorPage() with no arguments passes a null listener, an empty list and -1, which
     * getImageResId turns into the default logo.
     */
    open fun showErrorPage(
        listener: View.OnClickListener? = null,
        @Size(min = 0, max = 2) errorMsgs: ArrayList<String> = ArrayList(),
        @DrawableRes errorImgRes: Int = -1) {
        mViewDelegate.showErrorPage(
            createErrorView(
                listener,
                errorMsgs,
                getImageResId(errorImgRes)
            )
        )
    }

    @DrawableRes
    abstract fun getDefaultLogoResId(): Int

    /**
     * Any id of zero or below selects the default: -1 gives getDefaultLogoResId(), while a
     * positive id is returned unchanged.
     */
    protected fun getImageResId(@DrawableRes imgResId: Int): Int = if (imgResId > 0) imgResId else getDefaultLogoResId()

    abstract fun createEmptyView(
        emptyMsgs: ArrayList<String>,
        @DrawableRes imgResId: Int
    ): View

    abstract fun createErrorView(
        listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>,
        @DrawableRes errorImgRes: Int
    ): View

}

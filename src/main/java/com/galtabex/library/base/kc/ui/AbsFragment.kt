/*
 * Plugs the loading, empty and error views built by AbsActivity's shared helpers into
 * CommonFragment, all inside rootViewGroup. Each show*Page override calls stopLoadingAnimator on
 * rootViewGroup before the superclass swaps pages. Blocking progress goes through DialogUtils'
 * loading dialog. showEmptyView is a no-op here.
 */
package com.galtabex.library.base.kc.ui

import android.view.View
import android.widget.TextView
import com.galtabex.library.base.kc.R
import com.galtabex.library.base.ui.fragment.CommonFragment
import com.galtabex.library.base.utils.DialogUtils
import com.galtabex.library.base.viewmodel.BaseViewModel
import java.util.ArrayList

/**
 * 基类Fragment，内部接管加载页（转圈视图）、空数据视图、请求失败重试的逻辑处理
 */
abstract class AbsFragment<V : BaseViewModel> : CommonFragment<V>() {

    override fun createLoadingView(): View {
        // activity!! throws if the fragment is not attached, so this may only run while it is
        // attached to an activity.
        return AbsActivity.createLoadingView(activity!!, rootViewGroup)
    }

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        return AbsActivity.createEmptyView(rootViewGroup, emptyMsgs, imgResId)
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        return AbsActivity.createErrorView(rootViewGroup, listener, errorMsgs, errorImgRes)
    }

    override fun showContentPage() {
        // The animator is stopped first, before the content page replaces the loading view.
        AbsActivity.stopLoadingAnimator(rootViewGroup)
        super.showContentPage()
    }

    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        AbsActivity.stopLoadingAnimator(rootViewGroup)
        super.showEmptyPage(emptyMsgs, imgResId)
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        AbsActivity.stopLoadingAnimator(rootViewGroup)
        super.showErrorPage(listener, errorMsgs, errorImgRes)
    }

    override fun getDefaultLogoResId(): Int {
        return R.drawable.img_homepage_error
    }


    override fun showSelfDialog() {
        // Shows the shared loading dialog on this fragment's activity. closeSelfDialog dismisses
        // it without needing a reference.
        DialogUtils.showLoadingDialog(activity)
    }

    override fun closeSelfDialog() {
        DialogUtils.dismissLoadingDialog()
    }

    /**
     * Overridden with an empty body, so the parent's behaviour for this call is suppressed.
     */
    override fun showEmptyView() {
    }

    protected fun getEmptyBtn(): TextView {
        // This only finds the button once a view containing bank_error_btn has been added under
        // rootViewGroup.
        return rootViewGroup.findViewById<TextView>(R.id.bank_error_btn)
    }
}

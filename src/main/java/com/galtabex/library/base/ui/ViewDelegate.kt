package com.galtabex.library.base.ui

import android.view.View
import android.view.ViewGroup

/**
 * Switches a page between its content and one state view (loading, empty or error): the state
 * view is laid over the content, filling the root, until showContentPage takes it away.
 */
class ViewDelegate(private val rootView: ViewGroup) {

    private var stateView: View? = null

    fun showLoadingPage(loadingView: View) = showStateView(loadingView)

    fun showEmptyPage(emptyView: View) = showStateView(emptyView)

    fun showErrorPage(errorView: View) = showStateView(errorView)

    fun showContentPage() {
        removeStateView()
    }

    private fun showStateView(view: View) {
        if (stateView !== view) {
            removeStateView()
            (view.parent as? ViewGroup)?.removeView(view)
            rootView.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            stateView = view
        }
        view.visibility = View.VISIBLE
        view.bringToFront()
    }

    private fun removeStateView() {
        stateView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        stateView = null
    }
}

/*
 * Extension helpers that build activity screens. They add a fragment into R.id.fragment_container,
 * wrap a view in a toolbar layout with a back action, and overlay a loading view on the window
 * content that a KcBaseViewModel's state toggles. The visibility helpers map true to VISIBLE and
 * false to GONE.
 */
package com.kc.base

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.utils.getViewByResourceId
import com.kc.base.template.KcToolbarActivityLayout

/**
 * The current layout needs a view with id fragment_container; commit() runs the transaction
 * asynchronously.
 */
fun FragmentActivity.assembleFragment(fragment: Fragment) {
    supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
}

fun Activity.assemblyTitleBar(
        view: View,
        title: String? = null,
        backAction: (() -> Unit)? = null
): View {
    return KcToolbarActivityLayout(this).also {
        it.addView(view)
        it.setTitle(title)
        // With no backAction given, the back image finishes the activity.
        it.backImg.setOnClickListener {
            if (backAction == null) {
                finish()
            } else {
                backAction()
            }
        }
    }
}

fun Activity.assemblyLoading(): View {
    var contentView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
    // The loading view is added last to android.R.id.content, so it draws over the existing
    // content.
    return getViewByResourceId(this, R.layout.loading_view).also {
        contentView.addView(it)
    }
}

fun View.setViewVisibleOrGone(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.pause() {
    setViewVisibleOrGone(false)
}


fun View.resume() {
    setViewVisibleOrGone()
}

fun AppCompatActivity.assemblyLoading(viewModel: KcBaseViewModel) {
    val loadingView = assemblyLoading()
    // The loading view shows only while the state is LOADING; every other value, null included,
    // hides it.
    viewModel.stateDataWrap.observe(this, Observer {
        loadingView.setViewVisibleOrGone(it == PageLiveData.LOADING)
    })
}

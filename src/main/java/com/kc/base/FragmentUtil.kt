/*
 * Maps a KcBaseViewModel's page state to optional callbacks, observed with the fragment's view
 * lifecycle so it stops when the view is destroyed. Null states and states other than NORMAL,
 * ERROR and EMPTY are ignored.
 */
package com.kc.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.galtabex.library.base.common.PageLiveData

fun Fragment.observe(viewModel: KcBaseViewModel, normalAction: (() -> Unit)? = null, emptyAction: (() -> Unit)? = null, errorAction: (() -> Unit)? = null) {
  // Call only after the view exists, since viewLifecycleOwner is not available before
  // onCreateView.
  viewModel.stateDataWrap.observe(viewLifecycleOwner, Observer {
    it?.let {
      when (it) {
        PageLiveData.NORMAL -> normalAction?.invoke()
        PageLiveData.ERROR -> errorAction?.invoke()
        PageLiveData.EMPTY -> emptyAction?.invoke()
        else -> {
        }
      }
    }
  })
}

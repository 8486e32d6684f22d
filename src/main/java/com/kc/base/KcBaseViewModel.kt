/*
 * Holds the page state that the screen helpers observe; updateState assigns value, so it must run
 * on the main thread.
 */
package com.kc.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtabex.library.base.common.PageLiveData

open class KcBaseViewModel : ViewModel() {

  val stateDataWrap = MutableLiveData<PageLiveData>()

  fun updateState(state: PageLiveData) {
    stateDataWrap.value = state
  }
}

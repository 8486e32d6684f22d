/*
 * Base fragment that places the subclass layout inside a shared frag_base_layout container, then
 * calls onInit once the view exists.
 */
package com.kc.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galtabex.library.base.utils.getViewByResourceId

abstract class KcBaseFragment(val layout: Int) : Fragment() {

  /**
   * Inflated once per fragment instance and returned by every onCreateView, so a recreated view
   * reuses the same container.
   */
  val rootViewGroup: ViewGroup by lazy {
    getViewByResourceId(requireActivity(), R.layout.frag_base_layout) as ViewGroup
  }

  private var contentView: View? = null

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return rootViewGroup.also {
      // This guard stops the subclass layout from being inflated and added a second time when
      // onCreateView runs again for the same instance.
      if (contentView == null) {
        contentView = getViewByResourceId(requireActivity(), layout).also { v -> it.addView(v) }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    onInit(view, savedInstanceState)
  }

  abstract fun onInit(view: View, savedInstanceState: Bundle?)
}

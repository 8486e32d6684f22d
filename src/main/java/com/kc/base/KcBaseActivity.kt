/*
 * Base activity that sets the subclass's getContentView() as content before calling onInit, so
 * onInit can use those views and rootView, the window's android.R.id.content container, resolved
 * on first use.
 */
package com.kc.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

abstract class KcBaseActivity : AppCompatActivity() {
  protected val rootView: ViewGroup by lazy {
    window.decorView.findViewById<ViewGroup>(android.R.id.content)
  }
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(getContentView())
    onInit(savedInstanceState)
  }

  abstract fun getContentView(): View
  abstract fun onInit(savedInstanceState: Bundle?)
}

/*
 * Supplies a bar layout id and a hook to set up the bar view.
 */
package com.galtabex.library.base.kc.limit

import android.view.View

interface BarViewInterface {
    fun getBarLayoutId(): Int

    fun initBarView(barView: View)
}

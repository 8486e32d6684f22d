/*
 * Title hooks for AppbarHeaderBehavior; the defaults do nothing, and the -1 from getTop selects
 * its fallback threshold.
 */
package com.galtabex.library.base.kc.limit

interface CoordinatorLayoutTitleInterface {
    fun hideTitle() {

    }

    fun showTitle() {

    }

    fun getTop(): Int {
        return -1
    }
}

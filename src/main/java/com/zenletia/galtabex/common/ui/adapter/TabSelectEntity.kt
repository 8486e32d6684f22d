/*
 * Holds one tab's selection state, which Gson reads and writes under the key selectState, and
 * moves it between unselected and selected.
 */
package com.zenletia.galtabex.common.ui.adapter

import com.google.gson.annotations.SerializedName

abstract class TabSelectEntity(@SerializedName("selectState") var selectState: Int = TAB_SELECT_STATE_UNSELECTED) {

    companion object {
        const val TAB_SELECT_STATE_UNSELECTED = 0
        const val TAB_SELECT_STATE_SELECTED = 1
        const val TAB_SELECT_STATE_DISABLE = 2
    }

    abstract val name: String

    /**
     * Disabled is sticky: neither this nor choose leaves that state, only a direct assignment
     * does.
     */
    fun initState() {
        if (selectState != TAB_SELECT_STATE_DISABLE) {
            selectState = TAB_SELECT_STATE_UNSELECTED
        }
    }

    fun choose() {
        if (selectState != TAB_SELECT_STATE_DISABLE) {
            selectState = TAB_SELECT_STATE_SELECTED
        }
    }
}

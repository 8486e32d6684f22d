/*
 * Selects a tab of MainActivity from a JSON push payload. It accepts a newer "index" form and an
 * older "target" form and defaults to the mall tab.
 */
package com.zenletia.galtabex.push.launchers

import android.content.Intent

import com.google.gson.JsonObject
import com.zenletia.galtabex.R
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class MainActivityTabPushLauncher : PushLauncher<JsonObject>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: JsonObject?): PushState {
        data?.run {
            // "index" is checked before "target", so a payload with both uses index. A payload
            // with neither goes to the mall tab.
            val target = when {
                has("index") -> {
                    handle2Dot3(this)
                }
                has("target") -> {
                    handlePre2Dot3(this)
                }
                else -> {
                    R.id.mallTab
                }
            }
            // When MainActivity is already current, the tab is switched in place, with the second
            // argument true only for the mall tab. Otherwise a new MainActivity starts with
            // HOME_SELECTED_TAB.
            val activity = delegate.getActivity() as? MainActivity
            if (activity != null) {
                activity.switchTabById(target, target == R.id.mallTab)
                return PushState.SUCCESS
            }
            val intent = Intent(delegate.getActivity(), MainActivity::class.java)
            intent.putExtra("HOME_SELECTED_TAB", target)
            delegate.startActivity(intent)
            return PushState.SUCCESS
        }
        return PushState.ILLEGAL_ARGS
    }

    /**
     * "offline" and "myCourse" both map to my course, and "ucenter" maps to user center. Any other
     * string falls back to mall.
     */
    private fun handlePre2Dot3(data: JsonObject) = when (data.get("target").asString) {
        "offline", "myCourse" -> R.id.myCourseTab
        "ucenter" -> R.id.ucenterTab
        else -> R.id.mallTab
    }

    /**
     * The index is a position in the array of mall, my course and user center. For example, 2
     * gives ucenterTab, while -1 or 5 falls back to mallTab.
     */
    private fun handle2Dot3(data: JsonObject): Int {
        val index = data.get("index").asInt
        val tabIds = arrayOf(R.id.mallTab, R.id.myCourseTab, R.id.ucenterTab)
        return if (index in 0 until tabIds.size) {
            tabIds[index]
        } else {
            R.id.mallTab
        }
    }
}

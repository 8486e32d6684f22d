/*
 * Handles the outline button. It shows the outline widget, hides the title bar, and records a
 * hotspot-click tracker event with type "1".
 */
package com.galtabex.classroom.modules.player

import android.view.View
import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent

internal class OutlineClickListener(private val params: ClassPlayerParams) : View.OnClickListener {
    override fun onClick(view: View) {
        params.dataBinding.playerControllerLayout.outlineWidget.show()
        params.parentView.hideTitleBar()
        ClassroomTracker.tracker(TrackerEvent.clickHotspot, mutableMapOf("type" to "1"))
    }
}

/*
 * Handles a tap on the capture button by recording a capture-click tracker event and handing a
 * CapturePermissionRequest to the player view's safeParams.
 */
package com.galtabex.classroom.modules.player

import android.view.View
import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent

internal class CaptureClickListener(private val parent: ClassPlayerViewInit) : View.OnClickListener {
    override fun onClick(view: View) {
        ClassroomTracker.tracker(TrackerEvent.captureClick)
        parent.parent.safeParams(CapturePermissionRequest(this))
    }
}

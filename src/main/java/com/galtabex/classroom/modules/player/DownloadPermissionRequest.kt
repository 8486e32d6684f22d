/*
 * Requests storage write permission and gives a DownloadPermissionCallback the same params. It
 * then records a download-click tracker event.
 */
package com.galtabex.classroom.modules.player

import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent

internal class DownloadPermissionRequest(val parent: DownloadClickListener) : Function1<ClassPlayerParams, Unit> {
    override fun invoke(params: ClassPlayerParams) {
        params.parentView.requestPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), DownloadPermissionCallback(this, params))
        // The event is recorded right after the request is made, whatever the user answers.
        ClassroomTracker.tracker(TrackerEvent.downloadClick)
    }
}

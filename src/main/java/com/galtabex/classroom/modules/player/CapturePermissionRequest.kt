/*
 * Asks the parent view for storage write permission and passes the result to a CaptureSaveCallback
 * that holds the same params.
 */
package com.galtabex.classroom.modules.player

internal class CapturePermissionRequest(private val parent: CaptureClickListener): Function1<ClassPlayerParams, Unit> {
    override fun invoke(params: ClassPlayerParams) {
        params.parentView.requestPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), CaptureSaveCallback(this, params))
    }
}

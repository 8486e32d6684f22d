/*
 * Handles a tap on the download button by handing a DownloadPermissionRequest to the player view's
 * safeParams.
 */
package com.galtabex.classroom.modules.player

import android.view.View

internal class DownloadClickListener(val parent: ClassPlayerViewInit) : View.OnClickListener {
    override fun onClick(view: View) {
        parent.parent.safeParams(DownloadPermissionRequest(this))
    }
}

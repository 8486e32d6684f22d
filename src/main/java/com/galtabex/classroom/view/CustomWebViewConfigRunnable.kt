/*
 * Runnable that passes a configuration change on to the activity's web view, if one is present.
 */
package com.galtabex.classroom.view

internal class CustomWebViewConfigRunnable(val activity: ClassroomActivity) : Runnable {

    override fun run() {
        activity.customWebView?.onConfigurationChanged()
    }
}

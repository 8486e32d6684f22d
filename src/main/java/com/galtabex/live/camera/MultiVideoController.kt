/*
 * Lets a video view ask its host to show or hide it, or to request permissions.
 */
package com.galtabex.live.camera

interface MultiVideoController {
    fun needVisible(visible: Boolean)
    fun needRequestPermission()
}

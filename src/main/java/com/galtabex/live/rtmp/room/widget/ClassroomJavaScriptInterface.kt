/*
 * Exposes showFullImage to page JavaScript and forwards the given URL unchanged to callback.
 */
package com.galtabex.live.rtmp.room.widget

import android.webkit.JavascriptInterface

class ClassroomJavaScriptInterface(private val callback: (String) -> Unit) {

    @JavascriptInterface
    fun showFullImage(url: String) {
       callback(url)
    }

    companion object {

        const val NAME = "classroom"
    }
}

/*
 * Lets page JavaScript call showFullImage, and hands each URL to the constructor's callback.
 */
package com.galtabex.classroom

import android.webkit.JavascriptInterface

/**
 * @Description: javaScript交互Native接口
 */
class ClassroomJavaScriptInterface(private val callback: (url: String) -> Unit) {
    companion object {
        const val NAME = "classroom"
    }

    /**
     * Without this annotation, WebView does not expose the method to JavaScript on API 17 and
     * later.
     */
    @JavascriptInterface
    fun showFullImage(url: String) {
        callback.invoke(url)
    }
}

/*
 * Listener for one PPT page download: start, fractional progress, completion with an isFull flag,
 * or failure with the error and URL, each event carrying the page.
 */
package com.galtabex.live.main.model

import com.galtabex.live.model.proto.message.DownPPTPage

interface DownloadPPTCallBack {
    fun onDownloaded(isFull:Boolean, downPPTPage: DownPPTPage)
    fun onProgress(progress: Float, downPPTPage: DownPPTPage)
    fun onDownloadStart(downPPTPage: DownPPTPage)
    fun onError(downPPTPage: DownPPTPage, error: Throwable, url: String)
}

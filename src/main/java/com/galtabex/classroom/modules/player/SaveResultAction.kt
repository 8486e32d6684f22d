/*
 * Confirms a saved file with a success toast, then asks the media scanner to scan it by
 * broadcasting the file's URI.
 */
package com.galtabex.classroom.modules.player

import android.content.Intent
import android.net.Uri

import com.galtabex.classroom.R

import java.io.File

class SaveResultAction(private val file: File) : (ClassPlayerParams) -> Unit {
    override fun invoke(safeParams: ClassPlayerParams) {
        safeParams.parentView.showToast("已保存到相册", R.drawable.classroom_ic_toast_success)
        safeParams.parentView.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
    }
}

package com.galtabex.library.qbank.analyze.base

import android.app.Activity
import com.galtabex.library.fullimageview.FullImageActivity
import com.galtabex.library.qbank.R

/**
 * Opens the full screen viewer at position. fromSD defaults to true.
 */
fun Activity.startFullImageActivity(images: List<String>, position: Int, fromSD: Boolean = true) {
    FullImageActivity.launch(this, images, position, fromSD, R.color.bank_40_black, false)
}

/*
 * Requests read and write external storage through the parent view and runs the block only when
 * the result is granted; on denial nothing happens.
 */
package com.galtabex.classroom.modules.player

import android.Manifest

class StoragePermissionCheck(val block: () -> Unit) : (ClassPlayerParams) -> Unit {
    override fun invoke(params: ClassPlayerParams) {
        params.parentView.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) { result ->
            if (result) {
                block()
            }
        }
    }
}

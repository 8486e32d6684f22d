/*
 * Permission result handler. When storage access is denied, it shows a non-cancelable dialog whose
 * only button exits the classroom. A grant does nothing.
 */
package com.galtabex.classroom.view

import android.app.AlertDialog

internal class StorageDeniedHandler(internal val activity: ClassroomActivity) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (!granted) {
            AlertDialog.Builder(activity)
                    .setMessage("由于您取消了『存储空间』的权限，播放功能将不能使用，请退出教室后重新获取『存储空间』的权限！")
                    .setCancelable(false)
                    .setPositiveButton("退出教室", ExitClickListener(this))
                    .create()
                    .show()
        }
    }
}

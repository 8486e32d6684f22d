/*
 * When storage permission is granted, it asks the player view's presenter to download the lesson,
 * but only if a presenter exists. Otherwise it shows the permission alert.
 */
package com.galtabex.classroom.modules.player

internal class DownloadPermissionCallback(private val parent: DownloadPermissionRequest, private val params: ClassPlayerParams) : Function1<Boolean, Unit> {
    override fun invoke(granted: Boolean) {
        when (granted) {
            true -> parent.parent.parent.parent.presenter?.downloadLesson()
            else -> params.parentView.showPermissionAlert("由于您禁用了设备存储权限，导致无法保存文件。请点击【去授权】按钮，打开权限管理页面，开启存储权限。")
        }
    }
}

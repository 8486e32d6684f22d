/*
 * Acts on the storage permission result. When it is granted, the screen capture is prepared inside
 * a GlobalScope coroutine. Otherwise the parent view shows its permission alert.
 */
package com.galtabex.classroom.modules.player

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class CaptureSaveCallback(private val parent: CapturePermissionRequest, private val params: ClassPlayerParams) : Function1<Boolean, Unit> {
    override fun invoke(granted: Boolean) {
        when (granted) {
            true -> GlobalScope.launch { params.run { prepareCaptureScreen() }}
            else -> params.parentView.showPermissionAlert("由于您禁用了设备存储权限，导致无法保存文件。请点击【去授权】按钮，打开权限管理页面，开启存储权限。")
        }
    }

}

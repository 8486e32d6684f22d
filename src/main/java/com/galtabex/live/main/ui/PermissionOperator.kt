/*
 * Checks and requests the audio-recording permission through RxPermissions, adding external
 * storage read and write outside release builds. On Android M and later, if any required
 * permission is not granted, the request is handed to showUI, which must invoke the given lambda
 * for it to run; the grant result then arrives on the main thread. Below M, or when everything is
 * already granted, the callback gets true at once.
 */
package com.galtabex.live.main.ui

import android.Manifest
import android.os.Build
import com.galtabex.live.Env
import com.galtabex.live.EnvType
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 检查和请求录音权限
 */
class PermissionOperator(val permissions: RxPermissions, val showUI: (callback: () -> Unit) -> Unit) {
    /**
     * 如果需要录音就检测录音权限
     * [callback] 请求权限回调
     */
    fun requestPermission(callback: (Boolean) -> Unit, errorCallback: (Throwable) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionsForRequest = requiredPermissions()
            //如果没有获取到权限
            if (needRequestPersmission(permissionsForRequest, permissions)) {
                // The request only starts when showUI calls this lambda, so if showUI never calls
                // it, neither callback is invoked.
                showUI(
                    {
                        permissions.request(*permissionsForRequest)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                callback(it);
                            }, {
                                errorCallback(it);
                            })
                    }
                )
            } else {
                callback(true)
            }
        } else {
            callback(true)
        }
    }

    /**
     * Repeats the checks in requestPermission without requesting anything.
     */
    fun hasPermission() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !needRequestPersmission(
        requiredPermissions(),
        permissions
    );


    private fun requiredPermissions() = if (Env.envType == EnvType.RELEASE) {
        arrayOf(Manifest.permission.RECORD_AUDIO)
    } else {
        arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * 是否需要请求权限获取到权限之前
     */
    private fun needRequestPersmission(
        permissionsForRequest: Array<String>,
        permissions: RxPermissions
    ): Boolean {
        try {
            // Stops at the first permission not yet granted.
            permissionsForRequest.forEach {
                if (!permissions.isGranted(it)) {
                    return true;
                }
            }
        } catch (e: Exception) {
            return false
        }
        return false;
    }
}

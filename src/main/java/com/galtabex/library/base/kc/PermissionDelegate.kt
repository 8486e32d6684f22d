/*
 * Runs a runtime permission request for an Activity and routes the outcome to caller callbacks.
 * checkNecessaryPermission stores the refuse message, the permissions and both callbacks, then
 * either runs the granted callback at once or asks the system. The Activity must then pass its
 * result to onRequestPermissionsResult, which reads that stored state. A denial shows either a
 * settings dialog or a toast, then runs the refuse callback.
 */
package com.galtabex.library.base.kc

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.galtabex.library.base.utils.XLoggerUtils

/**
 * 权限申请代理
 */
class PermissionDelegate{
    private var mPermissionGrantedCallBack: (() -> Unit)? = null
    private var mPermissionRefuseCallBack: (() -> Unit)? = null
    private var mPermissionRefuseMsg: String? = null
    /**
     * Permissions of the current request, in the order they were passed; grant result indexes are
     * matched against this list.
     */
    private val mCurrentPermission = ArrayList<String>()

    companion object {
        // Every request here uses this code, and results with any other code are ignored.
        const val REQUEST_CODE_NECESSARY_PERMISSION = 32372
        const val DEFAULT_PERMISSION_MSG =
                "当前状态无法存储，请尝试以下方案解决：\n1、未开启存储权限：在设置应用权限中允许使用存储权限\n2、如果您手机系统版本是Android6.0以上，请打开读取外置存储权限"

        fun checkPermissionIsGranted(context: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * @param onGranted 有权限时回调
     * @param permissionRefuseMsg 无权限且不再提示时弹窗的提示语句
     * @param permissionRefuseCallback 无权限时回调
     */
    fun checkNecessaryPermission(
        activity: Activity?, permission: String = Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionRefuseMsg: String = DEFAULT_PERMISSION_MSG,
        onGranted: (() -> Unit)? = null, permissionRefuseCallback: (() -> Unit)? = null
    ): Boolean {
        return checkNecessaryPermission(
            activity, arrayOf(permission), permissionRefuseMsg, onGranted, permissionRefuseCallback
        )
    }

    /**
     * @param permissions 权限
     */
    fun checkNecessaryPermission(
        activity: Activity?, permissions: Array<String>, permissionRefuseMsg: String = DEFAULT_PERMISSION_MSG,
        onGranted: (() -> Unit)? = null, permissionRefuseCallback: (() -> Unit)? = null
    ): Boolean {
        // A null activity returns false without storing anything or running either callback.
        if (activity != null) {
            mPermissionRefuseMsg = permissionRefuseMsg
            mCurrentPermission.addAll(permissions)
            mPermissionGrantedCallBack = onGranted
            mPermissionRefuseCallBack = permissionRefuseCallback
        } else {
            return false
        }

        val needRequestPermission = permissions.filter {
            !checkPermissionIsGranted(activity, it)
        }
        return if (needRequestPermission.isNotEmpty()) {
            // The full array is requested, not only the missing permissions, so result indexes
            // line up with mCurrentPermission. The method returns false because the answer arrives
            // later.
            requestPermissions(activity, permissions)
            false
        } else {
            // When everything is already granted, the granted callback runs synchronously and the
            // method returns true.
            callbackInvoke()
            true
        }
    }

    private fun callbackInvoke() {
        if (mPermissionGrantedCallBack == null) {
            XLoggerUtils.notToFileLog("PermissionDelegate","请确保你的每一次权限申请都重新获取了Delegate，否则权限申请回调不会成功")
        }
        mPermissionGrantedCallBack?.invoke()
        // Cleared after it runs, so each request must supply its callback again.
        mPermissionGrantedCallBack = null
    }


    /**
     * 申请权限
     */
    private fun requestPermissions(activity: Activity, permissions: Array<String>) {
        activity.let {
            ActivityCompat.requestPermissions(it, permissions, REQUEST_CODE_NECESSARY_PERMISSION)
        }
    }

    /**
     * 处理权限申请结果
     */
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, grantResults: IntArray) {
        // Empty grant results are ignored, which leaves the stored callbacks and permissions in
        // place.
        if (requestCode == REQUEST_CODE_NECESSARY_PERMISSION && grantResults.isNotEmpty()) {
             grantResults.forEachIndexed { index, res ->
                 if (res != PackageManager.PERMISSION_GRANTED) {
                     // When no rationale should be shown for a denied permission, the user is
                     // offered the settings dialog. If the index is beyond the stored list, the
                     // toast is shown instead.
                     if (index < mCurrentPermission.size && !ActivityCompat.shouldShowRequestPermissionRationale(
                             activity, mCurrentPermission[index]
                         )
                     ) { //不再提示权限
                         refuseManualWorkPermission(activity)
                     } else {
                         Toast.makeText(activity, "未获取相关权限，无法完成操作", Toast.LENGTH_SHORT).show()
                     }
                     mPermissionRefuseCallBack?.invoke()
                     // Stops at the first denial, so the stored list is not cleared and the
                     // granted callback does not run.
                     return
                 }
             }
            mCurrentPermission.clear()
            callbackInvoke()
        }
    }


    /**
     * 被拒绝权限后手动开启
     */
    private fun refuseManualWorkPermission(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(mPermissionRefuseMsg ?: DEFAULT_PERMISSION_MSG)
            .setPositiveButton("设置权限") { dialog, _ ->
                openPermissionPage(activity)
                dialog.dismiss()
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .setOnCancelListener { }
            .show()
    }


    private fun openPermissionPage(context: Activity) {
        // Opens this app's details page in system settings, addressed by a package URI built from
        // the activity's package name.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

}

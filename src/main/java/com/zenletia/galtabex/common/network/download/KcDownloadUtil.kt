/*
 * Checks the network, Wi-Fi and free space before a download, then queues lessons or materials
 * into the download database. checkDownloadCondition runs the chain network, then checkWifi, then
 * checkDisk. Only checkDisk runs the action directly; confirming the Wi-Fi dialog re-enters
 * checkDisk. Dialogs are posted on the main handler against the top activity, and none is shown
 * when isPopDialog is false. The start functions hand tasks to DownLoadFileUtils and react to the
 * LiveData it returns.
 */
package com.zenletia.galtabex.common.network.download

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.library.base.kc.ToastUtils
import com.zenletia.common.utils.MainHandler
import com.zenletia.common.utils.NetUtils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.dataPacket.packet.cache.bean.Material
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.lesson.download.IDownloadItem
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson
import com.zenletia.galtabex.setting.model.SettingModel
import com.zenletia.galtabex.setting.model.StorageModel
import com.zenletia.galtabex.setting.model.StorageUtils
import com.zenletia.galtabex.common.dialog.KcCheckDiskDownloadDialog
import com.zenletia.galtabex.common.dialog.KcCheckWifiDownloadDialog

object KcDownloadUtil {


    /**
     * @param isPopDialog 检查不通过时，是否弹出提示弹窗
     */
    fun <T : IDownloadItem> checkDownloadCondition(
        item: T,
        action: (List<T>) -> Unit,
        isPopDialog: Boolean = true
    ): Boolean {
        // The single item is wrapped in a list so the list-based chain can run, and the action
        // receives this one-element list.
        return checkDownloadCondition(mutableListOf(item), action, isPopDialog)
    }

    private fun <T : IDownloadItem> checkDownloadCondition(
        list: List<T>,
        action: (List<T>) -> Unit,
        isPopDialog: Boolean = true
    ): Boolean {
        // An empty list or no network fails at once, with no dialog and no action.
        if (list.isEmpty() || !NetUtils.isNetEnable(KcApplicationDelegate.sApp.applicationContext, true)) {
            return false
        }

        return checkWifi(list, action, isPopDialog)
    }

    private fun <T : IDownloadItem> checkWifi(
        list: List<T>,
        action: (List<T>) -> Unit,
        isPopDialog: Boolean = true
    ): Boolean {
        val isNotWifi = NetUtils.isNotWifi(KcApplicationDelegate.sApp.applicationContext)

        // Downloads are blocked only when off Wi-Fi and the setting forbids mobile downloads. The
        // result is false even though the dialog may later continue to checkDisk.
        if (isNotWifi && !SettingModel.getInstance().canDownloadAtNotWifi()) {
            // 展示弹窗
            ActivityStack.getInstance().topActivity?.let {
                // When isPopDialog is false, or there is no top activity, nothing is shown and the
                // check fails silently.
                if (!isPopDialog) {
                    return@let
                }
                MainHandler.post {
                    KcCheckWifiDownloadDialog<T>(it, { _ ->
                        checkDisk(list, action, isPopDialog)
                    }).showDialog(list)
                }
            }
            return false
        }
        return checkDisk(list, action, isPopDialog)
    }

    // ----------------------------判断存储空间是否足够 开始------------------------------
    internal fun <T : IDownloadItem> checkDisk(
        list: List<T>,
        action: (List<T>) -> Unit,
        isPopDialog: Boolean = true
    ): Boolean {
        // The summed size is compared with the free space on the currently selected storage path.
        val totalSize = list.sumOf { it.size }
        val mCurrStorage =
            StorageModel.getInstance().currStorage
        val availableSize =
            StorageUtils.getAvailableSize(mCurrStorage?.path)

        // There are three bands. For example, with 1000 available, a total of 1000 or more fails
        // with a toast, a total under 900 runs the action, and a total from 900 to 999 shows a
        // dialog.
        return when {
            totalSize >= availableSize -> {
                ToastUtils.show(R.drawable.ic_kc_toast_warn, R.string.view_download_lesson_downloading_not_enough)
                return false
            }

            totalSize < availableSize * 0.9f -> {
                // 存储空间足够 继续操作
                action.invoke(list)
                true
            }

            else -> {
                // 展示弹窗
                ActivityStack.getInstance().topActivity?.let {
                    if (!isPopDialog) {
                        return@let
                    }
                    // The caller still gets false here, and the action is handed to the dialog.
                    MainHandler.post {
                        KcCheckDiskDownloadDialog(it, action).showDialog(list)
                    }
                }
                return false
            }
        }
    }

    /**
     * 课程下载加入DB，
     */
    fun startLessonDownload(course: Course, list: List<Lesson>, action: () -> Unit) {
        // 加入下载队列
        addTasks2DB(course, list, action)

        // 关闭下载进度条
        dismissLoadingDialog()
    }

    /**
     * 资料下载加入DB，
     */
    fun startPartDownload(
        activity: FragmentActivity?,
        course: Course?,
        material: Material?,
        action: (() -> Unit)?
    ) {
        // When the activity or material is null, or the material yields no part record, nothing
        // happens, not even the action.
        if (activity == null || material == null) return
        val dataPartDb = material.toPartDb() ?: return

        dataPartDb.atime = System.currentTimeMillis()
        DownLoadFileUtils.addTasks2DB(
            activity, material.folder?.toPacketDb(), course, mutableListOf(dataPartDb)
        ).observe(activity) {
            // Only an explicit true sets status 3. False or null sets status 2 and shows a failure
            // toast, and the action runs in both cases.
            if (it == true) {
                material.setDownloadStatus(3)
            } else {
                material.setDownloadStatus(2)
                ToastUtils.show(msg = "缓存资料加入到下载队列失败")
            }
            action?.invoke()
        }
    }

    /**
     * 加入课程DB
     *
     * @param lessons 下载课程
     */
    private fun addTasks2DB(course: Course, lessons: List<Lesson>, action: () -> Unit) {
        // The LiveData is observed only when the top activity is a LifecycleOwner, and otherwise
        // the action never runs.
        val liveData = DownLoadFileUtils.addTasks2DB(
            ActivityStack.topActivity, course, course, lessons
        )
        (ActivityStack.topActivity as? LifecycleOwner)?.let {
            // The action runs on every emission, whatever the result value.
            liveData.observe(it) { _ ->
                action.invoke()
            }
        }
    }

}

package com.zenletia.galtabex.lesson.afterClass.ui

import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.utils.DialogUtils
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * The share sheet of the punch page: WeChat friends or Moments, each sharing the punch picture.
 */
internal fun createTaskDoneDialog(activity: TaskDoneShareActivity): TaskShareDialog =
    TaskShareDialog(activity, object : TaskShareDialog.AfterClassShareListener {
        override fun shareFriendCircle() {
            activity.shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE)
        }

        override fun shareWeChat() {
            activity.shareBitmap(SHARE_MEDIA.WEIXIN)
        }
    })

/**
 * Outcome of sharing the punch picture: the share sheet closes on success; every outcome closes
 * the loading dialog.
 */
internal fun createShareListener(activity: TaskDoneShareActivity): UMShareListener = object : UMShareListener {
    override fun onStart(platform: SHARE_MEDIA?) {
    }

    override fun onResult(platform: SHARE_MEDIA?) {
        activity.showSuccess("分享成功")
        activity.taskDoneDialog.dismiss()
        DialogUtils.dismissLoadingDialog()
    }

    override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
        activity.showError("分享失败，请重试")
        DialogUtils.dismissLoadingDialog()
    }

    override fun onCancel(platform: SHARE_MEDIA?) {
        DialogUtils.dismissLoadingDialog()
    }
}

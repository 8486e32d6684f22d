/*
 * Decides whether leaving needs a confirmation dialog. It returns false at once unless the
 * activity is a logged-in ClassroomActivity or the video type is VIDEO_RECORD. In those cases it
 * shows a loading dialog while the popup settings load. The dialog appears only when
 * lessonRecordPop is 1, and true is reported only when OK is clicked.
 */
package com.galtabex.classroom.exitdialog

import androidx.appcompat.app.AppCompatActivity
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.classroom.common.showLoadingDialog
import com.galtabex.classroom.model.bean.VideoType
import com.galtabex.classroom.view.ClassroomActivity

class ExitDialogPresenter(private val view: AppCompatActivity) : IExitDialogPresenter {
    private val mModel = ExitDialogModel()

    override fun showExitDialog(playTime: Long, liveType: Int, onComfirmClicked: ((Boolean) -> Unit)?) {
        if (!((view as? ClassroomActivity)?.isLoginSuccess() == true || ClassroomApi.classroomBean.videoType == VideoType.VIDEO_RECORD)) {
            onComfirmClicked?.invoke(false)
            return
        }
        showLoadingDialog()
        mModel.requestExit(playTime, liveType) {
            dismissLoadingDialog()
            if (it?.lessonRecordPop == 1) {
                ExitDialog.show(view.supportFragmentManager, it) {
                    onComfirmClicked?.invoke(true)
                }
            } else {
                onComfirmClicked?.invoke(false)
            }
        }
    }
}

/*
 * Chooses and shows enrollment and WeChat service dialogs on a purchased-lesson screen, based on
 * the lesson's enroll data. Callers set `info` first and then call checkAdmissionTask, which
 * either opens the enroll URL (a new screen or a web dialog fragment) or acts on the first enroll
 * task. That task may trigger a QR-code request through the view model, whose LiveData result is
 * routed to one of several WeChat dialogs, or it may show a confirm dialog. Dialog instances and a
 * request flag are kept in fields, so repeated checks reuse dialogs and avoid duplicate requests.
 */
package com.zenletia.galtabex.lesson.purchased.ui

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.galtabex.classroom.common.showToast
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.common.dialog.KCWebDialog
import com.zenletia.galtabex.lesson.afterClass.ui.CalendarUndoDialog
import com.zenletia.galtabex.lesson.purchased.bean.EnrollTask
import com.zenletia.galtabex.lesson.purchased.bean.LessonInfoEntity
import com.zenletia.galtabex.lesson.purchased.model.AfterClassWechatQRCodeBean
import com.zenletia.galtabex.lesson.purchased.repository.WechatDialogFactory
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedViewModel
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.model.bean.ActionUrlExtra
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

class PurchasedDialogManager(val activity: FragmentActivity) {
    /**
     * Built once, on the first showEnrollUrlDialog call that passes its guards. Later calls reuse
     * it, so its texts and listeners keep the task captured at creation.
     */
    private var mEnrollUrlDialog: Dialog? = null

    private var mMultiTaskDialog: Dialog? = null

    /**
     * Set after the first service request for taskAction 1, so later checks do not issue another
     * request. Nothing shown here resets it.
     */
    private var requestEnterServiceDialog: Boolean = false

    lateinit var admissionTaskDialog: AdmissionTaskDialog
    var info: LessonInfoEntity? = null
        set(value) {
            field = value
        }

    /**
     * Does nothing while info is null. Only enroll status 1 shows anything; any other status, or a
     * null enroll, dismisses the cached dialogs instead.
     */
    fun checkAdmissionTask(vm: PurchasedViewModel) {
        info?.let { lessonInfo ->
            val enroll = lessonInfo.enroll
            if (enroll?.status == 1) {
                enroll.enrollUrl?.takeIf { it.isNotEmpty() }?.run {
                    try {
                        PushDispatcher.getActionModelFromUri(this)?.let {
                            val extra = PushDispatcher.gson.fromJson(it.extra, ActionUrlExtra::class.java)
                            // When the extra asks for a new activity, the URI is launched and the
                            // current screen is finished.
                            if (extra.isNewActivity) {
                                this.launchUriAction(activity)
                                activity.finish()
                                return
                            }
                            // URL and cancelable flag are fixed at first creation; a later info
                            // with a different URL still shows the old dialog.
                            if (!::admissionTaskDialog.isInitialized) {
                                //创建新的dialog
                                admissionTaskDialog = AdmissionTaskDialog.createAdmissionTaskDialog(
                                        extra.url,
                                        enroll.isForceCompleted()
                                )
                            }

                            // FragmentManager rejects adding an already-added fragment, so a
                            // repeated check while it is visible is skipped.
                            if (!admissionTaskDialog.isAdded) {
                                admissionTaskDialog.show(activity.supportFragmentManager, "task")
                            }
                        }
                    } catch (e: Exception) {
                        // Parse or launch failures, such as malformed extra JSON, are logged and
                        // swallowed.
                        XLoggerUtils.e("error: " + Log.getStackTraceString(e))
                    }
                    return
                }
                enroll.enrollTasks?.let { enrollTasks ->
                    val enrollTask = enrollTasks.firstOrNull() ?: return@let
                    when (enrollTask.taskAction) {
                        1 -> {
                            if (!requestEnterServiceDialog) {
                                // Entrance "0" when the host came from payment, else "2". Failures
                                // here stay silent because isShowFailToast is false.
                                val to: String = if (activity is PurchasedLessonActivity && activity.isFromPay()) "0" else "2"
                                requestServiceDialog(to, this.info, false, vm)
                                // Set as soon as the request is issued, not on success, so a
                                // failed request is not retried.
                                requestEnterServiceDialog = true
                            }
                        }
                        0 -> {
                            showEnrollUrlDialog(this.info, enrollTask)
                        }
                        else -> {
                        }
                    }
                }
            } else {
                mMultiTaskDialog?.dismiss()
                mEnrollUrlDialog?.dismiss()
            }
        }
    }

    fun requestServiceDialog(entrance: String, info: LessonInfoEntity?, isShowFailToast: Boolean = true, vm: PurchasedViewModel) {
        val hashMap = HashMap<String, String>()
        // toString on a nullable value gives the text "null" when info or courseId is null; for
        // courseId 42 it gives "42".
        val id = info?.courseId.toString()
        hashMap["courseId"] = info?.courseId.toString()
        hashMap["entrance"] = entrance
        // A missing orderId is sent as an empty string.
        hashMap["orderId"] = info?.orderId ?: ""
        observeWeChatDialog(id, info, isShowFailToast, vm.requestServiceQRCodeDialog(hashMap))
    }

    fun observeWeChatDialog(courseId: String, info: LessonInfoEntity?, isShowFailToast: Boolean = true, liveData: LiveData<AfterClassWechatQRCodeBean>) {
        // Each call adds a new observer tied to the activity lifecycle. The host must be a
        // PurchasedLessonActivity, because the cast below is unchecked.
        liveData.observe(activity, Observer { it ->
            (activity as PurchasedLessonActivity).also { act ->
                act.dismissLoadingDialog()
                mMultiTaskDialog?.dismiss()
                // A null value shows the failure toast only if isShowFailToast is set. A value
                // without communityInfo is dropped without a toast.
                it?.run {
                    if (this.communityInfo == null) return@Observer
                    // Exactly "CATEGORY" selects the anchored service dialog; any other modelType,
                    // including null, goes to the person dialog.
                    if(modelType=="CATEGORY"){
                        showWechatServiceDialog(act, info, courseId, this)
                    }else{
                        showWechatPersonDialog(act, this, courseId)
                    }

                }
                        ?: run {
                            if (isShowFailToast)
                                act.showToast("获取二维码失败")
                        }
            }
        })
    }

    private fun showWechatServiceDialog(activity: PurchasedLessonActivity, info: LessonInfoEntity?, courseId: String, data: AfterClassWechatQRCodeBean) {
        // Anchors the dialog at the last tab's window position; if that view is null, arr stays at
        // (0, 0).
        val lastTabView = activity.getTabChildViewByPosition(activity.tabCount - 1)
        //定位
        val arr = IntArray(2)
        lastTabView?.getLocationInWindow(arr)
        val weChatDialog = WechatDialogFactory.createDialog(activity, arr[0], arr[1], courseId, info?.type
                ?: 0, data,"1")
        weChatDialog?.show(activity.supportFragmentManager, "dialog")

    }


    private fun showWechatPersonDialog(activity: PurchasedLessonActivity, data: AfterClassWechatQRCodeBean, courseId: String) {
        // buttonType 0 or 4 shows the once-push fragment and 1 shows the guide dialog. Other
        // values show nothing, yet the tracker event below still fires.
        when (data.buttonType) {
            0, 4 -> {
                val f = WechatOncePushFragmentDialog.Builder(activity)
                        .setData(data)
                        .setFrom("0")
                        .setCourseId(courseId)
                        .setType(3)
                        .create()
                f.show(activity.supportFragmentManager, "dialog")
            }
            1 -> {//弹出引导弹窗
                val act = activity
                val weChatGuideDialog = WechatGuideDialog.createWeChatGuideDialog(data, act, courseId)
                weChatGuideDialog?.show(act.supportFragmentManager, "dialog")

            }

        }
        Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.groupWindowShow, createTrackerHashMap(courseId))
    }

    private fun showEnrollUrlDialog(info: LessonInfoEntity?, task: EnrollTask?) {
        task ?: return
        info ?: return
        // A visible dialog is left as is and no show event is tracked.
        if (mEnrollUrlDialog?.isShowing == true) return
        if (mEnrollUrlDialog == null) {
            val taskDesc: String? = task.desc
            val taskSubDesc: String? = task.subDesc
            mEnrollUrlDialog = CalendarUndoDialog.Builder(activity).run {
                taskDesc?.also { setTitle(it) }
                taskSubDesc?.also { setSubTitle(it) }
                // forceStatus 1 makes the left button a hard exit that finishes the activity; any
                // other value just dismisses the dialog.
                setLeftButtonText(if (task.forceStatus == 1) "返回" else "取消")

                setRightButtonText(task.actionDesc ?: "去完成")

                // Back is disabled and auto-dismiss is off, so only the listeners close the
                // dialog. The right button does not dismiss it, so it stays up behind the launched
                // URI.
                setBackEnable(false)
                setAutoDismiss(false)

                setLeftButtonListener {
                    Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.missionWindowBackClick,
                            createTrackerHashMap(info.courseId?.toString(), type = info.type?.toString(), wsType = info.wsType?.toString(), enrollType = task.enrollType?.toString())
                    )
                    if (task.forceStatus == 1) {
                        activity.finish()
                    } else {
                        mEnrollUrlDialog?.dismiss()
                    }
                }
                        .setRightButtonListener {
                            Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.missionWindowConfirmClick,
                                    createTrackerHashMap(info.courseId?.toString(), type = info.type?.toString(), wsType = info.wsType?.toString(), enrollType = task.enrollType?.toString())
                            )
                            task.enrollUrl?.launchUriAction(activity)
                        }
                        .create()
            }
        }
        // Tracked on every call that passes the guards, including re-shows of the cached dialog.
        Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.missionWindowShow,
                createTrackerHashMap(info.courseId?.toString(), type = info.type?.toString(), wsType = info.wsType?.toString())
        )
        mEnrollUrlDialog?.show()
        // Runs after the enroll dialog is shown.
        mMultiTaskDialog?.dismiss()
    }

    class AdmissionTaskDialog
        : KCWebDialog() {

        companion object {
            const val IS_FORCE_COMPLETED = "isForceCompleted"

            /**
             * Stores the URL under "url" and the flag under IS_FORCE_COMPLETED in the fragment
             * arguments, so both survive fragment recreation.
             */
            fun createAdmissionTaskDialog(url: String?, isForceCompleted: Boolean): AdmissionTaskDialog {
                return AdmissionTaskDialog().apply {
                    arguments = Bundle().apply {
                        putString("url", url)
                        putBoolean(IS_FORCE_COMPLETED, isForceCompleted)
                    }
                }
            }
        }

        override fun getDialogLayoutId(): Int = com.zenletia.galtabex.R.layout.common_frame_layout

        override fun getFrameLayoutId(): Int = com.ganweixueyuan.app.R.id.common_container_fl

        override fun configDialog(view: View) {
            // Cancelable equals the stored flag; when arguments are absent it defaults to true.
            isCancelable = arguments?.getBoolean(IS_FORCE_COMPLETED) ?: true
        }

        fun reloadUrl() {
            // No-op when no web fragment is found.
            getWebFragmentByTag()?.reload()
        }
    }
}

/*
 * Opens a lesson player from course screens. openPlayer and gotoOnlinePlayOnAudition first run the
 * top activity's necessary-permission check. Once it is granted, purchased lessons go to
 * RealOpenPlayerProcess through RxUtils, while auditions query the live type directly and route to
 * a classroom, a push-stream room or PlayActivity. Each entry returns a MutableLiveData that
 * starts at null and later receives true or false. goLive remembers the launched lesson in
 * kLesson, which the courseId and lessonId getters and notifyLiveDownloadProgress read afterwards.
 */
package com.zenletia.galtabex.main.mycourse

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.model.bean.ClassroomBean
import com.galtabex.classroom.model.bean.KLesson
import com.galtabex.classroom.model.bean.VideoType
import com.galtabex.discuss.common.bean.LiveType
import com.galtabex.library.base.kc.PermissionRequestInterface
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.utils.DialogUtils
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.network.BaseNetStateModel
import com.zenletia.common.network.IBaseNetStateModel
import com.zenletia.common.utils.Global
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog
import com.zenletia.galtabex.lesson.db.IDownloadLesson
import com.zenletia.galtabex.lesson.db.LessonDb
import com.zenletia.galtabex.lesson.download.IDownloadItem
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson
import com.zenletia.galtabex.play.onlineplay.model.bean.CheckLiveType
import com.zenletia.galtabex.play.onlineplay.ui.PlayActivity
import com.zenletia.galtabex.setting.model.SettingModel
import com.zenletia.galtabex.utils.RxUtils
import com.zenletia.galtabex.utils.SpUtils
import java.io.Serializable

object KCPlayUtils {

    /**
     * Lesson most recently launched through goLive, or null until then. goRtmpLive never updates
     * it, so after a push-stream launch it still holds the previous classroom lesson.
     */
    private var kLesson: KLesson? = null

    /**
     * Both getters read kLesson, so they return null until goLive has run once.
     */
    val courseId: String?
        get() {
            return kLesson?.courseId
        }

    val lessonId: String?
        get() {
            return kLesson?.lessonId
        }

    /**
     * Copies a download status into the remembered lesson. A LessonDb item updates it only when
     * its lessonId matches; for example, item 12 updates it while kLesson holds 12. A null item
     * updates it unconditionally, and any other item type is ignored. Nothing changes if no lesson
     * has been launched yet.
     */
    fun notifyLiveDownloadProgress(downloadStatus: Int, downloadItem: IDownloadItem?) {
        if (downloadItem is LessonDb) {
            val lessonId = downloadItem.lessonId

            if (lessonId == kLesson?.lessonId) {
                kLesson?.state = downloadStatus
            }
        } else if (downloadItem == null) {
            kLesson?.state = downloadStatus
        }


    }

    /**
     * 打开播放器。
     *  @param lesson 打开的课程，可能是在线直播、离线下载的课程等等。
     *  @param forceLaunchPurchased 未到开课时间时，是否打开已购课程界面。
     *
     *   需要在UI线程调用。
     */
    fun openPlayer(lesson: IDownloadLesson? = null, forceLaunchPurchased: Boolean = true): MutableLiveData<Boolean> {
        // The value is set to null explicitly so observers can tell a pending launch from a final
        // true or false. setValue must run on the main thread, which is why this function has to
        // be called on the UI thread.
        val resultLiveData = MutableLiveData<Boolean>()
        resultLiveData.value = null
        // A null lesson returns at once, and this call posts no result, so the LiveData stays at
        // null.
        if (lesson == null) {
            return resultLiveData
        }

        (ActivityStack.topActivity as? PermissionRequestInterface)?.createPermissionDelegate()?.checkNecessaryPermission(
                ActivityStack.topActivity,
                onGranted = {
                    realOpenPlayer(lesson, forceLaunchPurchased, resultLiveData)
                })

        // If the top activity does not implement PermissionRequestInterface, the permission check
        // is skipped entirely and the caller gets a LiveData that stays at null.
        return resultLiveData
    }

    private fun realOpenPlayer(lesson: IDownloadLesson, forceLaunchPurchased: Boolean, resultLiveData: MutableLiveData<Boolean>) {

        // RealOpenPlayerProcess chooses offline playback from its lookup result and online
        // playback from its onError path. It posts the outcome into resultLiveData.
        RxUtils.createRxSubscribe(RealOpenPlayerProcess(lesson, resultLiveData, forceLaunchPurchased))
    }


    /**
     *  进入试听课程
     */
    fun gotoOnlinePlayOnAudition(activity: Activity, audition: Lesson): MutableLiveData<Boolean> {
        // Same pending-null contract as openPlayer: the value stays null until the audition flow
        // posts true or false. It is also left null when the top activity cannot run the
        // permission check.
        val resultLiveData = MutableLiveData<Boolean>()
        resultLiveData.value = null
        (ActivityStack.topActivity as? PermissionRequestInterface)?.createPermissionDelegate()
                ?.checkNecessaryPermission(
                        ActivityStack.topActivity,
                        onGranted = {
                            realOpenOnlinePlayOnAudition(activity, audition, resultLiveData)
                        })

        return resultLiveData
    }



    private fun realOpenOnlinePlayOnAudition(activity: Activity, audition: Lesson, resultLiveData: MutableLiveData<Boolean>) {
        // Every outcome of the audition flow reports through this lambda into the caller's
        // LiveData.
        val playerResult: (Boolean) -> Unit = { result -> resultLiveData.value = result }

        showKCLoadingDialog(activity, R.string.dialog_loading_message)
        // The audition id is sent as a string. The response carries the live type, room id and
        // signing data that decide which player opens.
        val observable = KcNet.getTeachCoroutineRequest().getCheckLiveTypeOnAudition(audition.auditionId.toString())

        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<CheckLiveType> {
            /**
             * 接口回调的数据状况是success，则调用此方法
             */
            override fun onSuccess(data: CheckLiveType) {

                // The loading dialog is closed before any network-state dialog can appear.
                DialogUtils.dismissLoadingDialog()
                // A fresh Lesson is assembled from the audition, so the classroom launchers
                // receive an IDownloadLesson carrying the audition's course, lesson and class ids.
                val liveLesson = Lesson()
                liveLesson.title = audition.title
                liveLesson.courseId = audition.courseId.toString()
                liveLesson.lessonId = audition.lessonId?.toString()
                liveLesson.teacherName = audition.teacherName
                liveLesson.classId = audition.classId
                liveLesson.lessonUrl = audition.lessonUrl
                val model = BaseNetStateModel.create()

                // On mobile data, playback starts only if the user already allowed it or confirms
                // the dialog, and confirming also saves the choice. Wi-Fi plays directly. Any
                // other state, such as no network, posts false without a message.
                when (model.getNetCurrentState()) {
                    IBaseNetStateModel.NET_STATE.NET_STATE_3G ->
                        if (SettingModel.getInstance().canOnlinePlayAtNotWifi()) {
                            openLiveOnAudition(data, activity, liveLesson, audition)
                            playerResult(true)
                        } else {
                            val dialog = CommonConfirmTipDialog(activity)
                            dialog.show()
                            dialog.setTitle(activity.getString(R.string.dialog_net_state_title))
                            dialog.setContent(activity.getString(R.string.dialog_net_state_content))
                            dialog.setConfirmTxt(R.string.allow)
                            dialog.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
                                override fun confirmClick() {
                                    // Saving the choice means later mobile-data launches skip this
                                    // dialog.
                                    SettingModel.getInstance().saveOnlinePlayAtNotWifi(true)
                                    openLiveOnAudition(data, activity, liveLesson, audition)
                                    playerResult(true)
                                }

                                override fun cancleClick() {
                                    dialog.dismiss()
                                    playerResult(false)
                                }
                            })
                        }

                    IBaseNetStateModel.NET_STATE.NET_STATE_WIFI -> {
                        openLiveOnAudition(data, activity, liveLesson, audition)
                        playerResult(true)
                    }
                    else -> playerResult(false)
                }
            }

            /**
             * 接口回调，返回的数据状态为fail，则调用此方法
             */
            override fun onFail(errorcode: Int, message: String?) {

                // On failure the loading dialog is closed, a retry toast is shown and false is
                // posted.
                DialogUtils.dismissLoadingDialog()
                ToastUtils.show(msg = "进入教室失败，请重试")
                playerResult(false)
            }
        })
    }


    /**
     * Launches PlayActivity with the lesson, the source label and the audition id in a Bundle. -1
     * is the default audition id, which the purchased-lesson caller also passes. The cast requires
     * the lesson to be Serializable; otherwise it throws ClassCastException.
     */
    internal fun gotoDuoBei(activity: Activity, iDownloadLesson: IDownloadLesson, auditionId: Int = -1, from: String) {
        val bundle = Bundle()
        bundle.putSerializable("iLesson", iDownloadLesson as Serializable)
        bundle.putString("from", from)
        bundle.putInt("auditionId", auditionId)
        Utils.goTo(activity, PlayActivity::class.java, bundle)
    }

    private fun openLiveOnAudition(data: CheckLiveType, activity: Activity, liveLesson: IDownloadLesson, audition: Lesson) {

        // liveType picks the launcher. 4 opens the classroom marked as online recorded video. 5
        // opens the push-stream room through goRtmpLive without updating kLesson. Every other
        // value opens the classroom with the bean's default types.
        when (data.liveType) {
            // 录播课程
            4 -> {
                val classroomBean = createClassroomBean(data, liveLesson, audition.isAllowDownLoad)
                classroomBean.videoType = VideoType.VIDEO_RECORD
                classroomBean.liveType = LiveType.RECORD_ONLINE

                goLive(activity, classroomBean, liveLesson)
            }
            // 推流直播
            5 -> {
                goRtmpLive(activity, createClassroomBean(data, liveLesson, audition.isAllowDownLoad))
            }
            else -> {
                goLive(activity, createClassroomBean(data, liveLesson, audition.isAllowDownLoad), liveLesson)
            }
        }
    }

    /**
     * The signing fields sign, ts and ver stay null when the response has no klive block. The live
     * uid is turned into a string, and nickname and avatar come from the stored login values. A
     * missing videoRecordInfo becomes an empty list. allowDownLoad defaults to true for callers
     * that do not pass it.
     */
    internal fun createClassroomBean(data: CheckLiveType, lesson: IDownloadLesson, allowDownLoad: Boolean = true): ClassroomBean {
        var signKey: String? = null
        var timeStamp: Long? = null
        var version: Int? = null
        val klive = data.klive
        if (klive != null) {
            signKey = klive.sign
            timeStamp = klive.ts
            version = klive.ver
        }
        return ClassroomBean("" + Global.getKcLiveUid(),
                SpUtils.readString("login_nickname"),
                lesson.lessonName,
                lesson.teacherName,
                SpUtils.readString("login_avatarUrl"), signKey, timeStamp, version,
                data.roomId,
                lessonId = lesson.lessonId, courseId = lesson.courseId, downloadAble = allowDownLoad, videoRecordInfo = data.videoRecordInfo ?: emptyList()

        )
    }


    /**
     * Storing the course and lesson ids in kLesson before entering the classroom lets courseId,
     * lessonId and notifyLiveDownloadProgress refer to this lesson later.
     */
    internal fun goLive(from: Activity, kLiveViewBean: ClassroomBean, playerData: IDownloadLesson) {
        val mlessonId = playerData.lessonId
        val mcourseId = playerData.courseId
        val lesson = KLesson()
        lesson.courseId = mcourseId
        lesson.lessonId = mlessonId
        kLesson = lesson
        ClassroomApi.goClassroom(from, kLiveViewBean, lesson)
    }

    internal fun goRtmpLive(from: Activity, kLiveViewBean: ClassroomBean) {
        ClassroomApi.goRtmproom(from, kLiveViewBean)
    }

    /**
     * Builds the Lesson that OfflinePlayerActivity receives. shared becomes 1 or 0 for the
     * share-button flag. wsType must be non-null, or the !! throws NullPointerException.
     */
    internal fun convertLessonDb2Lesson(lessonDb: LessonDb): Lesson {
        val lesson = Lesson()
        lesson.classId = lessonDb.classId
        lesson.lessonId = lessonDb.lessonId.toString()
        lesson.courseId = lessonDb.courseId
        lesson.title = lessonDb.title
        lesson.lessonUrl = lessonDb.lessonUrl
        lesson.setDownloadStatus(lessonDb.downloadStatus)
        lesson.liveType = lessonDb.liveType
        lesson.setNeedShowShareButton(if (lessonDb.shared) 1 else 0)
        lesson.wsType = lessonDb.wsType!!
        lesson.courseTitle = lessonDb.courseTitle
        return lesson
    }

    /**
     * Maps a play status to its display label. 5 and 6 share one label, and null, the default -1
     * or any unlisted code yields an empty string.
     */
    fun getLessonStateStrByStatus(status: Int? = -1): String {
        return when (status) {
            1 -> "未解锁"
            2 -> "未开课"
            3 -> "今日开课"
            4 -> "正在直播"
            5,6 -> "立即听课"
            7 -> "已结束"
            else -> ""
        }
    }

     /**
      * Status 4 is the code that getLessonStateStrByStatus labels as live and that
      * getLessonContent splits by learned state.
      */
     fun isLessonPlaying(lesson: IDownloadLesson): Boolean {
        return lesson.playStatus == 4
    }


    /**
     * 是否到开课时间
     */
     fun isLessonBeginning(lesson: IDownloadLesson): Boolean {
        // playTime is compared in epoch milliseconds with the device clock, not with ServerTime. A
        // lesson whose playTime equals now counts as begun.
        return lesson.playTime <= System.currentTimeMillis()
    }



     /**
      * Returns a numeric code string for the lesson's state; statuses 5 and 6 also look the lesson
      * up in the local database. Example: status 5 with learnedStatus 1 and no local row gives 5,
      * while the same lesson with a local row gives 6. Status 6 with a local row also gives 6, so
      * once a row exists the code alone cannot tell the two statuses apart. Unlisted statuses give
      * 10.
      */
     fun getLessonContent(lesson: IDownloadLesson): String {
        var content= ""
        val isLearned = lesson.learnedStatus == 1
        when (lesson.playStatus) {
            2 -> content = "0"
            3 -> content = "1"
            4 -> content = if (isLearned) "3" else "2"      //	正在直播
            5 -> {
                // A non-null row only means the lesson exists locally; its download status is not
                // checked here.
                val lessonDb = ILessonDBModel.Factory.create().getLessonById(lesson.lessonId)
                content = when {
                    lessonDb == null -> if (isLearned) "5" else "4"
                    else -> if (isLearned) "6" else "7"
                }
            }
            6 -> {
                val lessonDb = ILessonDBModel.Factory.create().getLessonById(lesson.lessonId)
                content = when {
                    lessonDb == null -> if (isLearned) "8" else "9"
                    else -> if (isLearned) "6" else "7"
                }
            }
            else -> {
                content = "10"
            }
        }
   return     content
    }
}

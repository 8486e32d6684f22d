/*
 * Decides how a purchased lesson is played and reports the outcome through the LiveData that
 * KCPlayUtils.openPlayer hands in. onThreadCall looks for a downloaded copy: the lesson itself if
 * it already is a LessonDb, otherwise a database row marked downloaded whose file exists.
 * onMainThreadComplete plays a found copy offline and posts false for null. Online play is reached
 * only through onError, which checks the start time and network, fetches the live type, loads
 * lesson details in the activity's lifecycleScope and opens the matching player. Online launches
 * save a backgroundPlay flag to a file that offline launches read back.
 */
package com.zenletia.galtabex.main.mycourse

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.classroom.model.bean.ClassroomBean
import com.galtabex.classroom.model.bean.VideoType
import com.galtabex.discuss.common.bean.LiveType
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.utils.DialogUtils
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.orElse
import com.zenletia.common.network.BaseNetStateModel
import com.zenletia.common.network.IBaseNetStateModel
import com.zenletia.common.utils.Global
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.lesson.db.IDownloadLesson
import com.zenletia.galtabex.lesson.db.LessonDb
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonActivity
import com.zenletia.galtabex.play.offlineplay.ui.OfflinePlayerActivity
import com.zenletia.galtabex.play.onlineplay.model.bean.CheckLiveType
import com.zenletia.galtabex.play.onlineplay.presenter.OnlinePlayerPresenter
import com.zenletia.galtabex.setting.model.SettingModel
import com.zenletia.galtabex.utils.FileUtils
import com.zenletia.galtabex.utils.RxUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * forceLaunchPurchased is read only in onError, when the lesson has not begun yet.
 */
internal class RealOpenPlayerProcess(
        private val lesson: IDownloadLesson,
        private val resultLiveData: MutableLiveData<Boolean>,
        private val forceLaunchPurchased: Boolean
) : RxUtils.OnSubscribeProcess<IDownloadLesson> {
    /**
     * A LessonDb input is returned without a file check, and onMainThreadComplete checks it
     * instead. For other lessons, the row is looked up by the current uid and lessonId. It is
     * accepted only with downloadStatus 1 and an existing file; every other case returns null.
     */
    override fun onThreadCall(): IDownloadLesson? {
        if (lesson is LessonDb) {
            return lesson
        } else {

            val lessonDb = ILessonDBModel.Factory.create().lessonDbDao.getByLessonId(Global.getUid(), lesson.lessonId)
            return if (lessonDb != null && lessonDb.downloadStatus == 1 && checkDownloadFileExist(lessonDb)) lessonDb else null
        }
    }

    /**
     * 将最后的result发布出来。
     * result : 成功进入课堂时传true， 进入课堂失败时传false
     */
    private fun playerResult(result: Boolean = false) {
        resultLiveData.value = result
    }

    /**
     * A found lesson plays offline only if it is a LessonDb whose file is still present. true is
     * posted as soon as gotoOfflinePlayer returns, even though liveType 1 and 4 launch later from
     * a coroutine and unlisted types launch nothing. A null result posts false and does not fall
     * back to online play.
     */
    override fun onMainThreadComplete(lessonDb: IDownloadLesson?) {
        if (lessonDb != null) {
            val from = getSupportPlayActivity()

            if (from != null) {
                if (lessonDb !is LessonDb) {

                    playerResult(false)

                } else {
                    // The file is checked here because a LessonDb passed in directly skipped the
                    // check in onThreadCall.
                    if (checkDownloadFileExist(lessonDb)) {
                        gotoOfflinePlayer(lessonDb, from)
                        playerResult(true)
                    } else {
                        showError(from, "下载的课程已损坏，请删除后重新下载")
                        playerResult(false)
                    }
                }

            } else {
                playerResult(false)
            }
            return
        }
        playerResult(false)
    }


    private fun checkDownloadFileExist(lessonDb: LessonDb): Boolean {

        return DownLoadFileUtils.isExistFile(lessonDb)
    }


    /**
     * 调用离线播放界面
     */
    private fun gotoOfflinePlayer(lessonDb: LessonDb, from: AppCompatActivity) {
        // liveType 1 and 4 go through getLessonDetail into the classroom with the saved file path.
        // 0 opens OfflinePlayerActivity, and any other value opens nothing.
        when (lessonDb.liveType) {
            1 -> {
                // 直播课程
                val KCLive = CheckLiveType()
                KCLive.liveType = 1 //直播
                KCLive.roomId = lessonDb.classId
                // The backgroundPlay file is written by internalOpenOnlinePlayer during an earlier
                // online launch. When it is absent, the CheckLiveType default is kept; when
                // present, toBoolean gives true only for the text true, ignoring case.
                val backGround =
                        FileUtils.readStringFromFile(from, "backgroundPlay" + lessonDb.lessonId)
                if (backGround != null) {
                    KCLive.backgroundPlay = backGround.toBoolean()
                }

                getLessonDetail(from, lessonDb, KCLive) { kLiveViewBean ->
                    kLiveViewBean.subClassId = lessonDb.subClassId?.toInt().orElse(0)
                    kLiveViewBean.filePath = DownLoadFileUtils.getSavedPath(lessonDb)
                    kLiveViewBean.videoType = VideoType.KAO_CHONG
                    // goLive receives the constructor's lesson, not lessonDb, so kLesson takes the
                    // original lesson's ids.
                    KCPlayUtils.goLive(from, kLiveViewBean, lesson)
                }
            }

            4 -> {
                // 录播课程
                val videoRecord = CheckLiveType()
                videoRecord.liveType = 4
                videoRecord.roomId = lessonDb.classId
                val backGround =
                        FileUtils.readStringFromFile(from, "backgroundPlay" + lessonDb.lessonId)
                if (backGround != null) {
                    videoRecord.backgroundPlay = backGround.toBoolean()

                }
                getLessonDetail(from, lessonDb, videoRecord) { kLiveViewBean ->

                    kLiveViewBean.filePath = DownLoadFileUtils.getSavedPath(lessonDb)
                    kLiveViewBean.md5 = lessonDb.md5
                    kLiveViewBean.videoType = VideoType.VIDEO_RECORD
                    kLiveViewBean.liveType = LiveType.RECORD_OFFLINE

                    KCPlayUtils.goLive(from, kLiveViewBean, lesson)
                }
            }

            0 -> {
                val bundle = Bundle()
                // The Lesson is stored under the Lesson class's simple name as the Bundle key.
                bundle.putSerializable(Lesson::class.java.simpleName, KCPlayUtils.convertLessonDb2Lesson(lessonDb))
                Utils.goTo(from, OfflinePlayerActivity::class.java, bundle)
            }
            else -> {
            }
        }
    }


    /**
     * Returns the top activity when it is an AppCompatActivity. A finishing activity is logged but
     * still returned, and callers test only for null.
     */
    private fun getSupportPlayActivity(): AppCompatActivity? {
        val activity = ActivityStack.topActivity as? AppCompatActivity
        if (activity == null || activity.isFinishing) {
            kotlin.run {
                XLoggerUtils.e("KCPlayUtils", "activity = $activity 无法继续播放")
            }
        }
        return activity
    }

    /**
     * The throwable is not inspected. Before the start time, the purchased-lesson screen opens
     * only if forceLaunchPurchased is set, and false is posted either way. After the start time,
     * mobile data needs a prior or confirmed permission, Wi-Fi goes straight online, and no
     * network shows an error and posts false.
     */
    override fun onError(e: Throwable?) {
        val from = getSupportPlayActivity()
        if (from != null) {

            if (!KCPlayUtils.isLessonBeginning(lesson)) {
                // 还没有达到开课时间，显示的是已购课程界面。
                if (forceLaunchPurchased) {
                    // 默认打开的是已购课程，需要打开已购课程界面。
                    ActivityStack.topActivity?.let {
                        // The purchased screen opens on whatever activity is currently on top, not
                        // necessarily on from.
                        PurchasedLessonActivity.gotoLessonDetail(it, lesson.courseId, lesson.courseTitle)
                    }
                }
                playerResult(false)
                return
            }

            when (BaseNetStateModel.create().getNetCurrentState()) {
                IBaseNetStateModel.NET_STATE.NET_STATE_3G ->
                    if (SettingModel.getInstance().canOnlinePlayAtNotWifi()) {
                        gotoOnlinePlay(from, lesson)
                    } else {
                        //允许设置
                        val dialog = CommonConfirmTipDialog(from)
                        dialog.show()
                        dialog.setTitle(from.getString(R.string.dialog_net_state_title))
                        dialog.setContent(from.getString(R.string.dialog_net_state_content))
                        dialog.setConfirmTxt(R.string.allow)
                        dialog.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
                            override fun confirmClick() {
                                // Confirming saves the mobile-data permission. The result is
                                // posted later by internalOpenOnlinePlayer or by the request's
                                // failure callback.
                                SettingModel.getInstance().saveOnlinePlayAtNotWifi(true)
                                gotoOnlinePlay(from, lesson)
                            }

                            override fun cancleClick() {
                                dialog.dismiss()
                                playerResult(false)
                            }


                        })

                    }


                IBaseNetStateModel.NET_STATE.NET_STATE_WIFI -> gotoOnlinePlay(from, lesson)

                IBaseNetStateModel.NET_STATE.NET_STATE_NONE -> {
                    val netErrorMessage = from.getString(R.string.net_disable)
                    showError(from, netErrorMessage)
                    playerResult(false)
                }

            }

        } else {
            playerResult(false)
        }
    }


    private fun gotoOnlinePlay(activity: AppCompatActivity, lesson: IDownloadLesson) {
        showKCLoadingDialog(activity,R.string.dialog_loading_message)
        // Unlike the audition flow, this queries the live type by lessonId through the teaching
        // request.
        val observable = KcNet.getTeachingRequest().getCheckLiveType(lesson.lessonId)
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<CheckLiveType> {
            /**
             * 接口回调的数据状况是success，则调用此方法
             */
            override fun onSuccess(data: CheckLiveType) {
                // On success the flow continues into getLessonDetail. internalOpenOnlinePlayer
                // then closes the loading dialog and posts the result.
                getLessonDetail(activity, lesson, data) { kLiveViewBean -> internalOpenOnlinePlayer(activity, kLiveViewBean, lesson, data) }
            }

            /**
             * 接口回调，返回的数据状态为fail，则调用此方法
             */
            override fun onFail(errorcode: Int, message: String?) {
                DialogUtils.dismissLoadingDialog()
                ToastUtils.show(msg = "进入教室失败，请重试")
                playerResult(false)
            }
        })
    }

    /**
     * Builds the ClassroomBean from the live-type data first, then fills it with lesson details
     * fetched in the activity's lifecycleScope. If activity is null, nothing is launched and
     * openPlayer is never called. A failed detail request still opens the player with the base
     * bean.
     */
    private fun getLessonDetail(
            activity: AppCompatActivity?,
            lesson: IDownloadLesson,
            checkLiveType: CheckLiveType,
            openPlayer: (ClassroomBean) -> Unit
    ) {
        val kLiveViewBean = KCPlayUtils.createClassroomBean(checkLiveType, lesson)
        // lifecycleScope ties the request to the activity, so the request is cancelled when the
        // activity is destroyed.
        activity?.lifecycleScope?.launch {
            var detailLoaded = false
            try {
                val response = KcNet.getTeachCoroutineRequest().getLessonDetail(lesson.lessonId)
                val model = response.results
                kLiveViewBean.subClassId = model?.lessonVO?.subClassId?.toInt().orElse(0)
                kLiveViewBean.subClassName = model?.lessonVO?.subClassName
                kLiveViewBean.questions = model?.questions
                kLiveViewBean.hasNps = model?.hasNps
                kLiveViewBean.lessonRecordPop = model?.lessonRecordPop
                kLiveViewBean.comment = model?.myComment?.toJsonString()
                kLiveViewBean.showExit = model?.needExitComment
                kLiveViewBean.teacherLogo = model?.teacher?.logo
                kLiveViewBean.teacherName = model?.teacher?.name
                kLiveViewBean.inClassAwardUrl = model?.lessonVO?.inClassAwardUrl
                detailLoaded = true

                openPlayer(kLiveViewBean)
                dismissLoadingDialog()
            } catch (e: CancellationException) {
                throw e
            } catch (ignore: Exception) {
                // detailLoaded prevents a second openPlayer call when the exception came from
                // openPlayer itself or from dismissLoadingDialog after the details were applied.
                if (!detailLoaded) {
                    openPlayer(kLiveViewBean)
                }
            }
        }
    }

    /**
     * 在线播放课程
     */
    private fun internalOpenOnlinePlayer(activity: Activity, kLiveViewBean: ClassroomBean, lesson: IDownloadLesson, data: CheckLiveType) {
        // The loading dialog shown by gotoOnlinePlay is closed before any branch launches.
        DialogUtils.dismissLoadingDialog()
        val auditionId = -1
        // A lesson whose finish time is still after server time is labelled live; any other lesson
        // is labelled playback.
        val from = if (lesson.finish > ServerTime.get()) OnlinePlayerPresenter.LABEL_PLAYER_SOURCE_TYPE_LIVE else "playback"
        when (data.liveType) {

            // Example for liveType 0 with finish time F: at F+10 min, the 15-minute mark has not
            // passed, so PlayActivity opens. At F+30 min, 1,800,000 ms is over 900,000 and the
            // time is before F+7,200,000, so only the toast shows. That early return skips
            // playerResult, and this call leaves the LiveData unset.
            0 ->
                if (ServerTime.get() - lesson.finish > 1_000L * 60 * 15
                        && ServerTime.get() < lesson.finish + 1_000L * 60 * 60 * 2) {
                    //结课时间后15min到结课时间后2个小时
                    ToastUtils.show(R.drawable.ic_toast_warning_yellow,R.string.play_back_prepare_time_toast )
                    return
                } else {
                    KCPlayUtils.gotoDuoBei(activity, lesson, auditionId, from)
                }
            1 -> {
                // Saves the backgroundPlay flag under a per-lesson file name so gotoOfflinePlayer
                // can restore it for the downloaded copy.
                FileUtils.writeStringToFile(activity, "" + data.backgroundPlay, "backgroundPlay" + lesson.lessonId)
                kLiveViewBean.videoType = VideoType.KAO_CHONG
                KCPlayUtils.goLive(activity, kLiveViewBean, lesson)
            }
            5 -> {
                // Push-stream rooms get the bean unchanged and do not update KCPlayUtils.kLesson.
                KCPlayUtils.goRtmpLive(activity, kLiveViewBean)
            }
            4 -> {
                FileUtils.writeStringToFile(activity, "" + data.backgroundPlay, "backgroundPlay" + lesson.lessonId)
                kLiveViewBean.videoType = VideoType.VIDEO_RECORD
                kLiveViewBean.liveType = LiveType.RECORD_ONLINE

                KCPlayUtils.goLive(activity, kLiveViewBean, lesson)
            }
            else -> {
            }
        }
        // true is posted for every liveType except inside the liveType 0 toast window, including
        // unlisted types that launch nothing.
        playerResult(true)

    }

}

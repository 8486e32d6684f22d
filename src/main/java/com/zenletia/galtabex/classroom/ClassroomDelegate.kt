/*
 * Implements the classroom module's service callbacks by forwarding them to the app's tracking,
 * settings, navigation, toast, dialog and offline-download code. onCreate stores the classroom
 * bean and starts a headset watcher. onStart and onStop bracket the page-view event. onDestroy
 * cancels the delayed finish, stops the watcher and drops the bean. For downloads, downloadLesson
 * observes the LiveData from checkLessonDownloadStatus. When the database has no record for the
 * lesson, checkLessonSupportDownload fetches the offline package and starts the download, then
 * re-queries the status.
 */
package com.zenletia.galtabex.classroom

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Environment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.ClassroomService
import com.galtabex.classroom.PageName
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.classroom.model.bean.ClassroomBean
import com.galtabex.classroom.model.bean.KLesson
import com.galtabex.classroom.view.ClassroomActivity
import com.galtabex.discuss.common.bean.LiveType
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.utils.DialogUtils
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.fullimageview.FullImageActivity
import com.zenletia.common.orElse
import com.zenletia.common.utils.Global
import com.zenletia.common.utils.MainHandler
import com.zenletia.common.utils.NetUtils
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.BuildConfig
import com.zenletia.galtabex.EnvConfig
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.HeadSetManager
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.common.network.download.KcDownloadUtil
import com.zenletia.galtabex.feedback.bean.LiveFeedbackExtra
import com.zenletia.galtabex.feedback.router.FeedBackRouter
import com.zenletia.galtabex.lesson.db.LessonDb
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel
import com.zenletia.galtabex.lesson.purchased.SingleLessonEntity
import com.zenletia.galtabex.main.mycourse.KCPlayUtils
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.push.launchers.LinkPushLauncher
import com.zenletia.galtabex.setting.model.SettingModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.KCPriceUtils
import com.zenletia.galtabex.utils.RxUtils
import com.zenletia.galtabex.webview.WebViewActivity
import java.io.File

class ClassroomDelegate : ClassroomService, PageInfoInterface {

    private var headSetManager: HeadSetManager? = null
    /**
     * Shows the success toast, then posts finishActivityAction to run 2000 ms later. onDestroy
     * removes that runnable, so leaving the screen within those two seconds cancels the finish.
     */
    private val onSubmitAction = {
        ToastUtils.show(R.drawable.ic_downloadmanagement_success, R.string.submit_success)
        MainHandler.postDelayed(finishActivityAction, 2000)
    }
    /**
     * Runs against whatever activity is on top when the delay ends. If that is not a
     * ClassroomActivity, nothing is finished.
     */
    private val finishActivityAction = Runnable {
        val activity = ActivityStack.topActivity
        if (activity is ClassroomActivity) {
            activity.finish()
        }
    }
    /**
     * Set in onCreate and nulled in onDestroy. The course-detail click event is only recorded
     * while it is non-null.
     */
    private var classroomBean: ClassroomBean? = null
    /**
     * Shared by pageInfo(), the recommend-course click event and the shorter tracker overload, so
     * all of them report this page's name.
     */
    private val pageInfo = PageInfo("klivePage", "考虫直播页")

    /**
     * Adds nothing to the ClassroomService default; it only returns what the interface supplies.
     */
    override fun getLiveThreshold(): ArrayList<Long> {
        return super.getLiveThreshold()

    }

    override fun onCreate(activity: ClassroomActivity, classroomBean: ClassroomBean) {
        this.classroomBean = classroomBean
        // Uses the application context rather than the activity. Unplugging pauses playback
        // through ClassroomApi, and plugging back in does nothing.
        headSetManager = HeadSetManager(KcApplicationDelegate.sApp, object : HeadSetManager.Listener {
            override fun onHeadSetOut() {
                XLoggerUtils.i("onHeadSetOut")
                ClassroomApi.pause()
            }

            override fun onHeadSetIn() {
            }
        })
        // The returned LiveData is ignored here. The call is made for its side effect of pushing
        // the stored download state to KCPlayUtils, and onResume repeats it each time the page
        // comes back.
        checkLessonDownloadStatus()
    }

    override fun onStart() {
        Tracker.onStart(this, AppEvent.klivePageView)
    }

    override fun onResume() {
        checkLessonDownloadStatus()
    }

    override fun onPause() {
    }

    override fun onStop() {
        Tracker.onStop(this, AppEvent.klivePageView)

    }

    /**
     * Cancels the pending finish first, so a delayed runnable cannot close a later classroom after
     * this one is gone.
     */
    override fun onDestroy() {
        MainHandler.removeCallbacks(finishActivityAction)
        headSetManager?.stopWatch()
        classroomBean = null
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun downloadLesson(kLesson: KLesson) {
        kLesson ?: return
        (ActivityStack.topActivity as? LifecycleOwner)?.let { lifecycleOwner ->
            checkLessonDownloadStatus().observe(lifecycleOwner, object : Observer<LessonDb?> {
                // Only reached if the top activity is a LifecycleOwner; otherwise downloadLesson
                // does nothing. A null record means nothing is stored, so the server is asked for
                // an offline package. downloadStatus 1 shows the finished toast, and any other
                // stored status shows the in-progress toast. Each call observes a fresh LiveData
                // that receives a single value.
                override fun onChanged(lessonDb: LessonDb?) {
                    if (lessonDb == null) {
                        checkLessonSupportDownload(kLesson, lifecycleOwner)
                    } else {
                        if (lessonDb.downloadStatus == 1) {
                            ToastUtils.show(0, R.string.classroom_lesson_done)
                        } else {
                            ToastUtils.show(0, R.string.classroom_lesson_downloading)
                        }
                    }
                }
            })
        }
    }


    override fun isPlayableWithoutWifi(): Boolean {
        return SettingModel.canOnlinePlayAtNotWifi()
    }

    override fun setIsPlayableWithoutWifi(playable: Boolean) {
        SettingModel.saveOnlinePlayAtNotWifi(playable)
    }

    /**
     * 设置截屏保存的路径
     *
     * @return String
     */
    override fun getCaptureScreenPath(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absoluteFile.toString() + File.separator + "galtabex"

    /**
     * With no resource id the toast uses icon 0. Otherwise resId is passed through as the icon.
     */
    override fun showAppToast(value: String, resId: Int?) {
        if (resId == null) {
            ToastUtils.show(0, value)
        } else {
            ToastUtils.show(resId, value)
        }
    }

    /**
     * param starts as a new empty Bundle, so the web page receives only the url key. Any PageName
     * not listed in the when opens nothing.
     */
    override fun openOtherPage(bundle: Bundle, pageName: PageName) {
        val param = Bundle()
        when (pageName) {
            PageName.WEB_VIEW -> {
                Utils.goTo(ActivityStack.topActivity, WebViewActivity::class.java, param.apply {
                    putString("url", bundle.getString("url"))
                })
            }
            PageName.COURSE_DETAIL -> {
                ActivityStack.topActivity?.let {
                    val courseId = bundle.getString("course_id")
                    LinkPushLauncher.launchGoodsDetail(it, courseId)
                    // screenMode is "0" when liveType is LIVE and "1" for every other type.
                    // courseId is the bean's course, while goodsId is the course id read from the
                    // bundle.
                    classroomBean?.let { bean ->
                        Tracker.tracker(pageInfo, AppEvent.recommendCourseClick, createTrackerHashMap(courseId = bean.getCourseId(), lessonId = bean.lessonId, screenMode = (when (bean.liveType) {
                            LiveType.LIVE -> "0"
                            else -> "1"
                        }), goodsId = courseId))
                    }
                }
            }
        }
    }

    override fun openScheme(uri: String) {
        PushDispatcher.pushFromUriString(uri, StartActivityDelegate(ActivityStack.topActivity))
    }

    override fun pushFromJson(json: String) {
        PushDispatcher.pushFromJson(json, StartActivityDelegate(ActivityStack.topActivity))
    }

    override fun tracker(eventName: String, category: String, isUpload: Boolean, extras: Map<String, String>) {
        // Always reports under this delegate's page name. The overload below uses the page name of
        // the PageInfo the caller passes.
        Tracker.tracker(pageInfo.pageName, eventName, category, isUpload, extras)
    }

    override fun log(tag: String, value: Any) {
        XLoggerUtils.e(tag, value?.toString())
    }

    override fun dismissLoadingDialog() {
        DialogUtils.dismissLoadingDialog()
    }

    /**
     * The answer comes only from NetUtils with the application context; showToast has no effect on
     * it.
     */
    override fun isNetWorkEnable(showToast: Boolean): Boolean {
        return NetUtils.isNetEnable(KcApplicationDelegate.sApp)
    }

    override fun showLoadingDialog() {
        ActivityStack.topActivity?.showKCLoadingDialog()
    }


    override fun tracker(pageInfo: PageInfo, eventName: String, category: String, isUpload: Boolean, extras: Map<String, String>) {
        Tracker.tracker(pageInfo.pageName, eventName, category, isUpload, extras)
    }

    override fun formatCent2Yuan(priceInCent: Int): String {
        return KCPriceUtils.formatCent2Yuan(priceInCent)
    }

    /**
     * 检查课程下载状态
     *
     */
    fun checkLessonDownloadStatus(): MutableLiveData<LessonDb?> {
        // A new LiveData is made per call, and its value is set on the main thread by the
        // callbacks below. The lesson id comes from KCPlayUtils, not from the bean or a KLesson,
        // and the query is keyed by the current uid.
        val liveData = MutableLiveData<LessonDb?>()
        RxUtils.createRxSubscribe(object : RxUtils.SimpleOnSubscribeProcess<LessonDb>() {
            override fun onThreadCall(): LessonDb? {
                // When KCPlayUtils holds no lesson id, no database lookup is made and null is
                // returned.
                return KCPlayUtils.lessonId?.let {
                    ILessonDBModel.Factory.create().getLessonDbDao().getByLessonId(Global.getUid(), it)
                }
            }

            override fun onMainThreadComplete(lessonDb: LessonDb) {
                super.onMainThreadComplete(lessonDb)
                // Publishes the stored status to the player before the observers in downloadLesson
                // see the record.
                KCPlayUtils.notifyLiveDownloadProgress(lessonDb.downloadStatus, lessonDb)
                liveData.value = lessonDb
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                // On failure the player is told status 0 with no item, and null is posted.
                // downloadLesson treats that null the same as a missing record and goes on to
                // request the package.
                KCPlayUtils.notifyLiveDownloadProgress(downloadStatus = 0, downloadItem = null)
                liveData.value = null
            }
        })
        return liveData
    }

    private fun checkLessonSupportDownload(kLesson: KLesson, lifecycleOwner: LifecycleOwner) {
        KCSuperRetrofit.sendKCRequest(
                KcNet.getTeachingRequest().getLiveOffline(kLesson.courseId, kLesson.lessonId),
                object : RequestListener<SingleLessonEntity> {
                    // Both course and lesson must be present, or the warning toast is shown. A
                    // non-empty parcelUrl replaces lessonUrl, and then md5 and size are replaced
                    // when their parcel values are non-empty. For example, parcelSize "1024" sets
                    // size to 1024L. If lessonUrl is still empty after this step, no download
                    // starts and no toast appears.
                    override fun onSuccess(data: SingleLessonEntity?) {
                        val lesson = data?.lesson
                        if (data?.course != null && lesson != null) {
                            lesson.apply {
                                if (parcelUrl.isNotNullAndNotEmpty()) {
                                    lessonUrl = parcelUrl
                                    if (parcelMd5.isNotNullAndNotEmpty()) {
                                        md5 = parcelMd5
                                    }
                                    if (parcelSize.isNotNullAndNotEmpty()) {
                                        size = parcelSize?.toLong().orElse(0L)
                                    }
                                }
                            }
                            if (lesson.lessonUrl.isNotNullAndNotEmpty()) {
                                // The block shows the start tip and re-queries the database, so
                                // KCPlayUtils is given the new record.
                                KcDownloadUtil.startLessonDownload(data.course, arrayListOf(data.lesson)) {
                                    showDownloadSuccessTip()
                                    checkLessonDownloadStatus()
                                }
                            }
                        } else {
                            showDownloadErrorWarn()
                        }
                    }

                    // A failed request and an incomplete response both end in the same warning
                    // toast.
                    override fun onFail(errorcode: Int, message: String?) {
                        showDownloadErrorWarn()
                    }

                    private fun showDownloadErrorWarn() {
                        ToastUtils.show(0, "数据暂未准备好，请稍候再试")
                    }
                })
    }


    fun showDownloadSuccessTip() {
        ToastUtils.show(0, R.string.classroom_lesson_start_download)
    }

    override fun pageInfo(): PageInfo = pageInfo

    /**
     * Looks up CLASSROOM_HOST in the URL table for the current environment type. If the
     * environment or the key is missing, the fixed test host is returned.
     */
    override fun getClassroomHost(): String {
        return BuildConfig.API_URLS[EnvConfig.envType]?.get("CLASSROOM_HOST")
                ?: "https://teaching.test.example"
    }

    override fun gotoFeedBack(activity: Activity, uid: String, roomId: String, lessonId: String, courseId: String, courseName: String) {
        // Bundles the five identifiers into a LiveFeedbackExtra and hands them to the feedback
        // router with the given activity.
        FeedBackRouter.feedBackRouter.launchFeedBack(activity, LiveFeedbackExtra(uid, roomId, lessonId, courseId, courseName))
    }

    override fun showFullImage(context: Context, images: List<String>, position: Int, fromSD: Boolean) {
        FullImageActivity.launch(context, images, position, fromSD)
    }
}

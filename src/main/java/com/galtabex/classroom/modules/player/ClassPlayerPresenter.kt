/*
 * Connects the classroom video player view to the player SDK, the classroom model, the tracker and
 * the discussion module. The constructor does all the wiring. It builds a progress stream that
 * saves the lesson position at most once a second. It registers a debounced size listener that
 * resizes the PDF area. It installs the player callback and, once the SD card permission check
 * passes, asks the model to start playback. The player callbacks then run the flow: onPrepared
 * stores the duration, onPlaybackPrepared restores the saved position and starts the heartbeat,
 * and onProgress feeds the save stream. The handler carries both UI posts and the resize debounce,
 * and onRelease tears it down along with the heartbeat and both streams.
 */
package com.galtabex.classroom.modules.player

import android.graphics.Bitmap
import android.os.Handler
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.common.log
import com.galtabex.classroom.klive.KLiveDelegate
import com.galtabex.classroom.model.ClassroomModel
import com.galtabex.classroom.model.bean.KLesson
import com.galtabex.classroom.model.bean.OutlineBean
import com.galtabex.classroom.model.bean.VideoType
import com.galtabex.classroom.modules.AbsClassPresenter
import com.galtabex.classroom.modules.main.ClassRoomPresenter
import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent
import com.galtabex.discuss.DiscussManager
import com.galtabex.live.main.ui.KControllerCallback
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class ClassPlayerPresenter(cview: IClassPlayerView, parentPresenter: ClassRoomPresenter) :
    AbsClassPresenter<IClassPlayerView>(cview, parentPresenter) {

    val TAG = "ClassPlayerPresenter"
    /**
     * Heartbeat interval of 60,000 ms, used both as the delay before the first report and as the
     * gap between later reports.
     */
    val PLAY_BACK_HEART_BEAT_TIME = 60 * 1000L
    /**
     * Handler() binds to the looper of the thread that builds the presenter. It is nullable so
     * that, after onRelease sets it to null, runOnUiThread and the resize debounce quietly do
     * nothing.
     */
    var handler: Handler? = Handler()
    /**
     * Last speed passed to setSpeed, starting at 1. It is only sent with tracker events and is
     * never read back from the player.
     */
    private var speed = 1f

    /**
     * Assigned inside Observable.create when init subscribes, which happens synchronously, so it
     * is set before any player callback can call updateProgress.
     */
    private lateinit var progressEmitter: ObservableEmitter<Float>
    private var progressDisposable: Disposable
    /**
     * Non-null only while download polling is running.
     */
    private var downloadDisposable: Disposable? = null
    var isPlaybackSuccess = false
    /**
     * Stays 0 until onPrepared, so every time derived from it before then also comes out as 0.
     */
    var videoDuration = 0

    val model: ClassroomModel?
        get() = parentPresenter?.model

    init {
        // sample passes on only the latest value in each one-second window, so frequent onProgress
        // calls lead to at most one save per second. Errors are swallowed.
        progressDisposable = Observable.create<Float> { progressEmitter = it }
            .sample(1, TimeUnit.SECONDS)
            .subscribe({
                // A position past 99.9% is saved as 0, so the next onPlaybackPrepared seeks a
                // finished lesson back to the start. For example, 0.9995 is stored as 0.
                val pro = if (it > 0.999) 0f else it
                onSaveProgress(pro)
            }, {})
        // The heartbeat job lives in the shared ClassroomTracker, so a job left running by an
        // earlier presenter is cancelled here.
        ClassroomTracker.heartBeatJob?.cancel()
        // 视图层设置当前Presenter
        view?.presenter = this
        view?.init()

        // The gesture guide shows until dismissGuideLayout records that the user has seen it.
        if (model?.isFirstTime() == true) {
            view?.showGestureGuideView()
        } else {
            view?.hideGestureGuideView()
        }

        // 获取pdf比例
        var newRatio = ClassPlayerView.DEFAULT_RATIO
        val resizeRunnable = Runnable {
            // 设置pdf比例,ppt尺寸
            view?.pdfRatio = newRatio
            // pdf通知view的更新
            runOnUiThread {
                // In portrait the layout is animated to the new ratio; in other orientations it is
                // resized directly.
                if (view?.isScreenPortrait == true) {
                    view?.sizeAnimate()
                } else {
                    view?.resizeLayout()
                }
            }
        }
        // 注册播放器比例变化监听
        view?.playerController?.onSizeNeedChange { width, height ->
            log(TAG, "onSizeNeedChange width:$width height:$height")
            // A zero dimension falls back to the default ratio, which also avoids dividing by
            // zero. For example, 1280x720 gives 1.777.
            newRatio = if (width == 0 || height == 0) {
                ClassPlayerView.DEFAULT_RATIO
            } else {
                width.toFloat() / height
            }
            // removeCallbacks followed by postDelayed debounces the update: several changes within
            // 300 ms produce one resize using the last ratio.
            if (newRatio != this@ClassPlayerPresenter.view?.pdfRatio) {
                handler?.apply {
                    removeCallbacks(resizeRunnable)
                    postDelayed(resizeRunnable, 300)
                }
            }
        }
        // KPlayer
        view?.playerController?.kPlayer?.apply {
            // Inside the callback object below, an unqualified call is resolved against the object
            // itself, then KLiveDelegate, then kPlayer, and only then the presenter. Check that
            // order before renaming or adding methods.
            KLiveDelegate.apply {
                // 录播视频设置后台播放状态
                if (ClassroomApi.getClassroomBean().videoType == VideoType.VIDEO_RECORD) {
                    setBackground(getBackgroundStatus())
                }
                // 播放器sdk和APP通讯的回调
                setKControllerCallback(object : KControllerCallback {
                    // onPrepared first copies the offline room id, so it is already on the
                    // classroom bean when DiscussManager is initialised. It then records the
                    // duration and reports entry into the playback.
                    override fun onPrepared(version: Int, duration: Int) {
                        log(TAG, "version:$version onPrepared, duration = $duration")
                        ClassroomApi.getClassroomBean().offlineRoomId =
                            this@ClassPlayerPresenter.view?.liveManager?.getOfflineRoomId()
                        // 开始讨论核心模块初始化
                        DiscussManager.init(
                            ClassroomApi.getClassroomBean().userId ?: "",
                            ClassroomApi.getClassroomBean().userName ?: "",
                            ClassroomApi.getClassroomBean().getRoomId(),
                            ClassroomApi.getClassroomBean().subClassId,
                            ClassroomApi.getClassroomBean().subClassName ?: "",
                            ClassroomApi.getClassroomBean().ts ?: 0,
                            ClassroomApi.getClassroomBean().sign ?: "",
                            null,
                            null
                        )
                        isPlaybackSuccess = true
                        videoDuration = duration
                        view?.playerController?.updateDuration(videoDuration)
                        // point is the saved fraction of the lesson. With duration 3600 and point
                        // 0.25, videoentertime is 900, in the same unit as the duration.
                        val point = getProgress()
                        ClassroomTracker.tracker(
                            TrackerEvent.playbackIn, ClassroomTracker.addPlaybackParams(
                                2, getIsUserOpenAvatar(), mutableMapOf(
                                    "videoentertime" to (videoDuration * (point)).toInt().toString(),
                                    // 记录当前播放倍速
                                    "speed" to this@ClassPlayerPresenter.speed.toString()
                                )
                            )
                        )
                        // 设置视频版本
                        DiscussManager.playbackVersion = version
                    }

                    // Restores the saved position, refreshes the download state and, only the
                    // first time, starts the heartbeat.
                    override fun onPlaybackPrepared() {
                        log(TAG, "onPlaybackPrepared")
                        val progress = getProgress()
                        seekTo(progress)
                        // 检查下载或缓存进度
                        checkDownloadLessonState()

                        // hasPlaybackIn is set here and never cleared in this class. It also
                        // unlocks progress saving in onProgress and the leave event in
                        // checkPlaybackOut.
                        if (!hasPlaybackIn) {
                            hasPlaybackIn = true
                            // 开启播放器心跳
                            ClassroomTracker.heartBeatJob?.cancel()
                            // The GlobalScope job is not tied to any lifecycle and loops forever.
                            // Only cancelling heartBeatJob, done here, in init and in onRelease,
                            // stops it.
                            ClassroomTracker.heartBeatJob = GlobalScope.launch {
                                delay(PLAY_BACK_HEART_BEAT_TIME)
                                do {
                                    ClassroomTracker.tracker(
                                        TrackerEvent.playbackHeartBeat,
                                        ClassroomTracker.addPlaybackParams(
                                            8,
                                            getIsUserOpenAvatar(), mutableMapOf(
                                                "videocurrenttime" to getCurrentPlayTime().toString(),
                                                "speed" to this@ClassPlayerPresenter.speed.toString()
                                            )
                                        )
                                    )
                                    delay(PLAY_BACK_HEART_BEAT_TIME)
                                    // 60s后刷新
                                } while (true)
                            }
                        }
                    }

                    override fun onStop() {
                        log(TAG, "onStop")
                        runOnUiThread {
                            view?.playerController?.onPlayerStop()
                            view?.customWebView?.hideAll()
                        }
                        // Stopping clears the server-side avatar flag, just as seekTo does.
                        model?.setServerOpenAvatar(false)
                    }

                    override fun onPause() {
                        log(TAG, "onPause")
                        runOnUiThread {
                            view?.playerController?.onPlayerPause()
                        }
                        // 处理埋点
                        ClassroomTracker.tracker(
                            TrackerEvent.playbackPlayerControl,
                            mutableMapOf("type" to "0")
                        )
                    }

                    override fun onPlay() {
                        log(TAG, "onPlay")
                        runOnUiThread {
                            view?.playerController?.onPlayerPlay()
                        }
                        // 处理播放埋点
                        ClassroomTracker.tracker(
                            TrackerEvent.playbackPlayerControl,
                            mutableMapOf("type" to "1")
                        )
                    }

                    // The seek bar is disabled here and re-enabled only in onSeekComplete.
                    override fun onSeekStart() {
                        log(TAG, "onSeekStart")
                        runOnUiThread {
                            view?.playerController?.enableSeek(false)
                            view?.customWebView?.hideAll()
                        }
                        startSeek()
                    }

                    override fun onSeekComplete() {
                        log(TAG, "onSeekComplete")
                        runOnUiThread {
                            view?.playerController?.enableSeek(true)
                        }
                        model?.seekComplete()
                    }

                    // A replay is treated as the start of a seek, but unlike onSeekStart it leaves
                    // the seek bar enabled.
                    override fun onReplay() {
                        startSeek()
                    }

                    override fun onSecendProgress(progress: Float) {
                        log(TAG, "onSecendProgress, progress = $progress")
                    }

                    override fun onProgress(progress: Float) {
                        log(TAG, "onProgress, progress = $progress", false)
                        // Progress reported before onPlaybackPrepared is not saved, so it cannot
                        // overwrite the stored position before that position has been read and
                        // applied.
                        if (hasPlaybackIn) {
                            updateProgress(progress)
                        }
                        // The seek bar follows progress whether or not progress is being saved.
                        runOnUiThread {
                            // 更新时间条位置
                            view?.playerController?.setSeekBarPosition(progress)
                        }
                    }
                })
            }
        }
        view?.checkSDcardPermision {
            // A null value in the first callback opens with an empty path. The second callback
            // initialises the discussion module; the third callback ignores its input.
            model?.initPlayback({ it ->
                model?.openLive(view?.liveManager, it?.absolutePath ?: "", { message ->
                    view?.showToast(message)
                })
            }, {
                // 初始化讨论模块
                DiscussManager.init(
                    ClassroomApi.getClassroomBean().userId ?: "",
                    ClassroomApi.getClassroomBean().userName ?: "",
                    ClassroomApi.getClassroomBean().getRoomId(),
                    ClassroomApi.getClassroomBean().subClassId,
                    ClassroomApi.getClassroomBean().subClassName ?: "",
                    ClassroomApi.getClassroomBean().ts ?: 0,
                    ClassroomApi.getClassroomBean().sign ?: "",
                    null,
                    null
                )
            }, {})
        }
        view?.playerController?.kPlayer
    }

    /**
     * Only when the parent reports a live class. For example, with the teacher online and 35
     * viewers the text reads "老师在线 | 当前在线：35人".
     */
    fun updatePlayerController() {
        // 更新老师在线还是离线
        if (parentPresenter?.classroomStatusBean?.isLive == true) {
            parentPresenter?.classroomStatusBean?.apply {
                view?.updateLiveInfo(
                    this.isTeacherOnline,
                    "${if (this.isTeacherOnline) "老师在线" else "老师离线"} | 当前在线：${this.onlineAudience}人"
                )
            }
        }

    }

    var hasPlaybackIn = false
    /**
     * Mirrors the last value passed to onAvatarVisibleChanged.
     */
    var isAvatarVisible = false

    /**
     * 获去当前头像的状态
     * @return 是否打开头像
     * return true 头像打开中 false 头像关闭
     */
    fun getIsUserOpenAvatar(): Boolean {
        return model?.isUserOpenAvatar() ?: false
    }

    fun isLive(): Boolean {
        return parentPresenter?.isLive() ?: false
    }

    fun isPlayback(): Boolean {
        return parentPresenter?.isPlayback() ?: false
    }

    /**
     * 未在播放时开始播放
     */
    fun play() {
        // If the player is null, the comparison is false and nothing happens.
        if (view?.playerController?.kPlayer?.isPlaybackPlaying() == false) {
            view?.playerController?.kPlayer?.playOrPause()
        }
    }

    /**
     * 播放或者暂停
     */
    fun playOrPause() {
        view?.playerController?.kPlayer?.playOrPause()
    }

    /**
     * Stores the speed for tracker reports before passing it to the player.
     */
    fun setSpeed(speed: Float) {
        this.speed = speed
        view?.playerController?.kPlayer?.setSpeed(speed)
    }

    /**
     * 根据当前时间设置播放的位置
     * @param progress 滑动比例，当前值/总的值
     */
    fun seekTo(progress: Float) {
        model?.setServerOpenAvatar(false)
        view?.playerController?.kPlayer?.seekTo(progress)
        // seekStartProgress is on the 0..MAX scale, while progress is a 0..1 fraction. With
        // duration 600, a start of MAX/2 and a progress of 0.75, the event reports 300 and 450.
        val pro = view?.playerController?.seekStartProgress ?: 0
        ClassroomTracker.tracker(
            TrackerEvent.playbackSeek, mutableMapOf(
                "seekstarttime" to ((videoDuration * (pro.toFloat() / ClassPlayerView.MAX))).toLong().toString(),
                "seekcompletetime" to ((videoDuration * progress)).toLong().toString()
            )
        )
        log(
            TAG,
            "seekToCurrPosition = ${System.currentTimeMillis()} progress = $progress"
        )
    }

    /**
     * 获取当前播放的时间
     */
    fun getCurrentPlayTime(): Int {
        log(TAG, "getCurrentPlayTime, videoDuration = $videoDuration, viewmodel?.playProgress.value = ${view?.playerController?.currPlayProgress()}")
        // currPlayProgress is on the 0..MAX scale. With duration 600 and progress MAX/4 the result
        // is 150, and a null controller gives 0.
        return (videoDuration.toFloat() * (view?.playerController?.currPlayProgress() ?: 0) / ClassPlayerView.MAX).toInt()
    }

    /**
     * 跟新头像是否可见
     * @param visible 头像是否可见
     */
    fun onAvatarVisibleChanged(visible: Boolean) {
        runOnUiThread {
            view?.updateTeacherCamera(visible)
        }
        // The flag changes at once, while the view update waits for the handler.
        isAvatarVisible = visible
    }

    /**
     * 退出引导界面
     */
    fun dismissGuideLayout() {
        view?.hideGestureGuideView()
        // Persists the flag, so the guide stays hidden the next time the presenter is built.
        model?.saveIsNotFirstTime()
    }

    private fun releaseDisposable() {
        releaseDownloadDisposable()
        progressDisposable.dispose()
    }

    /**
     * 获取当前播放的进度
     */
    fun getProgress(): Float {
        // Returns 0 when either the lesson id or the model is missing, so playback then starts
        // from the beginning.
        return ClassroomApi.getClassroomBean().lessonId?.let {
            model?.getProgress(it)
        } ?: 0f
    }

    /**
     * 记录当前开始seek
     */
    private fun startSeek() {
        model?.startSeek()
        parentPresenter?.onSeekStart()
    }

    /**
     * 保存当前播放进度
     */
    private fun onSaveProgress(progress: Float) {
        // 处理用户的进度更新
        ClassroomApi.getClassroomBean().lessonId?.let {
            // Nothing is saved when the lesson id is null.
            model?.saveProgress(it, progress)
        }
    }

    private fun releaseDownloadDisposable() {
        downloadDisposable?.dispose()
        downloadDisposable = null
    }

    fun downloadLesson() {
        downloadLesson(ClassroomApi.getKLesson())
        // Disposing any earlier poller first keeps only one polling stream alive.
        releaseDownloadDisposable()
        // Polls every second from now on an io thread. Only state 1, onRelease or a later call
        // stops the polling.
        downloadDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Runs on an io thread, so checkDownloadLessonState reaches the view off the
                // handler's thread.
                checkDownloadLessonState()
            }, {})
    }

    fun updateProgress(progress: Float) {
        // Once progressDisposable has been disposed the emitter reports disposed, so progress that
        // arrives after release is dropped.
        if (!progressEmitter.isDisposed) {
            progressEmitter.onNext(progress)
        }
    }

    private fun downloadLesson(mLesson: KLesson?) {
        // A null lesson returns before the service is called.
        ClassroomApi.getClassroomService().downloadLesson(mLesson ?: return)
    }

    fun setBackgroundPlay(isBackGround: Boolean) {
        view?.setBackground(isBackGround)
        model?.setBackgroundPlayStatus(isBackGround)
    }

    fun getBackgroundStatus(): Boolean {
        return model?.getBackgroundPlayStatus() ?: false
    }

    fun checkDownloadLessonState() {
        when {
            // States 2, 3 and 4 all map to view status 4. State 1 maps to status 1 and ends
            // polling. Any other state, or no lesson, leaves both the view and the polling
            // unchanged.
            ClassroomApi.getKLesson()?.state == 4 || ClassroomApi.getKLesson()?.state == 2 || ClassroomApi.getKLesson()?.state == 3 ->
                view?.updateDownloadStatus(4)
            ClassroomApi.getKLesson()?.state == 1 -> {
                view?.updateDownloadStatus(1)
                releaseDownloadDisposable()
            }
        }
    }

    fun saveBitmap(bitmap: Bitmap) {
        // If the model has no capture path, an empty path is passed. The callback shows the saved
        // file, the error message, or both when both are present.
        model?.saveBitmap(bitmap, model?.getCaptureScreenPath() ?: "") { file, throwable ->
            file?.let {
                view?.showSaveResult(it)
            }
            throwable?.message?.let {
                view?.showToast(it)
            }
        }
    }

    override fun onRelease() {
        // The order matters: the heartbeat stops first, then pending resize and UI posts are
        // dropped, and the handler is set to null so later runOnUiThread calls do nothing, before
        // both streams are disposed.
        ClassroomTracker.heartBeatJob?.cancel()
        ClassroomTracker.heartBeatJob = null
        handler?.removeCallbacksAndMessages(null)
        handler = null
        releaseDisposable()
    }

    fun onOutlineChanged(outline: List<OutlineBean>) {
        runOnUiThread {
            view?.setOutLineData(outline)
            // An empty outline still gets passed to the view, and the outline view is updated with
            // false.
            view?.updateOutlineView(outline.isNotEmpty())
        }
    }

    fun runOnUiThread(block: () -> Unit) {
        // The block is always queued, even when already on the handler's thread, so it runs after
        // the current task finishes.
        handler?.post(block)
    }

    fun onPPTIndexChanged(index: Int, totalCount: Int) {
        // Called directly on the caller's thread rather than posted through the handler.
        view?.updatePdfIndex(index, totalCount)
    }

    fun checkPlaybackOut() {
        // The leave event is sent only after playback has been entered, and it uses the current
        // play time and the last stored speed.
        if (hasPlaybackIn) {
            ClassroomTracker.tracker(
                TrackerEvent.playbackOut, ClassroomTracker.addPlaybackParams(
                    4,
                    getIsUserOpenAvatar(), mutableMapOf(
                        "videoleavetime" to getCurrentPlayTime().toString(),
                        "speed" to speed.toString()
                    )
                )
            )
        }
    }
}

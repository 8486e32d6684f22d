/*
 * Acts as the data layer behind the classroom screen. It keeps per-lesson progress and small user
 * flags in SharedPreferencesUtils, wraps server requests that answer through success and fail
 * lambdas, and prepares local playback files by unpacking a downloaded archive. Live-room events
 * arrive through the KliveAdapter overrides and are turned into calls on ClassroomModelCallback,
 * which is the one route results take back to the caller. Shared state lives on the instance: the
 * discussion data center, room and login info, the live-over flag, the last announcement seen and
 * the server avatar flag. initDataCenter must run first, or the sendMessage, seek and release
 * calls on the nullable dataCenter do nothing.
 */
package com.galtabex.classroom.model

import android.graphics.Bitmap
import android.os.Environment
import com.google.gson.Gson
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.ClassroomService
import com.galtabex.classroom.common.SharedPreferencesUtils
import com.galtabex.classroom.common.createRequest
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.classroom.common.log
import com.galtabex.classroom.klive.KLiveDelegate
import com.galtabex.classroom.klive.KliveAdapter
import com.galtabex.classroom.model.bean.AnnouncementBean
import com.galtabex.classroom.model.bean.AnnouncementResponse
import com.galtabex.classroom.model.bean.ClassroomBean
import com.galtabex.classroom.model.bean.CourseRecommendResponse
import com.galtabex.classroom.model.bean.KLiveAnnouncement
import com.galtabex.classroom.model.bean.NpsAnswer
import com.galtabex.classroom.model.bean.NpsResponse
import com.galtabex.classroom.model.bean.OutlineBean
import com.galtabex.classroom.model.bean.Protocol
import com.galtabex.classroom.model.bean.QuestionLimitResponse
import com.galtabex.classroom.model.bean.VideoType
import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent
import com.galtabex.discuss.DiscussDataCenter
import com.galtabex.discuss.DiscussManager
import com.galtabex.discuss.IDiscussDataCenter
import com.galtabex.discuss.common.bean.LiveType
import com.galtabex.discuss.common.unZip
import com.galtabex.live.HlsData
import com.galtabex.live.HotspotData
import com.galtabex.live.LiveManager
import com.galtabex.live.RoomInfo
import com.galtabex.live.discuss.packet.UseType
import com.galtabex.live.main.model.bean.Login
import com.galtabex.live.main.model.http.SuperRetrofit
import com.galtabex.live.main.model.http.bean.PlaybackInfo
import com.galtabex.live.model.proto.message.DownAnnouncement
import com.galtabex.live.model.proto.message.DownVideoEnd
import com.galtabex.live.model.proto.message.DownVideoStart
import com.galtabex.live.model.proto.message.OneDiscuss
import com.galtabex.live.runOnUiThread
import com.zenletia.galtabex.ServerTime
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipException
import java.util.zip.ZipFile
import kotlinx.coroutines.GlobalScope

/**
 * Both constructor arguments are held for the object's whole life. classroomService defaults to
 * ClassroomApi.classroomService, and every result meant for the UI goes out through
 * classroomModelCallback.
 */
class ClassroomModel(private val classroomService: ClassroomService = ClassroomApi.classroomService, private val classroomModelCallback: ClassroomModelCallback) : IClassroomModel, KliveAdapter {

    companion object {
        private const val TAG = "ClassroomModel"
        /**
         * Prefix to which the lesson id is appended, so lesson "42" is stored under
         * "lesson_progress_42" and each lesson keeps its own progress.
         */
        private const val KEY_LESSON_PROGRESS_ = "lesson_progress_"
        /**
         * Per-course prefix used the same way as the lesson key, with the course id appended.
         */
        private const val KEY_NOT_SHOW_RECOMMEND_COURSE_ = "not_show_recommend_course_"
        private const val KEY_BACKGROUND_PLAY_STATUS = "key_background_play_status"
        private const val KEY_EXIT_NO_NET_DIALOG = "key_exit_no_net_dialog"
        private const val KEY_IS_FIRST_TIME = "is_first_time"
        /**
         * Unlike the other keys, this one is public, so code outside this class can read the same
         * preference.
         */
        const val KEY_AVATAR_STATUS = "key_avatar_status"
    }

    /**
     * Created by initDataCenter only for KAO_CHONG rooms and null otherwise. Every use below is a
     * null-safe call, so while it is null those calls do nothing.
     */
    private var dataCenter: IDiscussDataCenter? = null
    /**
     * Set by camera stream start and end events and combined with the user's own preference in
     * checkAvatarStatus.
     */
    private var isServerOpenAvatar = false
    /**
     * Built once per model and scoped to the current user id from ClassroomApi.classroomBean.
     */
    private val localAlreadyReadAnnouncementRepo: LocalAlreadyReadAnnouncementRepo? =
        LocalAlreadyReadAnnouncementRepo(ClassroomApi.application, ClassroomApi.classroomBean.userId ?: "")
    /**
     * Long.MAX_VALUE until onKliveOver stores the wall-clock time, so a check such as now >
     * classOverTime stays false while class is running.
     */
    var classOverTime: Long = Long.MAX_VALUE
    /**
     * Starts true and is cleared only in onLoginSuccess.
     */
    var isLogging = true
    /**
     * Set at construction and reset to the login moment in onLoginSuccess.
     */
    var startTime = System.currentTimeMillis()
    var roomInfo: RoomInfo? = null

    private fun getLessonProgressKey(lessonId: String) = "$KEY_LESSON_PROGRESS_$lessonId"

    override fun saveProgress(lessonId: String, progress: Float) {
        SharedPreferencesUtils.put(getLessonProgressKey(lessonId), progress)
    }

    override fun getProgress(lessonId: String): Float {
        return SharedPreferencesUtils.getFloat(getLessonProgressKey(lessonId))
    }

    override fun saveLastTimeExitNoNetDialogTimestamp() {
        // Stores server time from ServerTime.get(), not the device clock, so later comparisons
        // should also use server time.
        SharedPreferencesUtils.put(KEY_EXIT_NO_NET_DIALOG, ServerTime.get())
    }

    override fun getLastTimeExitNoNetDialogTimestamp(): Long {
        // Returns 0 when the dialog timestamp was never saved.
        return SharedPreferencesUtils.getLong(KEY_EXIT_NO_NET_DIALOG, 0L)
    }

    fun isFirstTime(): Boolean {
        // Defaults to true, so a fresh install counts as a first visit until saveIsNotFirstTime
        // writes false.
        return SharedPreferencesUtils.getBoolean(KEY_IS_FIRST_TIME, true)
    }

    override fun saveIsNotFirstTime() {
        SharedPreferencesUtils.put(KEY_IS_FIRST_TIME, false)
    }

    override fun getCaptureScreenPath(): String = classroomService.getCaptureScreenPath()

    /**
     * Writes the bitmap as a JPEG into destDir off the main thread, then reports on the main
     * thread either the new file or the error, never both.
     */
    override fun saveBitmap(bitmap: Bitmap, destDir: String, callback: (File?, Throwable?) -> Unit) {
        Single.create<File> {
            val saveDir = Environment.getExternalStorageDirectory()
            val free = saveDir.freeSpace
            // Requires at least 10 * 1024 * 1024 = 10,485,760 bytes free, measured on the external
            // storage root and not on destDir.
            if (free < 10 * 1024 * 1024) {
                it.onError(Throwable("内存空间不足"))
                return@create
            }
            val dir = File(destDir)
            // An existing folder is reused; a folder that is missing and cannot be created ends
            // the save with an error.
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    it.onError(Throwable("文件夹创建失败"))
                    return@create
                }
            }

            // The name carries the current millisecond timestamp, for example
            // screenshot_<millis>.jpg.
            val fileName = "screenshot_${System.currentTimeMillis()}.jpg"
            val file = File(destDir, fileName)
            val stream = FileOutputStream(file)
            // A quality of 100 is the highest JPEG quality, which gives the largest files.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
            stream.close()
            it.onSuccess(file)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    callback(it, null)
                }, Consumer {
                    callback(null, it)
                })
    }

    override fun setIsPlayableWithoutWifi(playAble: Boolean) {
        classroomService.setIsPlayableWithoutWifi(playAble)
    }

    override fun isPlayableWithoutWifi(): Boolean = classroomService.isPlayableWithoutWifi()

    private fun getNotShowRecommendCourseKey(courseId: String) = "$KEY_NOT_SHOW_RECOMMEND_COURSE_$courseId"

    override fun cacheNotShowRecommendCourse(courseId: String?) {
        // A null course id is ignored and nothing is stored.
        courseId?.run {
            SharedPreferencesUtils.put(getNotShowRecommendCourseKey(this), true)
        }
    }

    override fun isNotShowRecommendCourse(courseId: String?): Boolean {
        // A null course id always yields false; otherwise the flag written by
        // cacheNotShowRecommendCourse is read back.
        return courseId?.let { SharedPreferencesUtils.getBoolean(getNotShowRecommendCourseKey(it)) } ?: false
    }

    override fun setIsUserOpenAvatar(open: Boolean) {
        SharedPreferencesUtils.put(KEY_AVATAR_STATUS, open)
    }

    override fun setBackgroundPlayStatus(open: Boolean) {
        SharedPreferencesUtils.put(KEY_BACKGROUND_PLAY_STATUS, open)
    }

    override fun isUserOpenAvatar(): Boolean {
        // 默认是打开的
        return SharedPreferencesUtils.getBoolean(KEY_AVATAR_STATUS, true)
    }

    /**
     * Reads the value written by setBackgroundPlayStatus.
     */
    override fun getBackgroundPlayStatus(): Boolean {
        return SharedPreferencesUtils.getBoolean(KEY_BACKGROUND_PLAY_STATUS)
    }
    var playbackInfo: PlaybackInfo? = null

    /**
     * Decides which local files feed the player. With no file path, all three callbacks get null.
     * VIDEO_RECORD passes the path straight to the live callback and leaves the other two
     * uncalled. Otherwise the path is opened as a zip: if it holds an entry named live.zip, the
     * archive is extracted and each file is routed by name; if not, the whole archive is the live
     * file and the discuss and image callbacks get null.
     */
    override fun initPlayback(liveFileCallback: (File?) -> Unit, discussFileCallback: (File?) -> Unit, imageFileCallback: (File?) -> Unit) {
        if (ClassroomApi.classroomBean.filePath.isNotNullAndNotEmpty()) {

            if (ClassroomApi.classroomBean.videoType == VideoType.VIDEO_RECORD) {
                liveFileCallback(File(ClassroomApi.classroomBean.filePath))
            } else {
                try {
                    val zip = ZipFile(ClassroomApi.classroomBean.filePath)
                    // The entries are collected into a list only to look for live.zip; entries()
                    // is called again below to get a fresh enumeration for unZip.
                    val list = zip.entries().toList()
                    val find = list.filter { it.name == "live.zip" }
                    if (find.isNotEmpty()) {
                        // 新的
                        val disContent = zip.entries()
                        // Files are extracted into DiscussManager.discussFilePath and the whole
                        // resulting list reaches the subscriber as one emission.
                        zip.unZip(DiscussManager.discussFilePath, disContent.iterator()).toList().toObservable().subscribe({
                            // Extracted files with any name other than discuss.zip, live.zip or
                            // images.zip are ignored, and a callback whose file is absent is never
                            // called.
                            it.forEach {
                                if (it.name == "discuss.zip") {
                                    discussFileCallback(it)
                                    log(TAG, "discuss zip file = ${it.absolutePath}")
                                } else if (it.name == "live.zip") {
                                    log(TAG, "live zip file = ${it.absolutePath}")
                                    liveFileCallback(it)
                                } else if (it.name == "images.zip") {
                                    log(TAG, "images zip file = ${it.absolutePath}")
                                    imageFileCallback(it)
                                }
                            }
                        }, {
                            // The error path closes the zip as well, because the completion Action
                            // does not run after an error.
                            log(TAG, it.message.toString())
                            try {
                                zip.close()
                            } catch (e: IOException) {
                            }
                        },
                                Action {
                                    try {
                                        zip.close()
                                    } catch (e: IOException) {
                                    }
                                })
                    } else {
                        log(TAG, "${zip.name} 这是旧的文件结构")
                        // The archive is closed here, and its path is then passed on as a plain
                        // file for the live callback.
                        try {
                            zip.close()
                        } catch (e: IOException) {
                        }
                        liveFileCallback(File(ClassroomApi.classroomBean.filePath))
                        discussFileCallback(null)
                        imageFileCallback(null)
                    }
                } catch (e: ZipException) {
                    // The three exception types are handled the same way: a toast plus a log line,
                    // with none of the three callbacks called.
                    classroomService.showAppToast("解压失败")
                    log(TAG, e.message.toString())
                } catch (e: IOException) {
                    classroomService.showAppToast("解压失败")
                    log(TAG, e.message.toString())
                } catch (e: SecurityException) {
                    classroomService.showAppToast("解压失败")
                    log(TAG, e.message.toString())
                }
            }
        } else {
            discussFileCallback(null)
            liveFileCallback(null)
            imageFileCallback(null)
        }


    }

    /**
     * Starts playback by videoType. KAO_CHONG goes through login; VIDEO_RECORD plays online HLS
     * when filePath is empty and the local mp4 otherwise; any other type does nothing. liveType is
     * set on the shared classroomBean before the player is started.
     */
    fun openLive(liveManager: LiveManager?, filePath: String, onError: (String) -> Unit) {
        val classroomBean = ClassroomApi.classroomBean
        val title = classroomBean.title ?: ""
        when (classroomBean.videoType) {
            VideoType.KAO_CHONG -> {
                login(liveManager, classroomBean, filePath)
            }
            VideoType.VIDEO_RECORD -> {
                if (filePath.isEmpty()) {
                    //在线回放
                    classroomBean.liveType = LiveType.RECORD_ONLINE
                    // With no record entries the error is reported, but liveType has already been
                    // set to RECORD_ONLINE above.
                    if (classroomBean.videoRecordInfo.isEmpty()) {
                        onError("没有可以播放的视频")
                        return
                    }
                    val playList = mutableListOf<HlsData>()
                    classroomBean.videoRecordInfo.forEach {
                        // One HlsData per record entry, in the same order, copying its url, md5
                        // and key.
                        playList.add(HlsData(it.url, it.md5, it.key))
                    }
                    liveManager?.loginM3u8(playList, title)

                } else {
                    //本地回放
                    classroomBean.liveType = LiveType.RECORD_OFFLINE
                    // A null md5 is passed as an empty string.
                    liveManager?.loginMp4(filePath, title, classroomBean.md5?:"")
                }
            }
            else -> {
            }
        }
    }

    /**
     * Builds a Login from the bean and starts the live login. A null bean does nothing.
     */
    private fun login(liveManager: LiveManager?, classroomBean: ClassroomBean?, filePath: String) {
        classroomBean?.run {
            // A Sign is attached only when sign is non-empty and both ts and ver are present;
            // otherwise Login receives null for it.
            val klive = if (classroomBean.sign.isNullOrEmpty().not() && classroomBean.ts != null && classroomBean.ver != null) {
                Login.Sign()
            } else null
            klive?.apply {
                sign = classroomBean.sign
                ts = classroomBean.ts ?: 0
                ver = classroomBean.ver ?: 0
            }

            val title = classroomBean.title ?: ""
            val login = Login(
                    classroomBean.getRoomId(),
                    classroomBean.userId,
                    classroomBean.userName,
                    classroomBean.teacherName,
                    classroomBean.userIcon,
                    title,
                    klive)
            login.filePath = filePath

            // The success lambda hands roomInfo to onLoginSuccess through
            // GlobalScope.runOnUiThread.
            liveManager?.login(login, title, { roomInfo ->
                GlobalScope.runOnUiThread {
                    onLoginSuccess(roomInfo)
                }
            })
        }
    }

    /**
     * This and the next four request methods share one pattern: a fresh request object from
     * createRequest, a SuperRetrofit call, and a listener that passes data through and turns a
     * null failure message into "".
     */
    override fun getAnnouncements(roomId: String, onSuccess: (response: AnnouncementResponse) -> Unit, onFail: (errorCode: Int, message: String) -> Unit) {
        val classroomRequest = createRequest()
        SuperRetrofit.sendRequestCall(
                classroomRequest.getAnnouncementInfo(
                        roomId
                ),
                object : SuperRetrofit.RequestListener<AnnouncementResponse> {
                    override fun onSuccess(data: AnnouncementResponse) {
                        onSuccess(data)
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        onFail(errorcode, message ?: "")
                    }
                }
        )
    }

    override fun getRecommendInfo(courseId: String, onSuccess: (response: CourseRecommendResponse) -> Unit, onFail: (errorCode: Int, message: String) -> Unit) {
        val classroomRequest = createRequest()
        SuperRetrofit.sendRequestCall(
                classroomRequest.getRecommendInfo(courseId),
                object : SuperRetrofit.RequestListener<CourseRecommendResponse> {
                    override fun onSuccess(data: CourseRecommendResponse) {
                        onSuccess(data)
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        onFail(errorcode, message ?: "")
                    }
                }
        )
    }

    override fun requestQuestionLimit(
            courseId: String,
            lessonId: String,
            lessonPosition: Int,
            onSuccess: (response: QuestionLimitResponse) -> Unit, onFail: (errorCode: Int, message: String) -> Unit) {
        val classroomRequest = createRequest()
        SuperRetrofit.sendRequestCall(
                classroomRequest.getQuestionLimit(
                        courseId,
                        lessonId,
                        lessonPosition
                ),
                object : SuperRetrofit.RequestListener<QuestionLimitResponse> {
                    override fun onSuccess(data: QuestionLimitResponse) {
                        onSuccess(data)
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        onFail(errorcode, message ?: "")
                    }
                }
        )
    }

    override fun getNPS(courseId: String, lessonId: String, onSuccess: (response: NpsResponse) -> Unit, onFail: (errorCode: Int, message: String) -> Unit) {
        // Uses createRequest(3L), while the announcement, recommend and question-limit calls use
        // the form with no argument.
        val classroomRequest = createRequest(3L)
        SuperRetrofit.sendRequestCall(
                classroomRequest.getNps(courseId, lessonId),
                object : SuperRetrofit.RequestListener<NpsResponse> {
                    override fun onSuccess(data: NpsResponse) {
                        onSuccess(data)
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        onFail(errorcode, message ?: "")
                    }
                }
        )
    }

    override fun answerNps(courseId: String, lessonId: String, status: Int, onsuccess: (response: Any) -> Unit, onFail: (errorCode: Int, message: String) -> Unit) {
        // The three arguments are packed into an NpsAnswer body.
        val classroomRequest = createRequest(3L)
        SuperRetrofit.sendRequestCall(
                classroomRequest.answerNps(NpsAnswer(courseId, lessonId, status)),
                object : SuperRetrofit.RequestListener<Any> {
                    override fun onSuccess(data: Any) {
                        onsuccess(data)
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        onFail(errorcode, message ?: "")
                    }
                })
    }

    /**
     * Works only for KAO_CHONG. The first call creates the data center and reports it once to the
     * callback; later calls only call updateDataSource, so the callback sees one instance per
     * model.
     */
    override fun initDataCenter(getTimeline: () -> Long) {
        if (ClassroomApi.classroomBean.videoType == VideoType.KAO_CHONG) {
            if (dataCenter == null) {
                dataCenter = DiscussDataCenter(ClassroomApi.classroomBean.liveType, UseType.galtabex, getTimeline)
                classroomModelCallback.onDataCenterChanged(dataCenter!!)
            } else {
                dataCenter?.updateDataSource()
            }
        }
    }

    /**
     * Passes sendToServer through to the data center unchanged.
     */
    override fun releaseDataCenter(sendToServer: Boolean) {
        dataCenter?.release(sendToServer)
    }

    override fun sendMessage(message: String) {
        dataCenter?.send(message)
    }

    override fun startSeek() {
        dataCenter?.startSeek()
    }

    override fun seekComplete() {
        dataCenter?.seekComplete()
    }

    /**
     * Releases DiscussManager first, then the data center with sendToServer set to true.
     */
    override fun release() {
        DiscussManager.release()
        releaseDataCenter(true)
    }

    /**
     * Incoming discussions are dropped for LIVE rooms. For other types they are passed in as old
     * data.
     */
    override fun onReceiveNewDiscuss(discussList: MutableList<OneDiscuss>) {
        if (ClassroomApi.classroomBean.liveType != LiveType.LIVE) {
            dataCenter?.receiveOldData(discussList)
        }
    }

    /**
     * Last id and last plain text reported, used to skip repeated announcements.
     */
    private var currentAnnouncementId = 0
    private var currentAnnouncementValue = ""
    /**
     * Parses extra with Gson into KLiveAnnouncement. A structured announcement is checked for
     * repeats by id and a plain one by its text, and only changes reach the callback. Gson returns
     * null for null or empty JSON, which sends the announcement down the plain-text branch.
     */
    override fun onAnnouncementChanged(downAnnouncement: DownAnnouncement) {
        log(TAG, "onAnnouncementChanged $downAnnouncement")
        val extra = downAnnouncement.extra
        val gson = Gson()
        val kLiveAnnouncement = gson.fromJson(extra, KLiveAnnouncement::class.java)
        val announcementValue = downAnnouncement.announcement
        if (kLiveAnnouncement != null) {
            // Example: id 5 arriving twice with needDelete false is reported once; if the second
            // one carries needDelete true, it still gets through with the same id.
            if (currentAnnouncementId == kLiveAnnouncement.id && kLiveAnnouncement.needDelete != true) {
                return
            }
            // A null id is stored as 0. Comparing 0 with a null id is false, so announcements
            // without an id are never skipped by the check above.
            currentAnnouncementId = kLiveAnnouncement.id ?: 0
            val announcementBean = AnnouncementBean(kLiveAnnouncement.id, kLiveAnnouncement.needDelete,
                    announcementValue, System.currentTimeMillis(),
                    Gson().fromJson(if (kLiveAnnouncement.app.isNullOrEmpty()) "{}" else """{"app":${kLiveAnnouncement.app}}""", Protocol::class.java))
            classroomModelCallback.onAnnouncementChanged(announcementBean)
        } else {
            if (currentAnnouncementValue != announcementValue) {
                currentAnnouncementValue = announcementValue
                // A plain announcement carries no id, no delete flag and no protocol.
                val announcementBean = AnnouncementBean(null, null, announcementValue, System.currentTimeMillis(), null)
                classroomModelCallback.onAnnouncementChanged(announcementBean)
            }
        }
    }

    override fun onPPTIndexChanged(index: Int, totalCount: Int) {
        classroomModelCallback.onPPTIndexChanged(index, totalCount)
    }

    override fun onPlaybackInfoChanged(playbackInfo: PlaybackInfo) {
        this.playbackInfo = playbackInfo
    }

    /**
     * Set only by onKliveOver; nothing here sets it back to false.
     */
    private var isLiveOver = false
    override fun isLiveOver() = isLiveOver

    /**
     * Records the end time and marks the teacher offline on roomInfo when there is one. The
     * callback is notified even when roomInfo is null.
     */
    override fun onKliveOver() {
        isLiveOver = true
        classOverTime = System.currentTimeMillis()
        roomInfo?.teacherOnline = false
        classroomModelCallback.onRoomInfoChanged(roomInfo)
    }

    /**
     * Ends the logging state, keeps the room, and resets startTime to the login moment before
     * notifying the callback.
     */
    override fun onLoginSuccess(roomInfo: RoomInfo) {
        isLogging = false
        this.roomInfo = roomInfo
        startTime = System.currentTimeMillis()
        classroomModelCallback.onRoomInfoChanged(roomInfo)
    }

    override fun onReceiveOutLineData(outline: List<HotspotData>) {
        // One OutlineBean per hotspot, keeping the input order.
        val map: List<OutlineBean> = outline.map {
            OutlineBean(it)
        }
        classroomModelCallback.onOutlineChanged(map)
    }

    override fun checkAvatarStatus() {
        // The avatar is shown only while the server camera stream is active and the user
        // preference is on; the preference defaults to on.
        classroomModelCallback.onAvatarVisibleChanged(isServerOpenAvatar && isUserOpenAvatar())
    }

    /**
     * Every change is pushed to the callback at once through checkAvatarStatus.
     */
    fun setServerOpenAvatar(open: Boolean) {
        isServerOpenAvatar = open
        checkAvatarStatus()
    }

    override fun downVideoStart(downVideoStart: DownVideoStart) {
        // Only events for KLiveDelegate.STREAM_ID_CAMERA change avatar visibility; other streams
        // are ignored.
        if (downVideoStart.streamId == KLiveDelegate.STREAM_ID_CAMERA) {
            setServerOpenAvatar(true)
        }
    }

    override fun downVideoEnd(downVideoEnd: DownVideoEnd) {
        if (downVideoEnd.streamId == KLiveDelegate.STREAM_ID_CAMERA) {
            setServerOpenAvatar(false)
        }
    }

    override fun selectLiveNode(node: String, originalNode: String) {
        // Records both the chosen node and the original one in a single event.
        ClassroomTracker.tracker(TrackerEvent.selectLiveNode,
                mutableMapOf(
                        "node" to node,
                        "originalNode" to originalNode
                )
        )
    }

    override fun liveIn() {
        // Entry and exit events both carry the user's current avatar preference through
        // addCameraOpenParam.
        ClassroomTracker.tracker(TrackerEvent.liveIn, ClassroomTracker.addCameraOpenParam(isUserOpenAvatar()))
    }

    override fun liveOut() {
        ClassroomTracker.tracker(TrackerEvent.liveOut, ClassroomTracker.addCameraOpenParam(isUserOpenAvatar()))
    }


    fun saveAlreadyReadAnnouncement() {
        // Writes the repository's read set to its file through save2File; the add method below
        // only passes the bean on to the repository.
        localAlreadyReadAnnouncementRepo?.save2File()
    }

    fun addAlreadyReadAnnouncement(announcementBean: AnnouncementBean) {
        localAlreadyReadAnnouncementRepo?.add(announcementBean)
    }

    fun hasAnnouncementAlreadyRead(announcementBean: AnnouncementBean): Boolean {
        // Returns the repository's answer, or false if there is no repository.
        return localAlreadyReadAnnouncementRepo?.hasRead(announcementBean) ?: false
    }
}

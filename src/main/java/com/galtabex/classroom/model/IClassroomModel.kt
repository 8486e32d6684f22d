package com.galtabex.classroom.model

import android.graphics.Bitmap
import com.galtabex.classroom.model.bean.AnnouncementResponse
import com.galtabex.classroom.model.bean.CourseRecommendResponse
import com.galtabex.classroom.model.bean.NpsResponse
import com.galtabex.classroom.model.bean.QuestionLimitResponse
import java.io.File

/**
 * interface of ClassroomModel
 * this is base all model layer function
 */
interface IClassroomModel {

    /**
     * درخواست Progress
     */
    fun getProgress(lessonId: String): Float

    /**
     * ذخیره Progress
     */
    fun saveProgress(lessonId: String, progress: Float)

    /**
     * دریافت اطلاعات دوره پیشنهادی.
     */
    fun getRecommendInfo(
        courseId: String,
        onSuccess: (CourseRecommendResponse) -> Unit,
        onFail: (Int, String) -> Unit
    )

    /**
     * نظرسنجی.
     */
    fun getNPS(
        courseId: String,
        lessonId: String,
        onSuccess: (NpsResponse) -> Unit,
        onFail: (Int, String) -> Unit
    )

    /**
     * ارسال پاسخ نظرسنجی.
     */
    fun answerNps(
        courseId: String,
        lessonId: String,
        status: Int,
        onSuccess: (Any) -> Unit,
        onFail: (Int, String) -> Unit
    )

    /**
     * لیست اعلانات.
     */
    fun getAnnouncements(
        roomId: String,
        onSuccess: (AnnouncementResponse) -> Unit,
        onFail: (Int, String) -> Unit
    )

    /**
     * محدودیت سوال
     */
    fun requestQuestionLimit(
        courseId: String,
        lessonId: String,
        lessonPosition: Int,
        onSuccess: (QuestionLimitResponse) -> Unit,
        onFail: (Int, String) -> Unit
    )

    /**
     * ارسال پیغام.
     */
    fun sendMessage(message: String)

    /**
     * screenshot path
     */
    fun getCaptureScreenPath(): String

    /**
     * check current student card status when enter classroom
     */
    fun checkAvatarStatus()

    /**
     * init data center
     */
    fun initDataCenter(getTimeline: () -> Long)

    /**
     * release data center
     */
    fun releaseDataCenter(sendToServer: Boolean)

    //开始拖动
    fun startSeek()

    //拖动完成
    fun seekComplete()

    /**
     * کلاس تمام شده یا نه ؟
     */
    fun isLiveOver(): Boolean

    /**
     * save bitmap to file 保存播放截图
     */
    fun saveBitmap(bitmap: Bitmap, destDir: String, callback: (File?, Throwable?) -> Unit)

    /**
     * init playback
     */
    fun initPlayback(
        liveFileCallback: (File?) -> Unit,
        discussFileCallback: (File?) -> Unit,
        imageFileCallback: (File?) -> Unit
    )

    /**
     * 释放
     */
    fun release()

    /**
     * 保存
     */
    fun saveLastTimeExitNoNetDialogTimestamp()

    /**
     * 读取
     */
    fun getLastTimeExitNoNetDialogTimestamp(): Long

    /**
     * check current student card opened status
     */
    fun isUserOpenAvatar(): Boolean

    /**
     * save current student card opened status
     */
    fun setIsUserOpenAvatar(openAvatar: Boolean)

    /**
     * 保存非首次标记
     */
    fun saveIsNotFirstTime()

    /**
     * cache
     */
    fun cacheNotShowRecommendCourse(courseId: String?)

    /**
     * 判断是否显示
     */
    fun isNotShowRecommendCourse(courseId: String?): Boolean

    /**
     * 没有Wifi 是否可以播放
     */
    fun isPlayableWithoutWifi(): Boolean

    /**
     * set isPlayableWithoutWifi
     */
    fun setIsPlayableWithoutWifi(playAble: Boolean)

    /**
     * 后台播放状态
     */
    fun getBackgroundPlayStatus(): Boolean

    /**
     * 保存后台播放状态
     */
    fun setBackgroundPlayStatus(isBackgroundPlayable: Boolean)
}

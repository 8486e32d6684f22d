/*
 * Holds one classroom session's data with mutable, defaulted fields; the two private ids are read
 * only through getters that always return a non-null String.
 */
package com.galtabex.classroom.model.bean

import com.galtabex.discuss.common.bean.LiveType

//课堂数据对象
data class ClassroomBean(
    var userId: String? = "",
    var userName: String? = "",
    var title: String? = "",
    var teacherName: String? = "",
    var userIcon: String? = "",
    var sign: String? = "",
    var ts: Long? = 0,
    var ver: Int? = 0,
    private val roomId: String? = "",
    var offlineRoomId: String? = "",
    var lessonId: String? = "",
    private val courseId: String? = "",
    var subClassId: Int = 0,
    var subClassName: String? = "",
    var downloadAble: Boolean? = true,
    var videoType: VideoType = VideoType.KAO_CHONG,
    var filePath: String? = "",
    var md5: String? = "",
    var liveType: LiveType = LiveType.LIVE,
    var videoRecordInfo: List<VideoRecordBean> = listOf(),
    var questions: Int? = 0,  //是否有练习题 (0-没有 1-有)
    var hasNps: Int? = 0,  //是否有课后调查 (0-没有 1-有)
    var lessonRecordPop: Int? = 0,
    var courseName: String = "", //班课名称
    var teacherLogo: String? = null,  // 老师Logo
    var comment: String? = null, // 评价
    var showExit: Int? = null,
    var inClassAwardUrl: String? = null  // 活动链接
) {


    /**
     * Uses Kotlin's nullable toString, so a null courseId comes back as the text "null", while the
     * default "" stays "".
     */
    fun getCourseId(): String {
        return courseId.toString()
    }

    /**
     * Falls back to offlineRoomId only when roomId is null, not when it is empty: roomId null and
     * offlineRoomId "r2" gives "r2", and both null gives "".
     */
    fun getRoomId(): String {
        return roomId ?: offlineRoomId ?: ""
    }
}

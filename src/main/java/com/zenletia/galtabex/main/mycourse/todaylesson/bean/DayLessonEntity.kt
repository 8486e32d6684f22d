/*
 * Holds one lesson from a day's schedule as parsed by Gson, with every field nullable. It answers
 * the play-state checks of LessonPlayPropertyInterface by comparing integer codes, and it can be
 * turned into a Lesson for download code.
 */
package com.zenletia.galtabex.main.mycourse.todaylesson.bean

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.lesson.afterClass.model.Exe
import com.zenletia.galtabex.lesson.afterClass.model.LessonPlayPropertyInterface
import com.zenletia.galtabex.lesson.db.IDownloadLesson
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson
import com.zenletia.galtabex.lesson.purchased.bean.StageTest

import java.io.Serializable

/**
 * 今日课表bean
 */
data class DayLessonEntity(

    @SerializedName("begin") var begin: Long?,
    @SerializedName("courseId") var courseId: String?,
    @SerializedName("courseTitle") var courseTitle: String?,
    @SerializedName("finish") var finish: Long?,
    @SerializedName("goodsNo") var goodsNo: String?,
    @SerializedName("learnedStatus") var learnedStatus: Int? = 0,// 是否学习过
    @SerializedName("lessonId") var lessonId: String?,
    @SerializedName("recorded") var recorded: Int?,
    @SerializedName("teacherName") var teacherName: String?,
    @SerializedName("title") var title: String?,
    @SerializedName("wsType") var wsType: Int?,
    @SerializedName("playStatus") var playStatus: Int?,
    @SerializedName("supportPlayback") val supportPlayback: Int? = 0,
    @SerializedName("playTime") var playTime: Long?,
    @SerializedName("lessonType") var lessonType: Int?,

    //阶段测信息
    @SerializedName("stageTest") var stageTest: StageTest? = null,
    //阶段测考试对应的练习信息
    @SerializedName("exercise") var exercise: Exe? = null,
    @SerializedName("classify") var classify: Int? = null,
    @SerializedName("serviceType") var serviceType: Int? = null, // 服务类型
    @SerializedName("haveExercise") var haveExercise: Int? = null //是否有练习

) : Serializable, LessonPlayPropertyInterface {

    // 课节完课（playStatus 为 7）
    override fun isLessonFinish(): Boolean {
        // A null playStatus compares unequal to 7, so it counts as not finished.
        return playStatus == 7
    }

    override fun isSupportPlayBack(): Boolean {
        // Only the value 1 means playback is supported; null, 0 or any other code gives false.
        return supportPlayback == 1
    }

    /**
     * Copies this entity into a new Lesson by a JSON round trip, so later changes to either object
     * do not affect the other.
     */
    fun createIDownloadLesson(): IDownloadLesson {

        var gson = Gson()
        var json = gson.toJson(this)
        // Only JSON keys that match Lesson's field names carry over. The cast relies on Lesson
        // being an IDownloadLesson.
        return gson.fromJson(json, Lesson::class.java) as IDownloadLesson

    }
}

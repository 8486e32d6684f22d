/*
 * Represents one lesson in a download or cache list. Gson fills the nullable fields from JSON keys
 * of the same names. The list drives selection through the IChildBean methods, and the checked
 * flag lives outside the constructor. toLesson turns an entry into a Lesson for playback, filling
 * defaults and preferring the parcel fields. Diffing matches entries by lessonId and uses deepCopy
 * for snapshots.
 */
package com.zenletia.galtabex.lesson.download.model

import com.google.gson.annotations.SerializedName
import com.zenletia.common.deepCopy
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson

data class LessonCacheDownload (
        @SerializedName("androidSize")
        var androidSize: Long?,
        @SerializedName("begin")
        var begin: Long?,
        @SerializedName("classId")
        var classId: String?,
        @SerializedName("classify")
        var classify: Int?,
        @SerializedName("courseId")
        var courseId: String?,
        @SerializedName("finish")
        var finish: Long?,
        @SerializedName("groupId")
        var groupId: Int?,
        @SerializedName("groupIndex")
        var groupIndex: Int?,
        @SerializedName("groupName")
        var groupName: String?,
        @SerializedName("index")
        var index: Int?,
        @SerializedName("iosSize")
        var iosSize: Int?,
        @SerializedName("lessonId")
        var lessonId: String?,
        @SerializedName("lessonType")
        var lessonType: Int?,
        @SerializedName("lessonUrl")
        var lessonUrl: String?,
        @SerializedName("liveType")
        var liveType: Int?,
        @SerializedName("md5")
        var md5: String?,
        @SerializedName("stageGroupId")
        var stageGroupId: Int?,
        @SerializedName("stageGroupIndex")
        var stageGroupIndex: Int?,
        @SerializedName("stageGroupName")
        var stageGroupName: String?,
        @SerializedName("teacherName")
        var teacherName: String?,
        @SerializedName("title")
        var title: String?,
        @SerializedName("learnedStatus")
        var learnedStatus : Int?,
        @SerializedName("subClassId")
        var subClassId : String?,
        @SerializedName("parcelUrl")
        var parcelUrl : String?,
        @SerializedName("parcelSize")
        var parcelSize : Long?,
        @SerializedName("parcelMd5")
        var parcelMd5 : String?,
        @SerializedName("assistStageId")
        var assistStageId : Int?,
        @SerializedName("assistStageTitle")
        var assistStageTitle : String?,
        @SerializedName("needPersonTrainer")
        var needPersonTrainer : Int?,
        var enable: Boolean = true,
) : IChildBean<LessonCacheDownload> {

    // Declared in the body, so the data class equals, hashCode, copy and toString ignore it.
    private var checked: Boolean = false
    override fun isChecked(): Boolean {
        return checked
    }

    override fun setChecked(isChecked: Boolean) {
        checked = isChecked
    }

    // Selection follows enable, which defaults to true when a constructor call omits it.
    override fun canSelect(): Boolean {
        return enable
    }

    fun toLesson() : Lesson {
        val lesson = Lesson()
        lesson.begin = begin ?: 0
        lesson.finish = finish ?: 0
        // Only a null parcelSize falls through, so parcelSize 0 with androidSize 500 gives 0,
        // while parcelSize null with androidSize 500 gives 500.
        lesson.androidSize = parcelSize ?: androidSize ?: 0
        lesson.classId = classId
        lesson.courseId = courseId ?: "0"
        lesson.index = index
        lesson.lessonId = lessonId ?: "0"
        // An empty parcelUrl also falls back to lessonUrl. The md5 choice is made separately, so a
        // parcelUrl with an empty parcelMd5 is paired with md5.
        lesson.lessonUrl =  if (parcelUrl.isNullOrEmpty()) lessonUrl else  parcelUrl
        lesson.md5 = if (parcelMd5.isNullOrEmpty()) md5 else parcelMd5
        lesson.subClassId = subClassId ?: "0"
        lesson.teacherName = teacherName
        lesson.title = title
        lesson.liveType = liveType?: 0
        lesson.lessonType = lessonType
        lesson.learnedStatus = learnedStatus ?: 0
        lesson.couseTitle = title
        // A missing groupId or stageGroupId becomes -1, and a missing stageGroupIndex becomes 0. A
        // null groupIndex or index is passed on as null.
        lesson.groupId = groupId ?: -1
        lesson.groupName = groupName
        lesson.groupIndex = groupIndex
        lesson.stageGroupId = stageGroupId ?: -1
        lesson.stageGroupIndex = stageGroupIndex ?: 0
        lesson.stageGroupName = stageGroupName
        lesson.needPersonTrainer = needPersonTrainer ?: 0
        lesson.assistStageId = assistStageId
        lesson.assistStageTitle = assistStageTitle
        return lesson
    }

    // Two entries whose lessonId is null count as the same item. A null other also matches when
    // this lessonId is null.
    override fun isSameItem(other: LessonCacheDownload?): Boolean {
        return this.lessonId == other?.lessonId
    }

    // Content is compared by lessonId alone, so changes to any other field never show as a content
    // change.
    override fun isSameContent(other: LessonCacheDownload?): Boolean {
        return this.lessonId == other?.lessonId
    }

    override fun cloneForDiff(): LessonCacheDownload {
        // The non-null assertion throws if deepCopy returns null.
        return deepCopy(this)!!
    }
}

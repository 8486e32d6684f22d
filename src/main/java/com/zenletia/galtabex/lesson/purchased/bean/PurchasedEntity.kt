/*
 * Models one purchased lesson row, filled by Gson from JSON, that serves as a QMUI section item
 * and can be turned into a downloadable Lesson. Its checks read numeric status codes, the playTime
 * timestamp against the clock, and the nested exercise, stageTest and report objects to decide
 * whether the item can be opened and which label to show when it cannot. getItemDisableStr is the
 * main entry point for that label and delegates to the status and start-time helpers. setData
 * refreshes an existing instance in place from a newer copy.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.qmuiteam.qmui.widget.section.QMUISection
import com.zenletia.common.deepCopy
import com.zenletia.galtabex.lesson.afterClass.model.Exe
import com.zenletia.galtabex.lesson.afterClass.model.ExeState
import com.zenletia.galtabex.lesson.afterClass.model.LessonPlayPropertyInterface
import com.zenletia.galtabex.lesson.afterClass.model.MiniProgram
import com.zenletia.galtabex.lesson.db.IDownloadLesson
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson
import java.io.Serializable

/**
 * Data-class equals, hashCode and copy cover only these constructor properties, so the body field
 * downloadState plays no part in equality.
 */
data class PurchasedEntity(
    @SerializedName("allowComment") var allowComment: Int? = null,
    @SerializedName("begin") var begin: Long? = null,
    @SerializedName("classify") var classify: Int? = null,
    @SerializedName("commentCount") var commentCount: Int? = null,
    @SerializedName("courseId") var courseId: String? = null,
    @SerializedName("exercise") var exercise: Exe? = null,
    @SerializedName("finish") var finish: Long? = null,
    @SerializedName("haveExercise") var haveExercise: Int? = null,
    @SerializedName("index") var index: Int? = null,
    @SerializedName("learnedStatus") var learnedStatus: Int? = null,
    @SerializedName("lessonId") var lessonId: String? = null,
    @SerializedName("lessonType") var lessonType: Int? = null,
    @SerializedName("playStatus") var playStatus: Int? = null,
    @SerializedName("supportPlayback") val supportPlayback: Int? = 0,
    @SerializedName("playTime") var playTime: Long? = null,
    @SerializedName("remindLabel") var remindLabel: String? = null,
    @SerializedName("teacherLogo") var teacherLogo: String? = null,
    @SerializedName("teacherName") var teacherName: String? = null,
    @SerializedName("stageTest") var stageTest: StageTest? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("togglePoint") var togglePoint: Int? = null,
    @SerializedName("isCommented") var isCommented: Int? = null,
    @SerializedName("serviceType") var serviceType: Int? = null,
    @SerializedName("report") var report: PurchasedReport? = null,
    @SerializedName("linkType") var linkType: Int? = null,
    @SerializedName("extLink") var extLink: ExtLink? = null, //外链地址
    @SerializedName("tag") var tag: LessonTagBtnStyle? = null, //标签
    @SerializedName("btn") var btn: LessonTagBtnStyle? = null, //按钮文案等前端渲染内容
    @SerializedName("miniProgram") var miniProgram: MiniProgram? = null,
) : QMUISection.Model<PurchasedEntity>, Serializable, LessonPlayPropertyInterface {

    // Changed only through setDownloadStatus; setData leaves it as it is.
    private var downloadState: Int = 0

    // Full data-class equality means a change to any constructor field makes the diff treat this
    // as a different item.
    override fun isSameItem(other: PurchasedEntity): Boolean {
        return this == other
    }

    // Returns true for every pair, so differences are caught only through isSameItem's equality.
    override fun isSameContent(other: PurchasedEntity): Boolean = true

    override fun cloneForDiff(): PurchasedEntity = deepCopy()

    fun setIsCommented(newIsCommented: Int) {
        isCommented = newIsCommented
    }

    // A null value gives false, and only the value 1 counts as commented.
    fun isCommented(): Boolean {
        return isCommented?.run {
            isCommented == 1
        } ?: false
    }

    fun setDownloadStatus(downloadState: Int) {
        this.downloadState = downloadState
    }

    // Only playStatus 7 means finished; null never matches.
    override fun isLessonFinish() = playStatus == 7

    // Only 1 means playback is supported; 0 or null gives false.
    override fun isSupportPlayBack() = supportPlayback == 1

    // Serializes this entity to JSON and parses it back as a Lesson, so only fields whose JSON
    // names Lesson also maps are carried over.
    fun createIDownloadLesson(): IDownloadLesson {
        return Gson().run {
            fromJson(toJson(this@PurchasedEntity), Lesson::class.java)
        }
    }

    // Copies a subset of fields. index, supportPlayback, serviceType, report, tag, miniProgram and
    // downloadState keep their current values.
    fun setData(data: PurchasedEntity) {
        allowComment = data.allowComment
        begin = data.begin
        classify = data.classify
        commentCount = data.commentCount
        courseId = data.courseId
        exercise = data.exercise
        finish = data.finish
        haveExercise = data.haveExercise
        learnedStatus = data.learnedStatus
        lessonId = data.lessonId
        lessonType = data.lessonType
        playStatus = data.playStatus
        remindLabel = data.remindLabel
        teacherName = data.teacherName
        teacherLogo = data.teacherLogo
        title = data.title
        isCommented = data.isCommented
        playTime = data.playTime
        stageTest = data.stageTest
        togglePoint = data.togglePoint
        extLink = data.extLink
        btn = data.btn
        linkType = data.linkType
    }

    // Compares against the current time in milliseconds and needs playTime to be strictly in the
    // past, so a null playTime counts as not started.
    private fun isLessonStart(): Boolean {
        return playTime?.run { this < System.currentTimeMillis() } ?: false
    }

    // Gives a label only before the start time and only for live or record lessons; every other
    // case returns null.
    private fun getLessonNoStartStr(): String? {
        if (!isLessonStart()) {
            if (lessonType == LESSON_TYPE_LIVE) {
                return "未开课"
            } else if (lessonType == LESSON_TYPE_RECORD) {
                return "未解锁"
            }
        }
        return null
    }

    // playStatus 1 or 2 blocks the lesson outright, and any other status still needs a started
    // playTime. For example, playStatus 3 with a future playTime is disabled.
    fun isLessonEnable(): Boolean {
        if (playStatus == 2) {
            return false
        }
        if (playStatus == 1) {
            return false
        }
        if (!isLessonStart()) {
            return false
        }
        return true
    }

    // A missing stageTest counts as enabled; only the DISABLE and LOCKED states turn it off.
    fun isStageTestEnable(): Boolean {
        stageTest?.run {
            if (stageTestStatus == ExeState.DISABLE.value) {
                return false
            }
            if (stageTestStatus == ExeState.LOCKED.value) {
                return false
            }
        } ?: return true
        return true
    }

    // Follows the same rule as isStageTestEnable, applied to the exercise status.
    fun isExerciseEnable(): Boolean {
        exercise?.run {
            if (status == ExeState.DISABLE.value) {
                return false
            }
            if (status == ExeState.LOCKED.value) {
                return false
            }
        } ?: return true
        return true
    }

    // When enabled, returns the exercise's practiceDate, which is null if there is no exercise;
    // otherwise returns remindLabel.
    fun getExerciseSubTitle(): String? {
        return if (isExerciseEnable()) {
            exercise?.practiceDate
        } else {
            remindLabel
        }
    }

    // serviceType 7 is checked before lessonType. Under it, a null report compares as null rather
    // than false, so no label is returned.
    fun getItemDisableStr(): String? {
        // serviceType 7: availability depends on the report
        if (serviceType == 7) {
            if (report?.isReportEnable() == false) {
                return "未解锁"
            }
            return null
        }
        // Practice and exam items take their label from the nested status. A missing exercise or
        // stageTest gives a null status and so no label. Other lesson types fall through to the
        // start-time check.
        when (lessonType) {
            LESSON_TYPE_PRACTICE -> {
                return getDisableStrByStatus(exercise?.status)
            }
            LESSON_TYPE_EXAM -> {
                return getDisableStrByStatus(stageTest?.stageTestStatus)
            }
            LESSON_TYPE_MIMI_PROGRAM -> {
                return null
            }
        }
        return getLessonNoStartStr()
    }

    // DISABLE maps to "未解锁" and LOCKED to "已过期"; any other value, or null, gets no label.
    private fun getDisableStrByStatus(status: Int?): String? {
        when (status) {
            ExeState.DISABLE.value -> {
                return "未解锁"
            }
            ExeState.LOCKED.value -> {
                return "已过期"
            }
        }
        return null
    }

    // Returns true only when serviceType is 7 and a report exists that reports itself enabled.
    fun isReportCompleted(): Boolean {
        if (serviceType == 7 && report?.isReportEnable() == true) {
            return true
        }
        return false
    }

    // Only the value 1 allows comments to show; null or any other value hides them.
    fun isSupportCommentShow(): Boolean {
        return allowComment == 1
    }

    // Written by hand so that downloadState, which is not a constructor property, appears in the
    // output alongside the other fields.
    override fun toString(): String {
        return "PurchasedEntity(allowComment=$allowComment, begin=$begin, classify=$classify, " +
                "commentCount=$commentCount, courseId=$courseId, exercise=$exercise, finish=$finish, " +
                "haveExercise=$haveExercise, index=$index, learnedStatus=$learnedStatus, lessonId=$lessonId, " +
                "lessonType=$lessonType, playStatus=$playStatus, supportPlayback=$supportPlayback, " +
                "playTime=$playTime, remindLabel=$remindLabel, teacherLogo=$teacherLogo, " +
                "teacherName=$teacherName, stageTest=$stageTest, title=$title, togglePoint=$togglePoint, " +
                "isCommented=$isCommented, serviceType=$serviceType, report=$report, linkType=$linkType, " +
                "extLink=$extLink, tag=$tag, btn=$btn, miniProgram=$miniProgram, downloadState=$downloadState)"
    }

    // lessonType codes, which getItemDisableStr and getLessonNoStartStr compare against.
    companion object {
        const val LESSON_TYPE_DEFAULT = 0
        const val LESSON_TYPE_LIVE = 1
        const val LESSON_TYPE_RECORD = 2
        const val LESSON_TYPE_PRACTICE = 3
        const val LESSON_TYPE_EXAM = 4
        const val LESSON_TYPE_MIMI_PROGRAM = 5
    }
}

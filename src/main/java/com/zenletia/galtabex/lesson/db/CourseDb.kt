/*
 * Per-account course record kept locally that also serves as a selectable item in edit lists. The
 * check flag backs the CheckAbleItem methods, isExpiration tests expiry against ServerTime, and
 * toCourse copies the catalogue fields into a Course while leaving download progress and account
 * fields behind.
 */
package com.zenletia.galtabex.lesson.db

import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.common.ui.CheckAbleItem
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import java.io.Serializable

/**
 * 课程实体
 */
class CourseDb : CheckAbleItem, Serializable {

    var id: Long = 0
    var localUid: Long = 0//所属帐户
    var courseId = 0
    var type = 0//课程类型
    var lessonCount = 0//总课时数
    var downloadedCount = 0//已下载课时
    var downloadedSize: Long = 0//已下载的大小
    var downloadStatus = 0//课程下载状态
    var utime: Long = 0
    var ctime: Long = 0
    var title: String? = null //课程名字
    var pic: String? = null //课程图片地址
    var courseBegin: Long = 0//课程开始的时间
    var courseFinish: Long = 0//课程结束的时间
    var expirationDate: Long = 0//课程到期的时间
    var qqGroup: String? = null//qq群号
    var disabled = false//是否冻结
    var wsType = 1
    var needPersonTrainer: Int = 0 //是否需要私塾的尖子班老师

    //判断课程是否过期
    val isExpiration: Boolean
        get() {
            // "Now" comes from ServerTime.get() rather than the device clock.
            val now = ServerTime.get()
            // A non-positive expirationDate means no expiry. For example, with expirationDate=0
            // the result is false for any now, while with expirationDate=1000, now=1001 gives true
            // and now=1000 gives false because the test is strict.
            return expirationDate > 0 && now > expirationDate
        }

    //是否选中
    var check = false

    override fun isChecked(): Boolean {
        return check
    }

    /**
     * Every course can be selected, whatever its disabled or expiry state.
     */
    override fun canSelect(): Boolean {
        return true
    }

    override fun setChecked(isChecked: Boolean) {
        check = isChecked
    }

    /**
     * Builds a new Course without id, localUid, the download counters, size and status, utime or
     * disabled.
     */
    fun toCourse(): Course {
        val course = Course()
        // courseId is an Int here but Course takes a String, so 42 becomes "42".
        course.courseId = courseId.toString()
        course.title = title
        course.pic = pic
        course.lessonCount = lessonCount
        course.type = type
        course.expirationDate = expirationDate
        course.qqGroup = qqGroup
        course.wsType = wsType
        course.lessonCount = lessonCount
        course.needPersonTrainer = needPersonTrainer
        course.courseBegin = courseBegin
        course.courseFinish = courseFinish
        course.ctime = ctime
        return course
    }

    override fun toString(): String {
        return "CourseDb{" +
                "id=" + id +
                ", localUid=" + localUid +
                ", courseId=" + courseId +
                ", type=" + type +
                ", lessonCount=" + lessonCount +
                ", downloadedCount=" + downloadedCount +
                ", downloadedSize=" + downloadedSize +
                ", downloadStatus=" + downloadStatus +
                ", utime=" + utime +
                ", ctime=" + ctime +
                ", title='" + title + '\''.toString() +
                ", pic='" + pic + '\''.toString() +
                ", courseBegin=" + courseBegin +
                ", courseFinish=" + courseFinish +
                ", expirationDate=" + expirationDate +
                ", qqGroup='" + qqGroup + '\''.toString() +
                ", disabled=" + disabled +
                ", wsType=" + wsType +
                '}'.toString()
    }

    companion object {

        private val serialVersionUID = 3854965240106289910L
    }
}

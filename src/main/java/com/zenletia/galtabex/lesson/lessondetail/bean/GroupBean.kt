/*
 * Serializable holder for one lesson entry: timing, download size and checksum, list position,
 * type and status flags, and its lesson, class and course identifiers and titles.
 */
package com.zenletia.galtabex.lesson.lessondetail.bean

import java.io.Serializable

class GroupBean : Serializable {

    /**
     * androidSize : 87559216
     * lessonId : 1293818
     * md5 : B916160E64FBE443461BDA9FB206E335
     * index : 1
     * needShowShareButton : null
     * title : 无忧代金券
     * begin : 1585624560
     * finish : 1585632000
     * liveType : 0
     * type : 4
     * downloadStatus : 0
     */
    protected var begin: Long = 0
    /**
     * In the sample above, finish minus begin is 7440.
     */
    protected var finish: Long = 0

    protected var androidSize: Long = 0

    protected var index: Int = 0
    protected var type: Int = 0


    protected var checked: Boolean = false
    /**
     * These vals keep their defaults unless a deserializer writes fields directly.
     */
    private val liveType: Int? = null
    protected var downloadStatus: Int = 0
    /**
     * Unlike the other counters, learned is nullable, so it can stay null instead of 0.
     */
    protected var learned: Int? = 0
    private val hasNps: Boolean = false
    private val needShowShareButton: Int? = null
    protected var wsType: Int = 0
    /*
     *主页列表用字段
     */
    protected var lessonId: String = ""
    /**
     * classId  2915
     */
    protected var classId: String = ""
    protected var lessonUrl: String = ""
    protected var title: String = ""
    protected var teacherName: String = ""
    protected var courseId: String = ""

    /**
     * couseTitle 政法系列课
     */
    protected var couseTitle: String = ""

    protected var md5: String = ""
}

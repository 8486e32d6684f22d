/*
 * Holds one recommended course that Gson fills from JSON keys, and hands it out as display-ready
 * values: null-safe strings, a price label, formatted begin and finish times and a non-null
 * teacher list.
 */
package com.galtabex.classroom.model.bean

import com.google.gson.annotations.SerializedName
import com.galtabex.classroom.ClassroomApi
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

data class Recommend(@SerializedName("courseId")
                     private val courseId: Int? = 0,
                     @SerializedName("title")
                     private val title: String? = "",
                     @SerializedName("price")
                     private val price: Int? = 0,
                     @SerializedName("begin")
                     private val begin: Long? = 0,
                     @SerializedName("finish")
                     private val finish: Long? = 0,
                     @SerializedName("teachers")
                     private val teacherList: List<Teacher>? = listOf()) : IClassroomItem {

    companion object {
        /**
         * The companion object holds a single formatter that every instance shares.
         */
        private val dataFormat = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA)

        /**
         * A null time is treated as 0, so it prints the epoch start in the default time zone.
         */
        private fun format(time: Long?) = dataFormat.format(time ?: 0L)
    }

    /**
     * A null id becomes the text "null", because toString is called on the nullable Int.
     */
    fun getCourseId() = courseId.toString()

    fun getTitle() = title.toString()

    /**
     * Null, zero or negative prices give the free label; only positive prices go through
     * formatCent2Yuan.
     */
    fun getPrice() = if ((price ?: 0) <= 0) "免费" else ClassroomApi.classroomService.formatCent2Yuan(
        (price
            ?: 0)
    )

    /**
     * Returns the numeric price, with null as 0.
     */
    fun getOriginalPrice() = price ?: 0

    fun getBegin() = format(begin)

    fun getFinish() = format(finish)

    fun getTeacherList() = teacherList ?: listOf()

    data class Teacher(@SerializedName("name")
                       val name: String? = "",
                       @SerializedName("bust")
                       val avatarUrl: String? = "") : Serializable
}

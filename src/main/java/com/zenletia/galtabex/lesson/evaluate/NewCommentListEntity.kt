/*
 * Gson-mapped response for one page of comments. CommentViewModel passes the page data inside
 * commentInfo to onRequestSuccess, and the response also carries optional course, lesson,
 * myCommentInfo and teacherInfo. Every field defaults to null, so absent keys stay null.
 */
package com.zenletia.galtabex.lesson.evaluate

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson
import com.zenletia.galtabex.lesson.lessondetail.model.bean.LessonComment
import java.io.Serializable

data class NewCommentListEntity(

        @SerializedName("commentInfo")
        val commentInfo: CommentInfo? = null,

        @SerializedName("course")
        val course: Course? = null,

        @SerializedName("lesson")
        val lesson: Lesson? = null,

        @SerializedName("myCommentInfo")
        val myCommentInfo: LessonComment? = null,

        @SerializedName("teacherInfo")
        val teacherInfo: TeacherInfo? = null
) : Serializable

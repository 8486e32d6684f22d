/*
 * Adds a lesson test, a classify code and a status to the lesson bean, and derives a label and a
 * task state from them. Type-2 lessons base their state on whether they have begun.
 */
package com.zenletia.galtabex.lesson.afterClass.model

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson
import com.zenletia.galtabex.main.mycourse.KCPlayUtils

class CalendarTaskLesson : Lesson() {

    @SerializedName("lessonTest")
    var lessonTest: Exe ?= null

    @SerializedName("classify")
    var classify: Int = 0

    @SerializedName("status")
    var status: Int = 0

    /**
     * Classify 1 and 2 get their own labels; any other value, including the default 0, falls
     * through.
     */
    val classifyString: String get() {
        return if (classify == 1){
            "主课"
        }else if (classify == 2){
            "辅课"
        }else {
            "默认"
        }
    }

    val taskLessonStatus: Int get() {
        // Lessons not of type 2 return status as is; a begun type-2 lesson with status 3 maps to
        // DONE.
        return if (getLessonType() != 2)
            status
        else {// lesson type 2 maps its state by whether the lesson has begun
            //未开播
            if (!KCPlayUtils.isLessonBeginning(this)) {
                ExeState.DISABLE.value
            } else {//已开播
                if (status == 3) {
                    ExeState.DONE.value
                } else {
                    ExeState.UNDO.value
                }
            }
        }

    }
}

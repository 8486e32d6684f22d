/*
 * Shows a full-width dialog that lists the lessons through LessonSelectAdapter. Tapping a row
 * updates the held lesson and index. Submit closes the dialog and passes both to
 * StartGroupActivity.setSelectLesson, while back only closes it.
 */
package com.zenletia.galtabex.lesson.startGroup.ui

import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.startGroup.bean.Lesson
import com.zenletia.galtabex.profile.dialog.ProfileBaseDialog
import kotlinx.android.synthetic.main.group_lesson_select_fragment.*

class LessonSelectDialog(val activity: StartGroupActivity, lessons: List<Lesson>, var currentLessonIndex: Int = 0) : ProfileBaseDialog(activity) {
    // Starts at the lesson at currentLessonIndex, so that index must be inside lessons or
    // construction throws; with lessons [A, B] and index 1 it starts at B.
    private var currentLesson: Lesson = lessons[currentLessonIndex]
    override val layout: Int get() {
        return R.layout.group_lesson_select_fragment
    }

    val adapter = LessonSelectAdapter(activity, lessons, currentLessonIndex) { lesson, point ->
        currentLesson = lesson
        currentLessonIndex = point
    }

    override fun show() {
        super.show()
        window.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            // The edited attributes are assigned back so the window takes the full-parent width;
            // this is done after super.show() has displayed the dialog.
            window.attributes = this
        }
        list_view.layoutManager = LinearLayoutManager(context)

        list_view.adapter = adapter

        back_btn.setOnClickListener {
            dismiss()
        }
        submit_btn.setOnClickListener {
            // Only submit reports a choice; if no row was tapped, the lesson given at construction
            // is reported.
            dismiss()
            activity.setSelectLesson(currentLesson, currentLessonIndex)
        }
    }
}

package com.zenletia.common.utils

import android.app.Activity
import android.content.Intent
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.main.view.MainActivity

/**
 * Brings the main screen to the front on the given tab (the screens above it are closed); with a
 * course, the main screen then opens that course's lessons.
 */
fun Activity.gotoMain(tab: Int, course: Course? = null) {
    startActivity(Intent(this, MainActivity::class.java).apply {
        putExtra(MainActivity.HOME_SELECTED_TAB, tab)
        course?.let { putExtra(MainActivity.TO_LESSON_DETAIL, it) }
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    })
}

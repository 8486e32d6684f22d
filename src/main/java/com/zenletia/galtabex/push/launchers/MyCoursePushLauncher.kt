/*
 * Opens the purchased-lesson page for a course from a push action, optionally switching the main
 * screen's tab first. A null payload yields ILLEGAL_ARGS and starts nothing.
 */
package com.zenletia.galtabex.push.launchers

import android.content.Intent

import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.push.model.bean.ActionCourseExtra

class MyCoursePushLauncher : PushLauncher<ActionCourseExtra>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: ActionCourseExtra?): PushState {
        if (data != null) {
            if (data.changeTab) {
                Utils.gotoMain(delegate.activity, R.id.myCourseTab)
            }
            var intent = Intent(delegate.activity, PurchasedLessonActivity.getPurchasedActivityClass())
            // courseId is put as a String, so the receiving page must read this extra as a String.
            intent.putExtra("course_id",data.courseId.toString())
            // page_from is added only when fromPay is true; otherwise the intent carries no such
            // extra.
            if (data.fromPay)
                intent.putExtra("page_from", "Pay")
            delegate.startActivity(intent)
            return PushState.SUCCESS
        }
        return PushState.ILLEGAL_ARGS
    }
}

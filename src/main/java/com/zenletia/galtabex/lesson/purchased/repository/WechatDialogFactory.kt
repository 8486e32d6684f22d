/*
 * Builds the WeChat QR-code dialog shown for purchased lessons and records analytics events around
 * it. createDialog logs a window-show event for the course, then hands the QR data, course id,
 * class type, source and dismiss position to the WechatOncePushFragmentDialog builder. The button
 * and cancel hooks wrap the caller's optional callbacks, and the cancel path also logs a
 * close-click event. Both events share one page info tied to PurchasedLessonActivity.
 */
package com.zenletia.galtabex.lesson.purchased.repository

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.zenletia.galtabex.lesson.purchased.model.AfterClassWechatQRCodeBean
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonActivity
import com.zenletia.galtabex.lesson.purchased.ui.WechatOncePushFragmentDialog
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

object WechatDialogFactory {

    // 1:系统班，2:公开课，3:私播班
    const val CLASS_TYPE_SYSTEM = 1

    const val CLASS_TYPE_OPEN = 2

    const val CLASS_TYPE_PERSONAL = 3

    /**
     * Created on first use and then reused, so the show and close events report the same page
     * name.
     */
    val pageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig[PurchasedLessonActivity::class.java]
        }
    }

    fun createDialog(
            activity: Context,
            dismissX: Int,
            dismissY: Int,
            courseId: String,
            type: Int,
            data: AfterClassWechatQRCodeBean,
            from: String,
            btnListener: (() -> Unit)? = null,
            cancelListener: (() -> Unit)? = null
    ): DialogFragment {
        // The show event is logged here, when the dialog is built, not when it appears on screen.
        Tracker.tracker(pageInfo, AppEvent.wxServicebWindowShow, createTrackerHashMap(courseId))
        return WechatOncePushFragmentDialog.Builder(activity)
                .setData(data)
                .setCourseId(courseId)
                .setType(type)
                .setFrom(from)
                .setDismissPosition(dismissX, dismissY)
                .setBtnListener {
                    // With no btnListener passed, the button hook does nothing here.
                    btnListener?.invoke()
                }
                .setCancelListener {
                    cancelListener?.invoke()
                    // The caller's callback runs before the close click is tracked.
                    trackCancelClick(courseId)
                }.create()
    }

    private fun trackCancelClick(courseId: String) {
        Tracker.tracker(pageInfo, AppEvent.wxservicewindowcloseClick,
                createTrackerHashMap(courseId))
    }
}

/*
 * Styles the rows of a download list so they read as one rounded card: the first, middle and last
 * rows get different backgrounds, and the divider under the last row is hidden. It also reads
 * progress from the two item types it knows.
 */
package com.zenletia.galtabex.download

import android.view.View

import com.galtabex.library.base.utils.setViewInVisible
import com.galtabex.library.base.utils.setViewVisible
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.db.DataPartDb
import com.zenletia.galtabex.lesson.db.LessonDb
import com.zenletia.galtabex.lesson.download.IDownloadItem

object DownloadAdapterUtil {

    fun setBackground(
            view: View,
            viewLine: View,
            itemCount: Int,
            position: Int
    ) {
        // With itemCount 3, position 0 gets top corners and a visible line, 1 gets plain white and
        // a line, and 2 gets bottom corners and no line. A single item gets all corners and no
        // line.
        if (position == 0 && itemCount == 1) {
            viewLine.setViewInVisible()
            view.setBackgroundResource(R.drawable.bg_ffffffff_r7dp)
        } else if (position == 0 && itemCount > 1) {
            viewLine.setViewVisible()
            view.setBackgroundResource(R.drawable.bg_ffffffff_r7dp_top)
        } else if (position == itemCount - 1) {
            viewLine.setViewInVisible()
            view.setBackgroundResource(R.drawable.bg_ffffff_r7dp_bottom)
        } else {
            viewLine.setViewVisible()
            view.setBackgroundResource(R.color.white)
        }
    }

    fun getProgress(data: IDownloadItem): Int {
        // Any other IDownloadItem type reports 0 progress.
        return when (data) {
            is DataPartDb -> data.progress
            is LessonDb -> data.progress
            else -> 0
        }
    }
}

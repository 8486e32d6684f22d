/*
 * A click handler that works as a function of the clicked View. It opens the owner activity's
 * task-done dialog and then logs a share-click event that carries the punch count from the share
 * result.
 */
package com.zenletia.galtabex.lesson.afterClass.ui

import android.view.View

import com.zenletia.galtabex.lesson.afterClass.model.AfterClassShareResult
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

internal class DelayInitShareClick(private val owner: DelayInitObserver, private val result: AfterClassShareResult) : (View) -> Unit {
    override fun invoke(view: View) {
        owner.activity.taskDoneDialog.show()
        // The event uses the owner activity's page info as its page, and punchNumber is converted
        // to a string under the puncAmount key.
        Tracker.tracker(
                owner.activity.pageInfo(),
                AppEvent.shareClick,
                createTrackerHashMap(
                        puncAmount = result.punchNumber.toString()
                )
        )
    }
}

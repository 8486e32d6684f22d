/*
 * Connects a ready LiveManager to the activity: view adapter, timeline source, presenter event
 * wiring and external-message forwarding, then presenter and child-view setup.
 */
package com.galtabex.classroom.view

import com.galtabex.live.LiveManager

internal class LiveManagerInitializer(internal val activity: ClassroomActivity) : (LiveManager) -> Unit {
    override fun invoke(liveManager: LiveManager) {
        activity.safeDatabinding(SetViewAdapterAction(liveManager))
        activity.getTimeline = OriginTimelineProvider(liveManager)
        // Without a presenter, event and reporter wiring is skipped, but every other step still
        // runs.
        if (activity.presenter != null) {
            liveManager.setEventManager(activity.presenter!!.eventManager)
            activity.presenter?.initReporter()
        }
        liveManager.addExternalMessageCallback(ExternalMessageForwarder(this))
        activity.initPresenterAndChildView(liveManager)
    }
}

/*
 * Shows the announcement view through safeParams, so nothing happens after release.
 */
package com.galtabex.classroom.modules.discuss

internal class ShowAnnouncementAction(private val factory: ClassroomAdapterFactory) : () -> Unit {
    override fun invoke() {
        factory.discussView.safeParams(ShowAnnouncementParamsAction)
    }
}

/*
 * Calls show on the parent view's announcement view and skips it when that view is null.
 */
package com.galtabex.classroom.modules.discuss

internal object ShowAnnouncementParamsAction : (DiscussParams) -> Unit {

    override fun invoke(params: DiscussParams) {
        params.parentView.announcementView?.show()
    }
}

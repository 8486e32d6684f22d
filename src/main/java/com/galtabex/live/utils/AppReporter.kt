/*
 * Wraps another LiveReportEvent so that liveIn reaches it at most once, liveOut only after that
 * liveIn, and selectLiveNode always.
 */
package com.galtabex.live.utils

import com.galtabex.live.LiveReportEvent

class AppReporter constructor(val liveReportEvent: LiveReportEvent) : LiveReportEvent {
    /**
     * Set by the first liveIn and not reset by liveOut, so later liveIn calls are dropped.
     */
    var hasReportLiveIn = false
    override fun liveIn() {
        if (!hasReportLiveIn) {
            hasReportLiveIn = true
            liveReportEvent.liveIn()
        }
    }

    override fun liveOut() {
        if (hasReportLiveIn) {
            liveReportEvent.liveOut()
        }
    }

    override fun selectLiveNode(node: String, originNode: String) {
        liveReportEvent.selectLiveNode(node, originNode)
    }
}

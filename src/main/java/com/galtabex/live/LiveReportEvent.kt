/*
 * Callbacks for entering or leaving a live session and choosing a node.
 */
package com.galtabex.live

interface LiveReportEvent {
    fun liveIn()
    fun liveOut()
    fun selectLiveNode(node:String,originNode:String)
}

/*
 * Host-supplied hook through which the discussion module reports tracking events.
 */
package com.galtabex.discuss

interface DiscussService {
    /**
     * 上报事件
     */
    fun tracker(event: String, category: String, isUpload: Boolean, extras: Map<String, String>)
}

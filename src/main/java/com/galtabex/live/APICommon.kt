/*
 * Forwards log calls to logwrapper, which must be set beforehand or log throws.
 */
package com.galtabex.live

object APICommon {
    var logwrapper: LogWrapper? = null

    fun log(tag: String, text: String) {
        logwrapper!!.log(tag, text)
    }

    interface LogWrapper {
        fun log(tag: String, text: String)
    }
}

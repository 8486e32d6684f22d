@file:JvmName("QBankAppEventKt")

package com.galtabex.library.qbank.utils.tracker

/**
 * Builds a map of only the non-empty arguments. Null and empty values are left out, so a call with
 * no arguments gives an empty map.
 */
fun createTrackerHashMap(content: String? = null, type: String? = null, count: String? = null, title: String? = null, status: String? = null): HashMap<String, String> {
    return HashMap<String, String>().apply {
        if (!content.isNullOrEmpty()) {
            put("content", content!!)
        }
        if (!type.isNullOrEmpty()) {
            put("type", type!!)
        }
        if (!count.isNullOrEmpty()) {
            put("count", count!!)
        }
        if (!title.isNullOrEmpty()) {
            put("title", title!!)
        }
        if (!status.isNullOrEmpty()) {
            put("status", status!!)
        }
    }
}

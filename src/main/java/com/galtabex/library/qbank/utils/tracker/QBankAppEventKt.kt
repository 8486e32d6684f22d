/*
 * Builds the string map of parameters sent with a tracking event, such as a QBankAppEvent. Every
 * argument is optional, and only values that are neither null nor empty end up in the map.
 */
@file:JvmName("QBankAppEventKt")

package com.galtabex.library.qbank.utils.tracker

/**
 * Each argument becomes a key with the same name as the parameter. For example,
 * createTrackerHashMap(type = "1", count = "") returns {"type"="1"}. Any unused key is left out of
 * the map rather than stored as an empty string.
 */
fun createTrackerHashMap(content: String? = null, type: String? = null, count: String? = null, title: String? = null, status: String? = null,
                         subjectName: String? = null, examName: String? = null, examType: String? = null, answerMode: String? = null,
                         bingo: String? = null, isBingoTracker: String? = null, isGotten: String? = null, showHide: String? = null,
                         cefrLevel: String? = null, result: String? = null, timeHours: String? = null, nodeLevel: String? = null,
                         nodeName: String? = null, source_id: String? = null, source_name: String? = null): HashMap<String, String> {
    return HashMap<String, String>().apply {
        // The named fields of the question bank's events go in under their own names.
        mapOf("subjectName" to subjectName, "examName" to examName, "examType" to examType, "answerMode" to answerMode,
                "bingo" to bingo, "isBingoTracker" to isBingoTracker, "isGotten" to isGotten, "showHide" to showHide,
                "cefrLevel" to cefrLevel, "result" to result, "timeHours" to timeHours, "nodeLevel" to nodeLevel,
                "nodeName" to nodeName, "source_id" to source_id, "source_name" to source_name).forEach { (key, value) ->
            if (!value.isNullOrEmpty()) {
                put(key, value)
            }
        }

        if (!content.isNullOrEmpty()) {
            // The !! cannot throw here, because isNullOrEmpty has already ruled out null.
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

package com.zenletia.galtabex.tracker.config

import com.zenletia.common.escapeString

/**
 * Every argument defaults to null, so callers name only the fields they have. The result maps each
 * key to its string value.
 */
fun createTrackerHashMap(
                     courseid: String? = null,
                     lessonid: String? = null,
                     orderid: String? = null,
                     type: String? = null,
                     status: String? = null,
                     count: String? = null,
                     content: String? = null,
                     duration: String? = null,
                     payprice: String? = null,
                     title: String? = null,
                     practiceid: String? = null,
                     columnid : String?=null,
                     contentid: String? = null,
                     position:String?=null,
                     groupid:String?=null,
                     state:String?=null,
                     specialid:String?=null,
                     spuid:String?=null,
                     skuid:String?=null,
                     addressid:String?=null
) : HashMap<String, String>{
    // Null or empty arguments are left out, so a key appears only with a value. Passing nothing
    // yields an empty map.
    val map = hashMapOf<String, String>()
    if (!courseid.isNullOrEmpty())
        map["courseid"] = courseid
    if (!lessonid.isNullOrEmpty())
        map["lessonid"] = lessonid
    if (!orderid.isNullOrEmpty())
        map["orderid"] = orderid
    if (!type.isNullOrEmpty()) {
        map["type"] = type
    }
    if (!status.isNullOrEmpty())
        map["status"] = status
    // status and state are separate keys and can both be present.
    if (!state.isNullOrEmpty())
        map["state"] = state
    if (!count.isNullOrEmpty())
        map["count"] = count
    if (!content.isNullOrEmpty())
        // The free-text content and title pass through escapeString. Every other field is stored
        // as given.
        map["content"] = escapeString(content)
    if (!duration.isNullOrEmpty())
        map["duration"] = duration
    if (!payprice.isNullOrEmpty())
        map["payprice"] = payprice
    if (!title.isNullOrEmpty())
        map["title"] = escapeString(title)
    if (!practiceid.isNullOrEmpty())
        map["practiceid"] = practiceid
    if (!contentid.isNullOrEmpty())
        map["contentid"] = contentid
    if (!position.isNullOrEmpty())
        map["position"] = position
    if (!groupid.isNullOrEmpty())
        map["groupid"] = groupid
    if (!columnid.isNullOrEmpty())
        map["columnid"] = columnid
    if (!specialid.isNullOrEmpty())
        map["specialid"] = specialid
    if (!spuid.isNullOrEmpty())
        map["spuid"] = spuid
    if (!skuid.isNullOrEmpty())
        map["skuid"] = skuid
    if (!addressid.isNullOrEmpty())
        map["addressid"] = addressid
    return map
}

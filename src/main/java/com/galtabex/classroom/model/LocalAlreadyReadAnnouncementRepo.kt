/*
 * Records which announcements one user has read, as a JSON set of keys in a SharedPreferences file
 * named after the uid. The set is loaded once at construction. add and hasRead work only on that
 * in-memory set. save2File writes it back, and only after some add has inserted a key that was not
 * already there.
 */
package com.galtabex.classroom.model

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtabex.classroom.common.log
import com.galtabex.classroom.model.bean.AnnouncementBean

/**
 * ذخیره اطلاعات مربوط به خواندن اطلاعیه ها در گوشی
 * key is announcement id (or content) and UID
 */
class LocalAlreadyReadAnnouncementRepo(private val context: Application, private val uid: String) {

    companion object {
        private const val KEY_JSON = "JSON"
        private const val TAG = "LocalAlreadyReadAnnouncementRepo"
    }

    /**
     * Set true the first time add inserts a new key and never reset, so every later save2File call
     * also writes.
     */
    private var hasNew = false

    /**
     * When nothing is stored, or the parse yields null, it falls back to an empty set.
     */
    private val announcementHasReadSet: MutableSet<String> =
        Gson().fromJson(
            context.getSharedPreferences(getSharedPreferencesName(uid), Context.MODE_PRIVATE).getString("JSON", ""),
            object : TypeToken<MutableSet<String>?>() {}.type
        ) ?: mutableSetOf()

    fun add(announcementBean: AnnouncementBean) {
        val add = this.announcementHasReadSet.add(getKey(announcementBean))
        // A later duplicate add returns false, but it cannot clear a true flag.
        if (!hasNew) {
            hasNew = add
        }
    }

    fun hasRead(announcementBean: AnnouncementBean): Boolean {
        val result = this.announcementHasReadSet.contains(getKey(announcementBean))
        log("LocalAlreadyReadAnnouncementRepo", "hasRead = $result, announcement: $announcementBean")
        return result
    }

    fun save2File() {
        // do not update disk
        if (!hasNew) {
            return
        }
        val json = Gson().toJson(announcementHasReadSet)
        log("LocalAlreadyReadAnnouncementRepo", "json: $json", false)
        context.getSharedPreferences(getSharedPreferencesName(uid), Context.MODE_PRIVATE)
            .edit().putString("JSON", json).apply()
    }

    private fun getSharedPreferencesName(uid: String): String {
        return "already_read_announcement_${uid}"
    }

    /**
     * A null or non-positive id falls back to the text. For uid "u1", id 5 gives "5_u1", and id 0
     * with text "Hi" gives "Hi_u1".
     */
    private fun getKey(announcementBean: AnnouncementBean): String {
        return if ((announcementBean.id ?: 0) <= 0) {
            "${announcementBean.announcement}_$uid"
        } else {
            "${announcementBean.id}_$uid"
        }
    }
}

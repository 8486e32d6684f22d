/*
 * Compares an old and a new list of classroom items for RecyclerView's DiffUtil and says what
 * changed. Items match only when they share a runtime class and are either any two
 * AnnouncementFilterBean instances or the very same Recommend or DisplayMessage object. Contents
 * match by equals. For a matched pair whose contents differ, getChangePayload puts only the
 * changed fields into a Bundle under the companion keys, so the bound row can update those fields
 * instead of rebinding fully.
 */
package com.galtabex.classroom.view

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.galtabex.classroom.model.bean.AnnouncementFilterBean
import com.galtabex.classroom.model.bean.Recommend
import com.galtabex.classroom.modules.discuss.DisplayMessage

class ClassroomDiffCallback(private val oldList: List<Any>, private val newList: List<Any>) : DiffUtil.Callback() {
    companion object {
        /**
         * Bundle keys for the partial payload; each key is present only when its field changed.
         */
        const val KEY_TIME = "KEY_TIME"
        const val KEY_USER_NAME = "KEY_USER_NAME"
        const val KEY_ROLE = "KEY_ROLE"
        const val KEY_TEXT = "KEY_TEXT"
        const val KEY_RICH_TEXT = "KEY_RICH_TEXT"
        const val KEY_IS_JUST_SHOW_TEACHER = "KEY_IS_JUST_SHOW_TEACHER"
        const val KEY_IS_SHOW_QUESTION = "KEY_IS_SHOW_QUESTION"
        const val KEY_SHOW_TIME = "KEY_SHOW_TIME"
    }

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted; a false result leads it to
     * ask getChangePayload for that pair.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        //类型相同
        if (oldItem.javaClass != newItem.javaClass) return false
        // Any two filter beans count as the same row, so a changed filter is reported as an update
        // rather than a remove plus an insert.
        if (oldItem is AnnouncementFilterBean) return true
        // Recommend and DisplayMessage rows match only by reference, so a new object with equal
        // fields is a different item; every other class never matches.
        return (oldItem is Recommend || oldItem is DisplayMessage) && oldItem === newItem
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        val payload = Bundle()
        when (oldItem) {
            is Recommend -> {
                // Recommend rows get DiffUtil.Callback's default payload of null, which means a
                // full rebind.
                return super.getChangePayload(oldItemPosition, newItemPosition)
            }
            is AnnouncementFilterBean -> {
                // Example: old (isJustShowTeacher=false, showQuestion=true) against new (true,
                // true) gives a Bundle holding only KEY_IS_JUST_SHOW_TEACHER=true.
                if (newItem is AnnouncementFilterBean) {
                    if (oldItem.isJustShowTeacher != newItem.isJustShowTeacher) {
                        payload.putBoolean(KEY_IS_JUST_SHOW_TEACHER, newItem.isJustShowTeacher)
                    }
                    if (oldItem.showQuestion != newItem.showQuestion) {
                        payload.putBoolean(KEY_IS_SHOW_QUESTION, newItem.showQuestion)
                    }
                }
            }
            is DisplayMessage -> {
                if (newItem is DisplayMessage) {
                    // Each message field that differs is stored with its new value; equal fields
                    // are left out.
                    if (oldItem.message.role != newItem.message.role) {
                        payload.putInt(KEY_ROLE, newItem.message.role)
                    }
                    if (oldItem.message.userName != newItem.message.userName) {
                        payload.putString(KEY_USER_NAME, newItem.message.userName)
                    }
                    if (oldItem.message.ctime != newItem.message.ctime) {
                        payload.putLong(KEY_TIME, newItem.message.ctime)
                    }
                    if (oldItem.message.text != newItem.message.text) {
                        payload.putString(KEY_TEXT, newItem.message.text)
                    }
                    if (oldItem.message.richText != newItem.message.richText) {
                        payload.putString(KEY_RICH_TEXT, newItem.message.richText)
                    }
                    if (oldItem.showTime != newItem.showTime) {
                        payload.putBoolean(KEY_SHOW_TIME, newItem.showTime)
                    }
                }
            }
        }

        // The Bundle is returned even when empty, such as when the only difference lies in a field
        // not compared above.
        return payload
    }
}

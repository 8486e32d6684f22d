/*
 * Keeps a single, file-backed list of tomato records and retries posting them. The list is
 * restored from the cache file the first time the companion is used, or created empty. add and
 * delete identify records by sign, change the in-memory list and then rewrite the whole file.
 * rePostTomato posts every cached record again but does not remove any of them.
 */
package com.zenletia.galtabex.common.tomato

import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.utils.FileUtils

class AddTomatoBodyList {
    companion object {
        val FILE_TOMATO_NAME = "FILE_TOMATO_NAME"

        // 有缓存时从文件恢复, 否则新建
        val instance: AddTomatoBodyList = if (hasCache()) {
            // This runs once, on first access to the companion, so the application in
            // KcApplicationDelegate.sApp must already be set.
            FileUtils.readBeanFromFile(
                KcApplicationDelegate.sApp.application, FILE_TOMATO_NAME, AddTomatoBodyList::class.java
            )
        } else {
            AddTomatoBodyList()
        }

        private fun hasCache(): Boolean {
            return FileUtils.hasFile(KcApplicationDelegate.sApp.application, FILE_TOMATO_NAME)
        }

        fun saveCache(bodyList: AddTomatoBodyList): Boolean {
            // add and delete ignore this result, so a failed write leaves memory and file out of
            // step until the next save.
            return FileUtils.writeBeanToFile(KcApplicationDelegate.sApp.application, FILE_TOMATO_NAME, bodyList)
        }

        fun delete(addTomatoBody: AddTomatoBody) {
            if (instance.list.isEmpty()) {
                return
            }
            for (item in instance.list) {
                // Records are matched only by sign, so two bodies with equal signs count as the
                // same record.
                if (addTomatoBody.sign == item.sign) {
                    // Returning right after remove stops the loop from iterating a list that was
                    // just modified.
                    instance.list.remove(item)
                    saveCache(instance)
                    return
                }
            }
        }

        fun add(addTomatoBody: AddTomatoBody) {
            if (instance.list.isNotEmpty()) {
                for (item in instance.list) {
                    // A duplicate sign returns without saving or logging, so the first stored copy
                    // wins.
                    if (item.sign == addTomatoBody.sign) {
                        return
                    }
                }
            }
            // A clone is stored so that later changes to the caller's mutable fields do not alter
            // the cached entry.
            instance.list.add(addTomatoBody.clone())
            saveCache(instance)
            XLoggerUtils.i("UnPostTomato", addTomatoBody.toString())
        }

        fun rePostTomato() {
            for (body in instance.list) {
                // Entries stay in the list here; only delete removes them.
                TomatoRepository.addTomato(body)
            }
        }

        fun showLog() {
            instance.list.forEach {
                tomatoLog("uploadFile list = $it")
            }
        }
    }

    /**
     * The list is private and only changed through the companion's functions on instance.
     */
    private val list = ArrayList<AddTomatoBody>()
}

/*
 * Works out and remembers where each download item's file is stored. The full file path is saved
 * in SpUtils under the download URL joined with the user id, so each user has a separate record
 * per URL. getSavedPath checks that record first and falls back to getDownloadPath.
 * getDownloadPath builds a path under system storage or the chosen storage, creates the folder,
 * saves the path and reads it back. deleteSavedPath clears the record.
 */
package com.zenletia.galtabex.download

import android.text.TextUtils

import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.lesson.db.DataPartDb
import com.zenletia.galtabex.lesson.download.IDownloadItem
import com.zenletia.galtabex.setting.model.StorageModel
import com.zenletia.galtabex.setting.model.bean.StorageLocation
import com.zenletia.galtabex.utils.FileUtils
import com.zenletia.galtabex.utils.SpUtils

import java.io.File

object DownloadPathUtils {

    /**
     * 获取完整的下载路径 包含了文件名在内
     */
    fun <DItem : IDownloadItem> getDownloadPath(dItem: DItem, fileName: String): String {
        var path = SpUtils.readString(getPathKey(dItem))
        XLoggerUtils.i("DownloadFileUtils", "1 KEY = ${getPathKey(dItem)} path = $path")
        if (!TextUtils.isEmpty(path)) XLoggerUtils.i(
                "DownloadFileUtils",
                " !new File(path).exists() = ${!File(path).exists()}"
        )
        // A saved path is rebuilt both when none exists and when its file is gone.
        if (TextUtils.isEmpty(path) || !File(path).exists()) {
            // Items with status 1 go under the system SD card location; all others go under
            // StorageModel's current storage.
            if (dItem.downloadStatus == 1) {
                SpUtils.save(getPathKey(dItem), getDefaultDownloadDir(dItem) + fileName)
            } else {
                SpUtils.save(getPathKey(dItem), getDownloadDirPath(dItem) + fileName)
            }

            // The value is read back from SpUtils, so the method returns exactly what was stored.
            path = SpUtils.readString(getPathKey(dItem))
        }
        XLoggerUtils.i("DownloadFileUtils", "2 KEY = ${getPathKey(dItem)} path = $path")
        return path
    }

    /**
     * Changing either the URL or the user id points to a different record, so the old path is no
     * longer found.
     */
    fun <DItem : IDownloadItem> getPathKey(completedTask: DItem): String {
        return completedTask.downloadUrl + Global.getUid()
    }

    /**
     * 默认存储路径
     */
    private fun <DItem : IDownloadItem> getDefaultDownloadDir(lesson: DItem): String {
        val systemSdCard :StorageLocation?= StorageModel.getInstance().getSystemSdCard()
        val defaultDir = systemSdCard?.path + dirTail(lesson)
        // The folder is created here so that a file can later be written into it.
        FileUtils.makeDir(defaultDir)
        return defaultDir
    }

    /**
     * 自定义存储路径
     */
    private fun <DItem : IDownloadItem> getDownloadDirPath(dItem: DItem): String {
        val storageModel :StorageLocation ?= StorageModel.getInstance().currStorage
        val downloadDir: String = storageModel?.path+ dirTail(dItem)
        FileUtils.makeDir(downloadDir)
        return downloadDir
    }

    /**
     * 两者仅仅是目录上有差异
     */
    private fun <DItem : IDownloadItem> dirTail(dItem: DItem): String {
        // Both branches share the fixed folder and the user id and differ only in the last folder.
        // For uid 42, a DataPartDb gets "/<fixed>/42/data_packet/" and other items get
        // "/<fixed>/42/download/".
        return if (dItem is DataPartDb) {
            File.separator + "d3dcbf6a005e839c633e874f63e14ce0" + File.separator + Global.getUid() + File.separator + "data_packet" + File.separator
        } else {
            File.separator + "d3dcbf6a005e839c633e874f63e14ce0" + File.separator + Global.getUid() + File.separator + "download" + File.separator
        }
    }

    /**
     * 返回下载文件的保存路径，首先查找已保存的路径，没有时生成新的下载路径
     */
    fun <DItem : IDownloadItem> getSavedPath(completedTask: DItem, fileName: String): String {
        var path = SpUtils.readString(getPathKey(completedTask))
        if (!TextUtils.isEmpty(path)) {

            // "/a/b/c.mp4" splits into ["", "a", "b", "c.mp4"], and the last part becomes
            // ".c.mp4". Joining gives "/a/b/.c.mp4", because the empty first part brings back the
            // leading slash. This new path is neither saved nor checked for existence.
            if (!FileUtils.isExist(path) && completedTask.downloadStatus == 1) { //文件不存在时改用文件名前加点的路径
                // dropLastWhile removes only empty parts at the end, so a path that ends in "/"
                // still ends on its last real name.
                var split = path.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                split[split.size - 1] = "." + split[split.size - 1]
                path = createPathByStringArray(split)
            }
        } else { //未保存过路径时生成新的下载路径
            // getDownloadPath also saves the new path, so the next call takes the saved branch.
            path = getDownloadPath(completedTask, fileName)
        }

        return path

    }

    /**
     * Joins the parts with "/" and no slash at either end: ["", "x"] gives "/x", and an empty
     * array gives "".
     */
    fun createPathByStringArray(split: Array<String>): String {
        val stringBuilder: StringBuilder = StringBuilder()
        for ((index, s) in split.withIndex()) {
            if (index != 0) stringBuilder.append("/")
            stringBuilder.append(s)
        }
        return stringBuilder.toString()
    }

    /**
     * 删除保存的下载路径
     */
    fun <DItem : IDownloadItem> deleteSavedPath(dItem: DItem) {
        SpUtils.remove(getPathKey(dItem))
    }

}

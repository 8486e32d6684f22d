/*
 * Brings downloaded part files in line with the current file naming, in a coroutine that
 * searchAndRename starts and does not wait for. Each finished part (status 1) is checked in turn.
 * If its file is gone, the part is grouped by course id for later deletion. If its file exists but
 * sits at a path other than the stored path with the old name swapped for the new one, the file is
 * renamed and the new path saved in SpUtils. The grouped missing parts are then removed through
 * PartDbModel, one call per course.
 */
package com.zenletia.galtabex.database

import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.dataPacket.packet.db.IDownloadPart
import com.zenletia.galtabex.dataPacket.packet.db.PartDbModel
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.download.DownloadPathUtils
import com.zenletia.galtabex.lesson.db.DataPartDb
import com.zenletia.galtabex.utils.SpUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * 纠正已下载文件路径与新文件名不匹配的问题
 */
object DownloadPartsChecker {

    /**
     * Log tag for rename messages.
     */
    private const val TAG = "DownloadPartsChecker"

    /**
     * 旧规则
     * 文件名 + 下载url的文件格式
     */
    private fun oldFileName(item: IDownloadPart):String {
        // Old name is the part name plus the URL's extension, dot included: "math" with
        // ".../a.pdf" gives "math.pdf". A URL without a dot gives the part name alone.
        val dotIndex = item.downloadUrl.lastIndexOf(".")
        return item.name + if (dotIndex < 0) "" else item.downloadUrl.substring(dotIndex)
    }

    /**
     * Runs on GlobalScope, so the job is not tied to any screen and keeps going after the caller
     * returns.
     */
    fun searchAndRename() {
        GlobalScope.launch {

            // Every part is loaded, and unfinished ones are skipped inside the loop.
            val parts = AppDatabase.getDefault().geDataPartDao().getAllPartLists()

            val noFileParts = hashMapOf<String, MutableList<DataPartDb>>()
            parts.forEach { part ->
                val pathKey = DownloadPathUtils.getPathKey(part)
                // If the stored path is ".../math.pdf" and the old name is "math.pdf", each
                // occurrence is swapped for the new name, case-sensitively. A path without the old
                // name stays unchanged.
                val old = SpUtils.readString(pathKey)
                val newPath = old.replace(oldFileName(part), DownLoadFileUtils.getFileName(part), false)
                val localSavePath = DownLoadFileUtils.getSavedPath(part)
                //仅检测下载完成的
                if (part.downloadStatus != 1) {
                    // Acts as continue, skipping only this part.
                    return@forEach
                }
                val localFile = File(localSavePath)
                // A missing file means the part is deleted from the records rather than renamed.
                if (!localFile.exists()) {
                    // The list for a course is created when its first missing part appears.
                    if (noFileParts.get(part.courseId) == null) {
                        noFileParts[part.courseId] = arrayListOf()
                    }
                    noFileParts[part.courseId]?.add(part)
                    return@forEach
                }
                if (localSavePath == newPath) {
                    //文件夹名 文件名匹配，无需处理
                    return@forEach
                }
                try {
                    // The new path is saved only when renameTo reports success, so a failed rename
                    // keeps the old preference and is tried again on a later run.
                    if (localFile.renameTo(File( newPath))) {
                        SpUtils.save(pathKey, newPath)
                        XLoggerUtils.d(TAG, "rename $newPath")
                    }
                } catch (ignored: Exception) {
                }
            }
            // Runs in the same coroutine, after every part has been checked.
            updateDownloadPartsDb(noFileParts)
        }
    }

    private fun updateDownloadPartsDb(noFileParts: HashMap<String, MutableList<DataPartDb>>) {
        if (noFileParts.isEmpty()) {
            return
        }
        val partDbManager =
            PartDbModel()
        noFileParts.keys.forEach {
            val parts = noFileParts[it]
            if (parts != null)
                // Deletes all missing parts of one course in a single call.
                partDbManager.deleteParts(true, it, *parts.toTypedArray())
        }
    }
}

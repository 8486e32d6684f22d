/*
 * Gathers log files and two app databases into groups bounded by a byte budget and zips each group
 * for upload. getZippedLogFileList flushes xlog, asks foreachTargetDir for the groups, copies each
 * group into a temporary "uploads_<index>" folder, zips that folder to "log_<index>.zip" and
 * deletes the folder. splitFileToFolder does the grouping by drawing on the shared freeSpace
 * budget and opening a new list when a file does not fit. feedbackSuccessDeleteXLogFiles removes
 * the logs and xlog folders once feedback has gone through.
 */
package com.zenletia.galtabex.feedback.utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.galtabex.classroom.ClassroomApi
import com.tencent.mars.xlog.Log
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.common.constant.Constants
import com.zenletia.galtabex.utils.FileUtils
import com.zenletia.galtabex.utils.ZipUtil
import java.io.File

object KcFileLogger {

    // 500M 大小
    private const val MAX_SINGLE_ZIP_SIZE = 500 * 1024 * 1024L

    private const val UPLOAD_FOLDER_NAME = "uploads"

    const val LOG_FOLDER_NAME = "logs"
    const val XLOG_FOLDER_NAME = "xlog"
    private val logPath = Constants.FILE_PATH_D3D + File.separator + LOG_FOLDER_NAME
    private val xLogPath = Constants.FILE_PATH_D3D + File.separator + XLOG_FOLDER_NAME

    /**
     * Read once, when the object is first initialised.
     */
    private val livePath = ClassroomApi.getLogDir()

    /**
     * Byte budget left in the group being filled. It is shared by every level of the walk and reset
     * at the start of each top-level walk.
     */
    private var freeSpace = MAX_SINGLE_ZIP_SIZE


    /**
     * Returns the object itself, so Java callers can use a getInstance() style call.
     */
    @JvmStatic
    fun getInstance(): KcFileLogger {
        return this
    }

    private fun hasPermission() = ContextCompat.checkSelfPermission(
        KcApplicationDelegate.sApp, Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED

     fun getZippedLogFileList(): ArrayList<File> {
        val zipList = arrayListOf<File>()
        // Without storage permission nothing is collected and an empty list is returned.
        if (!hasPermission()) {
            return zipList
        }
        // Flushes pending xlog output so the newest entries are in the files before they are
        // copied.
        Log.appenderFlush(true)
        val targetDirs = foreachTargetDir(arrayOf(
            logPath, xLogPath, livePath
        ))
        // The index names both the temporary folder and the zip; for example, the third group goes
        // to uploads_2 and log_2.zip.
        targetDirs.forEachIndexed { index, folderFiles ->
            val logsUploadDirPath = Constants.FILE_PATH_D3D + File.separator + "${UPLOAD_FOLDER_NAME}_$index"
            // 创建目录
            FileUtils.mkdirs(logsUploadDirPath)
            val zipFile = File(Constants.FILE_PATH_D3D, "log_${index}.zip")
            // 复制日志到压缩包待创建目录中
            folderFiles.forEach {
                // Files are placed by name only, so the zip holds a flat list and no subdirectory
                // structure.
                val destLogUploadFile = File(logsUploadDirPath, it.name)
                FileUtils.copyFile(it, destLogUploadFile)
            }
            ZipUtil.zip(logsUploadDirPath, zipFile.absolutePath)
            zipList.add(zipFile)
            // Only the temporary folder is removed; the zip stays on disk and is returned to the
            // caller.
            FileUtils.deleteFile(logsUploadDirPath)
        }
        return zipList
    }

    /**
     * 归并文件/文件夹到一个ArrayList中进行打包
     * @param targetDirPath 需要打包的文件夹
     * @param isTopLevel 是否是根文件夹
     */
    private fun foreachTargetDir(targetDirPath: Array<String>, isTopLevel: Boolean = true): ArrayList<ArrayList<File>> {
        val resultFoldersList = arrayListOf<ArrayList<File>>()
        // 临时保存当前的空间
        var currentFolder = arrayListOf<File>()
        // The budget is reset only here, so every nested call continues from what the parent walk
        // left. The databases open the first group; kcaddress.db joins galtabex.db's list when it
        // fits and otherwise starts a second group.
        if (isTopLevel) {
            freeSpace = MAX_SINGLE_ZIP_SIZE
            // splitFileToFolder returns the same list when the file fits, so the list already
            // added to the result keeps growing in place.
            currentFolder = copyDBFile(currentFolder, "galtabex.db")
            resultFoldersList.add(currentFolder)
            currentFolder = copyDBFile(currentFolder, "kcaddress.db")
            if (!resultFoldersList.contains(currentFolder)) {
                resultFoldersList.add(currentFolder)
            }
        }
        targetDirPath.forEach {
            val dirFile = File(it)
            // Paths that do not exist are skipped.
            if (dirFile.exists()) {
                dirFile.listFiles().forEach { file ->
                    if (file.isDirectory) {
                        // A subdirectory starts with its own empty list, so its files never share
                        // a group with the parent's files. The byte budget still carries over, and
                        // after the call the parent's current group keeps filling with whatever
                        // budget is left.
                        resultFoldersList.addAll(foreachTargetDir(arrayOf(file.absolutePath), false))
                    } else {
                        // When the file does not fit, currentFolder becomes the new list and later
                        // files go into it.
                        currentFolder = splitFileToFolder(currentFolder, file)
                        // A group joins the result when a file lands in it, and it is
                        // added once.
                        if (!resultFoldersList.contains(currentFolder)) {
                            resultFoldersList.add(currentFolder)
                        }
                    }
                }
            }
        }
        return resultFoldersList
    }

    /**
     * 将数据库文件转移到Folder中
     */
    private fun copyDBFile(
        firstFolder: ArrayList<File>,
        dbName: String
    ): ArrayList<File> {
        // The path is returned whether or not the database exists; a missing file has length 0 and
        // is still added to the group.
        val dbFile = KcApplicationDelegate.sApp.application.getDatabasePath(dbName)
        return splitFileToFolder(firstFolder, dbFile)
    }


    /**
     * 在打包文件的时候将文件加入到目标文件夹中，如果太大则直接开启一个新的目录存储
     */
    private fun splitFileToFolder(
        expectFolder: ArrayList<File>,
        file: File
    ): ArrayList<File> {
        var result: ArrayList<File>
        // The test is strict: with 100 bytes left, a 100-byte file opens a new group.
        if (freeSpace - file.length() > 0) {
            result = expectFolder
            freeSpace -= file.length()
            result.add(file)
        } else {
            // A file larger than the whole budget still gets a group to itself. freeSpace then
            // goes negative, so the next file also opens a new group. The new list is not added to
            // the result here; the caller does that.
            result = arrayListOf()
            freeSpace = MAX_SINGLE_ZIP_SIZE
            freeSpace = MAX_SINGLE_ZIP_SIZE - file.length()
            result.add(file)
        }
        return result
    }

     /**
      * Deletes only the logs and xlog folders; the classroom log directory and the databases stay.
      */
     fun feedbackSuccessDeleteXLogFiles() {
        FileUtils.deleteFile(logPath)
        FileUtils.deleteFile(xLogPath)
    }
}
